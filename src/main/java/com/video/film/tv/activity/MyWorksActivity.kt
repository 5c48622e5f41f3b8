/*
 * Shows the user's saved videos and audios in a two-column grid and opens a preview screen when an
 * item is tapped. init sets up the adapter and grid, then either loads right away when storage
 * access is granted or shows the empty view with a button that asks for permission.
 * turnSystemPermissionBack retries the load on return from the system permission screen.
 * loadMyWorks chains two asynchronous loads: the videos replace the list, the audios are appended
 * after them, and only then is the empty view updated.
 */
package com.video.film.tv.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.App
import com.video.film.tv.R
import com.video.film.tv.ad.AdActivity
import com.video.film.tv.adapter.MyWorksAdapter
import com.video.film.tv.util.MyPermissionsUtils
import kotlinx.android.synthetic.main.activity_my_works.*

class MyWorksActivity : AdActivity() {

    // Filled only in init(); loadMyWorks() and updateEmptyView() must not run before init() has set it.
    private lateinit var myWorksAdapter: MyWorksAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_my_works;
    }

    /**
     * 做意义尽在的初次加载，大多在这里
     */
    override fun init() {
        topBar.setTitle("我的作品")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        myWorksAdapter = MyWorksAdapter(mutableListOf())
        myWorksAdapter.setOnItemClickListener { _, _, position ->
            val mediaModel = myWorksAdapter.getItem(position)
            // A flag of 2 opens the video preview and a flag of 1 opens the audio preview; any
            // other flag does nothing.
            when (mediaModel.flag) {
                2 -> {
                    PreviewVideoActivity.show(this, mediaModel.path)
                }
                1 -> {
                    PreviewAudioActivity.show(this, mediaModel.path)
                }
            }
        }
        recycler_my_work.layoutManager = GridLayoutManager(this, 2)
        recycler_my_work.adapter = myWorksAdapter
        // Loading goes ahead if either permission is held; the prompt appears only when both are
        // missing.
        if (!XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)
            && !XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
            empty_view.show(false, "未授予访问存储权限，无法查看我的作品", "", "去授权") {
                // The request asks only for MANAGE_EXTERNAL_STORAGE; on grant the loading message
                // shows while loadMyWorks runs.
                MyPermissionsUtils.requestPermissionsTurn(mActivity, object : MyPermissionsUtils.HavePermissionListener{
                    override fun havePermission() {
                        empty_view.show(true, "正在加载...", null, null, null)
                        loadMyWorks()
                    }
                }, Permission.MANAGE_EXTERNAL_STORAGE)
            }
        }else{
            loadMyWorks()
        }

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Only MANAGE_EXTERNAL_STORAGE is checked here, so coming back with just write access does
        // not trigger a load.
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            empty_view.show(true, "正在加载...", null, null, null)
            loadMyWorks()
        }
    }

    private fun noPermission(){
        empty_view.show(false, "未授予访问存储权限，无法查看我的作品", null, "去授权") {
            // Opens the system settings page for the storage permission group instead of showing
            // an in-app request.
            XXPermissions.startPermissionActivity(
                this, arrayOf(
                    Permission.Group.STORAGE
                )
            )
        }
    }

    /**
     * 加载我的作品
     */
    fun loadMyWorks() {
        // Audios are requested only inside the video callback, so addData appends to the list that
        // setNewInstance has just set. Running them in parallel could let the video result wipe
        // out the audios.
        MediaUtils.loadVideos(this, App.getContext().videoPath, object : MediaUtils.LoadMediaCallback {
            override fun callback(dataS: ArrayList<MediaModel>?) {
                myWorksAdapter.setNewInstance(dataS)
                MediaUtils.loadAudios(this@MyWorksActivity, App.getContext().audioPath, object : MediaUtils.LoadMediaCallback {
                    override fun callback(dataS: ArrayList<MediaModel>) {
                        myWorksAdapter.addData(dataS)
                        // The empty state is decided only after both loads have finished, so a
                        // user with only audio files does not see the empty message.
                        updateEmptyView()
                    }
                })
            }
        })
    }

    fun updateEmptyView() {
        // Any item at all, video or audio, hides the empty view.
        if (myWorksAdapter.itemCount > 0) {
            empty_view.hide()
        } else {
            empty_view.show("您还没有作品哦~", "")
        }
    }

}
