/*
 * Shares local files or plain text through the system chooser. The single- and multi-file share
 * methods build a FileProvider content Uri on Android 7.0 and above, where file Uris cannot be
 * handed to other apps, and a file Uri below that. The picture, video and file helpers only fix
 * the MIME type and label. msg serves both as the chooser title and as the prefix of the toast
 * shown when no file exists.
 */
package com.video.film.tv.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.video.film.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    public static void share(Context context, String filePath, String type, String msg) {
        File file = new File(filePath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(context,"com.xahdn.uiyii.sj.fileprovider",file);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                //对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            intent.setType(type);
            // setFlags replaces all earlier flags, dropping the read grant added above, so the
            // next line adds it back; NEW_TASK lets a non-Activity context start the chooser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, msg));
        } else {
            Toast.makeText(context, msg + "不存在", Toast.LENGTH_SHORT).show();
        }
    }

    public static void share(Context context, List<String> filePath, String type, String msg) {
        ArrayList<Uri> imageUris = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Missing paths are skipped without notice; the toast appears only when none of the
            // paths exist.
            for(String path : filePath) {
                File file = new File(path);
                if(file.exists()) {
                    imageUris.add(FileProvider.getUriForFile(context,"com.xahdn.uiyii.sj.fileprovider",file));
                }
            }
        } else {
            for(String path : filePath) {
                File file = new File(path);
                if(file.exists()) {
                    imageUris.add(Uri.fromFile(file));
                }
            }
        }
        if (imageUris.isEmpty()) {
            Toast.makeText(context, msg + "不存在", Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setType(type);
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,imageUris);
            context.startActivity(Intent.createChooser(shareIntent,msg));
        }
    }

    public static void sharePicture(Context context, String filePath) {
        share(context, filePath, "image/*", "图片");
    }

    public static void sharePicture(Context context, List<String> filePath) {
        share(context, filePath, "image/*", "图片");
    }

    public static void shareVideo(Context context, String filePath) {
        share(context, filePath, "video/*", "视频");
    }

    public static void shareVideo(Context context, List<String> filePath) {
        share(context, filePath, "video/*", "视频");
    }

    public static void shareFile(Context context, String filePath) {
        share(context, filePath, "application/*", "文件");
    }

    public static void shareFile(Context context, List<String> filePath) {
        share(context, filePath, "application/*", "文件");
    }

    public static void shareString(Context context, String msg) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is titled with the app name.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
    }
}
