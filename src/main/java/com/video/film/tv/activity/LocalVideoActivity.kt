/*
 * Lists the videos on the device in a four-column grid and opens a preview when one is tapped.
 * Videos load at once if either all-files access or write storage access is already granted.
 * Otherwise an empty-state view offers to request MANAGE_EXTERNAL_STORAGE and loads once that
 * succeeds. After returning from the system permission screen, the storage group is checked again
 * and the list reloads if it is now granted.
 */
package com.video.film.tv.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.R
import com.video.film.tv.ad.AdActivity
import com.video.film.tv.adapter.LocalVideoAdapter
import com.video.film.tv.util.MyPermissionsUtils
import kotlinx.android.synthetic.main.activity_local_video.*

/**
 * 本地视频
 */
class LocalVideoActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_local_video
    }

    private lateinit var adapter: LocalVideoAdapter

    override fun init() {
        topBar.setTitle("本地视频")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // The list starts empty, and loadVideo replaces it as a whole through setNewInstance.
        adapter = LocalVideoAdapter(ArrayList())
        adapter.setOnItemClickListener { _, _, position ->
            PreviewVideoActivity.show(this, adapter.getItem(position).path)
        }
        recycler_local_video.layoutManager = GridLayoutManager(this, 4)
        recycler_local_video.adapter = adapter
        // Either permission is enough, and the prompt appears only when both are missing.
        if (!XXPermissions.isGranted(
                this,
                Permission.MANAGE_EXTERNAL_STORAGE
            ) && !XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)
        ) {
            empty_local_video.show(
                false, "未授予访问存储权限，无法访问本地视频", "", "去授权", {
                    MyPermissionsUtils.requestPermissionsTurn(mActivity, {
                        empty_local_video.show(true, "正在加载...", null, null, null)
                        loadVideo()
                    }, Permission.MANAGE_EXTERNAL_STORAGE)
                }
            )
        } else {
            loadVideo()
        }
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    // Results arrive through the callback, and the empty-state view is hidden only when the
    // adapter ends up with at least one item.
    fun loadVideo() {
        MediaUtils.loadVideos(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>?) {
                adapter.setNewInstance(list)
                if (adapter.getItemCount() > 0) {
                    empty_local_video.hide()
                } else {
                    empty_local_video.show("暂无本地视频", "")
                }
            }
        })
    }

    private fun noPermission() {
        empty_local_video.show(false, "未授予相关权限，无法访问本地视频", "", "去授权", {
            XXPermissions.startPermissionActivity(this, Permission.Group.STORAGE)
        })
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // If the storage group is still not granted, the empty state is left as it was, with no
        // reload.
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            empty_local_video.show(true, "正在加载...", "", "",null)
            loadVideo()
        }
    }

}
