/*
 * Lets the user trim a local video to a chosen range and optionally apply a colour filter, then
 * exports the result and opens it in a preview screen. The file path arrives as the "path" intent
 * extra. init rejects a missing file, then initView sets up the GL preview and the filter list.
 * The preview's surface callback runs initMediaPlayer, whose prepared listener sizes the view and
 * wires the range seek bar that sets start and end. save cuts that range with EpEditor and, when a
 * filter other than the first is selected, passes the cut file to doFilter for an Mp4Composer
 * re-encode.
 */
package com.video.film.tv.activity

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.Manifest
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.marvhong.videoeffect.FillMode
import com.marvhong.videoeffect.IVideoSurface
import com.marvhong.videoeffect.composer.Mp4Composer
import com.marvhong.videoeffect.helper.MagicFilterFactory
import com.marvhong.videoeffect.utils.ConfigUtils
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.App
import com.video.film.tv.R
import com.video.film.tv.ad.AdActivity
import com.video.film.tv.adapter.FilterAdapter
import com.video.film.tv.entity.FilterModel
import com.video.film.tv.util.MyPermissionsUtils
import com.video.film.tv.view.VideoSliceSeekBar
import kotlinx.android.synthetic.main.activity_editor.*
import org.jetbrains.anko.startActivity
import java.io.File

/*
 * 视频编辑
 */
class EditorActivity : AdActivity(){

    private lateinit var videoPath: String
    /**
     * Playback position in milliseconds, saved in onPause and used by onResume to seek back to
     * where playback stopped.
     */
    private var msec = 0
    /**
     * start and end hold whole seconds taken from the seek bar thumbs, which report milliseconds;
     * save turns them into a clip offset and length.
     */
    private var start = 0
    private var end = 0
    /**
     * True while an export is running; doOnBackPressed checks it to keep the screen open until the
     * export succeeds or fails.
     */
    private var isEditor = false

    private val mediaPlayer = MediaPlayer()
    /**
     * Stops the prepared listener from resizing the view, rewiring the seek bar and restarting
     * playback if it fires again.
     */
    private var isPrepared = false
    private lateinit var filterAdapter: FilterAdapter

    override fun getContentViewId(): Int = R.layout.activity_editor

