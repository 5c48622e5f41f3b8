/*
 * Lets the user drag a rectangle over a looping video and writes a cropped copy of the file with
 * EpEditor. init checks the path passed in the intent extra, then initView starts playback, sizes
 * crop_view to the video's aspect ratio once the player is prepared, and applies aspect presets
 * chosen in the adapter. save scales the crop window's edges from view pixels to video pixels and
 * runs the crop; on success it opens a preview and closes. The isCrop flag, set while encoding,
 * makes back presses show a toast instead of leaving.
 */
package com.video.film.tv.activity

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.cropper.adapter.CropAdapter
import com.edmodo.cropper.cropwindow.edge.Edge
import com.edmodo.cropper.model.CropModel
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.App
import com.video.film.tv.R
import com.video.film.tv.ad.AdActivity
import com.video.film.tv.util.MyPermissionsUtils
import java.io.File
import kotlinx.android.synthetic.main.activity_crop.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CropActivity : AdActivity() {
    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<CropActivity>("path" to path)
        }
    }

    private lateinit var videoPath: String
    var isPrepared = false
    var isCrop = false
    /**
     * Set by onPause and used by the prepared listener to seek back to where playback stopped.
     */
    var msec = 0//暂停的位置
    var videoWidth = 0
    var videoHeight = 0
    /**
     * Crop rectangle in video pixels (origin and size), filled in by save just before the crop
     * runs.
     */
    private var x = 0f
    private var y = 0f
    private var w = 0f
    private var h = 0f

    override fun getContentViewId() = R.layout.activity_crop

    override fun init() {
        topBar.setTitle("视频裁剪")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(this, { save() },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        val path = intent.getStringExtra("path")
        // Returning before videoPath is assigned means initView, which reads the lateinit field,
        // never runs on a bad path.
        if (path == null || path.isEmpty() || !File(path).exists()) {
            toast("视频有误或不存在！")
            finish()
            return
        }
        videoPath = path
        initView()
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun initView() {
        video_view.setVideoPath(videoPath)
        video_view.setOnPreparedListener { mp ->
            if (!video_view.isPlaying){
                video_view.seekTo(msec)
                video_view.start()
            }
            // Later prepares still seek and restart playback above, but isPrepared makes the
            // sizing below run only once.
            if (isPrepared) return@setOnPreparedListener
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
            // Posting waits until crop_view has been laid out, so its width and height are its
            // real measured size.
            crop_view.post {
                val layoutParams = crop_view.layoutParams
                val aspect = videoWidth.toFloat() / videoHeight
                // Fits the video inside the view. A 1920x1080 video (aspect 1.78) in a 1000x1000
                // view gives 1000x562. A 1080x1920 video (0.5625) in a 1000x800 view gives
                // 450x800.
                if (aspect > crop_view.width.toFloat() / crop_view.height) {
                    layoutParams.width = crop_view.width
                    layoutParams.height = (crop_view.width / aspect).toInt()
                } else {
                    layoutParams.width = (aspect * crop_view.height).toInt()
                    layoutParams.height = crop_view.height
                }
                crop_view.layoutParams = layoutParams
                // A blank bitmap the size of the fitted layout gives the crop window bounds that
                // match the video frame.
                crop_view.setImageBitmap(Bitmap.createBitmap(layoutParams.width, layoutParams.height,
                    Bitmap.Config.ARGB_8888))
                isPrepared = true
            }
        }
        video_view.setOnCompletionListener {
            video_view.seekTo(0)
            video_view.start()
        }
        recycler_crop.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_crop.adapter = CropAdapter()
            .setCheckColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setListener(object : CropAdapter.Listener {
                override fun onItemClick(model: CropModel) {
                    // Presets without a fixed ratio leave the window free-form.
                    crop_view.setFixedAspectRatio(model.isFixAspectRatio)
                    if (model.isFixAspectRatio) {
                        crop_view.setAspectRatio(model.aspectRatioX, model.aspectRatioY)
                    }
                }
            })
    }

    fun save() {
        showLoading("正在裁剪...")
        isCrop = true
        // Edge coordinates are in crop_view pixels and are scaled by video size over view size.
        // With a 1000-wide view and 1920-wide video, edges at 250 and 750 give x 480 and w 960.
        x = (Edge.LEFT.coordinate * videoWidth / crop_view.width)
        y = (Edge.TOP.coordinate * videoHeight / crop_view.height)
        w = (Edge.RIGHT.coordinate * videoWidth / crop_view.width - x)
        h = (Edge.BOTTOM.coordinate * videoHeight / crop_view.height - y)

        // The output file keeps the source file's extension, taken from its last dot.
        val savePath =
            "${App.getContext().videoPath}/video_${FileUtils.getRandomFileName()}${videoPath.substring(videoPath.lastIndexOf("."))}"
        val epVideo = EpVideo(videoPath)
        epVideo.crop(w, h, x, y)
        EpEditor.exec(epVideo, EpEditor.OutputOption(savePath), object : OnEditorListener {
            override fun onProgress(progress: Float) {
                //这里获取处理进度
                println("crop_progress: $progress")
            }

            // isCrop is cleared first so back navigation works again, and the UI work is posted
            // with runOnUiThread.
            override fun onSuccess() {
                isCrop = false
                //处理成功
                runOnUiThread {
                    hideLoading()
                    MediaUtils.refreshSystemMedia(this@CropActivity, savePath)
                    toast("裁剪成功~")
                    PreviewVideoActivity.show(this@CropActivity, savePath)
                    finish()
                }
            }

            // The partly written output file is deleted so no broken video is left behind.
            override fun onFailure() {
                isCrop = false
                //处理失败
                FileUtils.delFile(savePath)
                runOnUiThread {
                    hideLoading()
                    toast("裁剪失败了，可能是视频格式不支持或已处理过！")
                }
            }

        })
    }

    /**
     * The position is saved only while playing, so pausing an already paused video keeps the
     * earlier msec.
     */
    override fun onPause() {
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    /**
     * While a crop is running, back presses only show a toast and the activity stays open.
     */
    override fun doOnBackPressed() {
        if (isCrop) {
            toast("后台裁剪中...请稍后...")
        } else {
            super.doOnBackPressed()
        }
    }
}
