/*
 * Lets the user preview a video chosen elsewhere and shrink its frame size by a picked ratio. show
 * passes the file path as the "path" extra; init rejects a missing file, starts looped playback,
 * and wires the ratio radio group, which updates compress. The save button asks for storage
 * permission before save runs. save reads the width and height captured when the player prepared,
 * runs EpEditor, and keeps the output only when it is smaller than the source. isCompress blocks
 * back navigation while a run is active.
 */
package com.video.film.tv.activity

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.Manifest
import android.content.Context
import android.widget.Toast
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.App
import com.video.film.tv.R
import com.video.film.tv.ad.AdActivity
import com.video.film.tv.util.MyPermissionsUtils
import java.io.File
import kotlinx.android.synthetic.main.activity_compress.*
import org.jetbrains.anko.startActivity

class CompressActivity : AdActivity() {
    private var videoWidth = 0
    private var videoHeight = 0
    private lateinit var videoPath: String
    /**
     * Playback position in ms, stored by onPause and applied the next time the player prepares.
     */
    private var msec = 0
    var videoSize = 0L
    var isCompress = false
    /**
     * Divisor for the size cut: each side loses 1/compress of its length, so a smaller value
     * shrinks the video more; 9 is the default and matches rb_compress1.
     */
    private var compress = 9f
    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<CompressActivity>("path" to path)
        }
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_compress
    }

    override fun init() {
        topBar.setTitle("视频压缩")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    save()
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        val path = intent.getStringExtra("path")
        // An absent, empty or nonexistent path closes the screen at once, so the lateinit
        // videoPath is only set once the file has been checked.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "视频有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        videoPath = path
        initVideo()
        initCompress()
        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView),findViewById(R.id.bannerView2))
    }

    private fun initVideo() {
        videoSize = FileUtils.getFileSize(File(videoPath))
        video_view.setVideoPath(videoPath)
        video_view.setOnPreparedListener {
            // Dimensions are known only after prepare; if save runs before that, both are still 0.
            videoWidth = it.videoWidth
            videoHeight = it.videoHeight
            video_view.seekTo(msec)
            video_view.start()
        }
        video_view.setOnCompletionListener {
            video_view.seekTo(0)
            video_view.start()
        }
    }

    private fun initCompress() {
        rg_compress.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_compress1 -> compress = 9f
                R.id.rb_compress2 -> compress = 8f
                R.id.rb_compress3 -> compress = 6f
                R.id.rb_compress4 -> compress = 4f
            }
        }
    }

    internal fun save() {
        showLoading("正在压缩...")
        isCompress = true
        // The output goes to the app's video directory under a random name and keeps the source
        // file's extension.
        val outputPath = App.getContext().videoPath + "/compress_" + FileUtils.getRandomFileName() + videoPath.substring(videoPath.lastIndexOf("."))
        val outputOption = EpEditor.OutputOption(outputPath)
        // Example: width 1920 with compress 9 gives 1920 - 213.33 = 1706.67, truncated to 1706;
        // with compress 4 it gives 1920 - 480 = 1440.
        outputOption.setWidth((videoWidth - videoWidth / compress).toInt())
        outputOption.setHeight((videoHeight - videoHeight / compress).toInt())
        EpEditor.exec(EpVideo(videoPath), outputOption, object : OnEditorListener {
            override fun onProgress(progress: Float) {
                println("compress_progress: $progress")
            }

            // The editor calls back off the UI thread, so the flag is cleared here and all view
            // work is posted through runOnUiThread.
            override fun onSuccess() {
                isCompress = false
                runOnUiThread {
                    hideLoading()
                    // If the encoded file is not smaller than the original, it is deleted and the
                    // run counts as unsuccessful; otherwise it is added to the media library and
                    // previewed.
                    if (FileUtils.getFileSize(File(outputPath)) >= videoSize) {
                        FileUtils.delFile(outputPath)
                        Toast.makeText(this@CompressActivity, "非常抱歉，此视频好像压缩不成功！", Toast.LENGTH_SHORT).show()
                    } else {
                        MediaUtils.refreshSystemMedia(this@CompressActivity, outputPath)
                        Toast.makeText(this@CompressActivity, "压缩成功~", Toast.LENGTH_SHORT).show()
                        PreviewVideoActivity.show(this@CompressActivity, outputPath)
                        finish()
                    }
                }
            }

            override fun onFailure() {
                isCompress = false
                FileUtils.delFile(outputPath)
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this@CompressActivity, "压缩失败了，可能是视频格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onPause() {
        // The position is stored only while playing, so a pause that happens while already paused
        // keeps the earlier value.
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    override fun doOnBackPressed() {
        if (isCompress) {
            Toast.makeText(this, "后台压缩中，请稍后...", Toast.LENGTH_SHORT).show()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun adCloseCallBack() {
    }
}