    override fun init() {
        topBar.setTitle("视频编辑")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image)
            .setOnClickListener {
                MyPermissionsUtils.requestPermissionsTurn(this,object :MyPermissionsUtils.HavePermissionListener{
                    override fun havePermission() {
                        save()
                    }
                },Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

        val path = intent.getStringExtra("path")
        // A null, empty or nonexistent path ends the screen before videoPath is set, so later code
        // can rely on the lateinit field being initialised.
        if (path.isNullOrEmpty() || !(File(path).exists())) {
            Toast.makeText(this, "视频有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        videoPath = path
        initView()
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun initView() {
        // The player can only be given its output surface once the GL view has created its
        // SurfaceTexture, so player setup waits for this callback; errors from setDataSource or
        // prepare are caught and printed rather than thrown.
        gl_video_view.init(object : IVideoSurface {
            override fun onCreated(surfaceTexture: SurfaceTexture) {
                try {
                    initMediaPlayer(surfaceTexture)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        filterAdapter = FilterAdapter(FilterModel.getModels(this))
        filterAdapter.setOnItemClickListener { adapter, view, position ->
            ConfigUtils.getInstance().setMagicFilterType(filterAdapter.getItem(position).type)
            gl_video_view.setFilter(MagicFilterFactory.getFilter())
            filterAdapter.updateCheck(position)
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initMediaPlayer(surfaceTexture: SurfaceTexture) {
        mediaPlayer.setDataSource(videoPath)
        val surface = Surface(surfaceTexture)
        mediaPlayer.setSurface(surface)
        surface.release()
        mediaPlayer.isLooping = true
        mediaPlayer.setOnPreparedListener {
            if (isPrepared) return@setOnPreparedListener

            gl_video_view.apply {
                val layoutParams = layoutParams
                val videoWidth = it.videoWidth
                val videoHeight = it.videoHeight
                // Aspect-fit sizing. For example, a 1920x1080 video (ratio 1.78) in a 1080x1920
                // view (ratio 0.56) takes the first branch: width 1080, height 1080 / 1.78 = 607.
                val videoRatio = videoWidth.toFloat() / videoHeight

                val viewWidth = gl_video_view.width
                val viewHeight = gl_video_view.height
                if (videoRatio > viewWidth.toFloat() / viewHeight) {
                    layoutParams.width = gl_video_view.width
                    layoutParams.height = (gl_video_view.width / videoRatio).toInt()
                } else {
                    layoutParams.width = (videoRatio * gl_video_view.height).toInt()
                    layoutParams.height = gl_video_view.height
                }
                gl_video_view.layoutParams = layoutParams
            }

            video_seek_bar.setSeekBarChangeListener(object :
                VideoSliceSeekBar.SeekBarChangeListener {
                override fun SeekBarValueChanged(leftThumb: Int, rightThumb: Int) {
                    tv_time1.text = MediaUtils.updateTime2(leftThumb)
                    tv_time2.text = MediaUtils.updateTime2(rightThumb)
                    // Integer division drops the fraction, so a thumb at 12345 ms gives 12
                    // seconds.
                    start = leftThumb / 1000
                    end = rightThumb / 1000
                    tv_video_cutter_time.text =
                        MediaUtils.formatTimeUnit2("裁剪时长：", end, start)
                }
            })
            // The seek bar range is the full duration in milliseconds, and both thumbs start at
            // the two ends, so the whole video is selected at first.
            video_seek_bar.setMaxValue(it.duration)
            video_seek_bar.leftProgress = 0
            video_seek_bar.rightProgress = it.duration
            video_seek_bar.setProgressMinDiff(0)
            mediaPlayer.start()
            isPrepared = true
        }
        // prepare() is synchronous and blocks until the player is ready; the prepared listener
        // above is registered before this call so that it fires.
        mediaPlayer.prepare()
    }

    fun save() {
        showLoading("处理中...")
        isEditor = true
        // The cut file keeps the source file's extension, taken from its last dot onward, so
        // "clip.mp4" gives an output ending in ".mp4".
        val outputFilePath =
            App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + videoPath.substring(
                videoPath.lastIndexOf("."))
        val video = EpVideo(videoPath)
        // EpVideo.clip takes a start and a length, so the length is computed as end minus start,
        // both in seconds.
        video.clip(start, end - start)
        EpEditor.exec(video,
            EpEditor.OutputOption(outputFilePath), object : OnEditorListener {
                override fun onSuccess() {
                    runOnUiThread {
                        // Position 0 in the filter list counts as no filter. Any other selection
                        // sends the cut file through doFilter, which publishes the final file
                        // instead.
                        if (filterAdapter.checkPosition != 0) {
                            doFilter(outputFilePath)
                        } else {
                            isEditor = false
                            hideLoading()
                            MediaUtils.refreshSystemMedia(this@EditorActivity, outputFilePath)
                            Toast.makeText(this@EditorActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                            PreviewVideoActivity.show(this@EditorActivity, outputFilePath)
                            finish()
                        }
                    }
                }

                override fun onProgress(progress: Float) {
                    println("editor_cut_progress: $progress")
                }

                override fun onFailure() {
                    isEditor = false
                    // A failed cut deletes any partial output. isEditor is cleared on the editor's
                    // callback thread, while only the UI work is posted with runOnUiThread.
                    FileUtils.delFile(outputFilePath)
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(
                            this@EditorActivity,
                            "处理失败了，可能是视频格式不支持或已处理过！",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
        )
    }


    fun doFilter(path: String) {
        val outputFilePath =
            App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4"
        Mp4Composer(path, outputFilePath)
            .fillMode(FillMode.PRESERVE_ASPECT_FIT)
            .filter(MagicFilterFactory.getFilter())
            .mute(false)
            .flipHorizontal(false)
            .flipVertical(false)
            .listener(object : Mp4Composer.Listener {
                override fun onProgress(progress: Double) {
                    println("editor_filter_progress: $progress")
                }

                override fun onCompleted() {
                    isEditor = false
                    runOnUiThread {
                        hideLoading()
                        // The cut file from save is only an intermediate step, so it is deleted
                        // whether the filter pass completes or fails.
                        FileUtils.delFile(path)
                        MediaUtils.refreshSystemMedia(this@EditorActivity, outputFilePath)
                        Toast.makeText(this@EditorActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                        PreviewVideoActivity.show(this@EditorActivity, outputFilePath)
                        finish()
                    }
                }

                override fun onFailed(exception: Exception) {
                    isEditor = false
                    runOnUiThread {
                        hideLoading()
                        FileUtils.delFile(path)
                        FileUtils.delFile(outputFilePath)
                        Toast.makeText(
                            this@EditorActivity,
                            "处理失败了，可能是视频格式不支持或已处理过！",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }).start()
    }

    override fun onResume() {
        super.onResume()
        if (!mediaPlayer.isPlaying) {
            // Resumes from the position stored in onPause; on the first resume msec is still 0.
            mediaPlayer.seekTo(msec)
            mediaPlayer.start()
        }
    }

    override fun onPause() {
        if (mediaPlayer.isPlaying) {
            msec = mediaPlayer.currentPosition
            mediaPlayer.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun doOnBackPressed() {
        // While an export runs, leaving is refused with a toast, so the callbacks that call finish
        // and open the preview are not cut short.
        if (isEditor) {
            Toast.makeText(this, "后台处理中...请稍后...", Toast.LENGTH_SHORT).show()
        } else {
            super.doOnBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            // Puts the file path under the "path" extra, which init reads and checks.
            context.startActivity<EditorActivity>("path" to path)

        }
    }
}
