/*
 * Plays a local video file whose path arrives as an intent extra, loops it, and lets a seek bar
 * scrub through it. show() puts the path into the intent, and init() checks it before wiring the
 * player. Once the video is prepared, the bar's range is set to the duration and PlaybackHandler
 * starts polling the position. The seek bar listener sets isTrackingTouch, which the handler
 * reads, and seeks only when the drag is released. onPause pauses the player, and that also stops
 * the poll loop at its next tick.
 */
package com.video.film.tv.activity

import android.content.Context
import android.os.Looper
import android.widget.SeekBar
import android.widget.Toast

import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.R
import com.video.film.tv.ad.AdActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_preview_video.*
import org.jetbrains.anko.startActivity

class PreviewVideoActivity : AdActivity() {

    companion object {
        private const val paramsPath = "paramsPath"

        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<PreviewVideoActivity>(paramsPath to path)
        }
    }

    /**
     * This is true between the start and end of a seek-bar drag, and PlaybackHandler reads it to
     * skip its updates.
     */
    var isTrackingTouch = false
    private val handler = PlaybackHandler(this, Looper.getMainLooper())


    override fun init() {
        qib_back.setOnClickListener { finish() }
        val path = intent.getStringExtra(paramsPath)
        // A null, empty or missing path closes the screen before any player listeners are set.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "视频错误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        video_view.setVideoPath(path)
        video_view.setOnPreparedListener { mp ->
            sb_video_progress.max = mp.duration
            tv_time_end.text = MediaUtils.updateTime2(mp.duration)
            video_view.start()
            handler.start()
        }
        // Playback loops by rewinding to 0 and starting again.
        video_view.setOnCompletionListener { mp ->
            video_view.seekTo(0)
            video_view.start()
        }
        sb_video_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This runs for user drags and for the handler's updates, so the label follows
                // both.
                tv_time_start.text = MediaUtils.updateTime2(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTrackingTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTrackingTouch = false
                // Seeking happens once, on release, rather than on every progress step.
                video_view.seekTo(sb_video_progress.progress)
            }

        })
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            // This only moves the player to the bar's last value and does not start it, so
            // playback stays paused.
            video_view.seekTo(sb_video_progress.progress)
        }
    }

    override fun onPause() {
        super.onPause()
        video_view.pause()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_preview_video
    }

}
