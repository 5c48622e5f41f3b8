/*
 * Application subclass that stores itself in a static field and creates a main-thread Handler in
 * onCreate. It then sets scoped-storage mode for permissions, sets up the swipe-back manager and
 * HTTP client, initializes LitePal, opens a database through SQLdm and pre-initializes UMConfigure
 * with the channel string. MultiDex is installed in attachBaseContext, which runs before onCreate.
 * The remaining methods build storage paths: private cache folders that prefer external cache, and
 * public media folders named after the app label, which are created on demand.
 */
package com.video.film.tv;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;
import com.video.film.tv.ad.AdConfig;
import com.video.film.tv.util.RxHttpManager;
import com.video.film.tv.util.SQLdm;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    public static Handler handler;
    /**
     * Assigned only in onCreate, so getContext returns null until the application has been
     * created.
     */
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //获取上下文
        context = this;
        //主线程的handler
        handler = new Handler(context.getMainLooper());

        //开启Android Q Scoped Storage兼容适配
        XXPermissions.setScopedStorage(true);

        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        

        LitePal.initialize(this);
        SQLdm sdm = new SQLdm();
        sdm.openDatabase(this);
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here makes classes in secondary dex files loadable before onCreate touches
        // the libraries it initializes.
        MultiDex.install(this);
    }

    /**
     * 缓存路径
     */
    public String getCachePath() {
        // getExternalCacheDir returns null when external storage is unavailable; in that case, or
        // when the folder is missing, the internal cache dir is used.
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            return externalCacheDir.getAbsolutePath();
        } else {
            return getCacheDir().getAbsolutePath();
        }
    }

    public String getCacheTempPath() {
        // Creates the temp subfolder under the chosen cache path when it is absent. The mkdirs
        // result is only printed, and the path is returned either way.
        String temp = getCachePath() + "/temp";
        File file = new File(temp);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("getCacheTempPath: " + mkdirs);
        } else if (file.isFile()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("getCacheTempPath: " + mkdirs);
        }
        return file.getAbsolutePath();
    }

    /**
     * 数据库外置SD卡位置
     * /storage/emulated/0/Android/data/包名/cache/databases
     */
    public String getDatabasePath() {
        // Only joins strings; this method does not create the folder.
        return getCachePath() + "/databases";
    }

    public String getImgPath() {
        // Public Pictures folder plus the app label, for example Pictures/<app name>.
        // FileUtils.createFolder runs on every call.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    public String getImgScanPath() {
        // Same base as getImgPath, with a scan subfolder added.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name) + "/scan";
        FileUtils.createFolder(path);
        return path;
    }

    public String getVideoPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    public String getAudioPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    public File getHuaweiThemeFile() {
        // Fixed folder under the external storage root, not named after the app; it is created the
        // same way as the temp folder.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes");
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("getHuaweiThemeFile: " + mkdirs);
        } else if (file.isFile()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("getHuaweiThemeFile: " + mkdirs);
        }
        return file;
    }

    public String getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

}
