/*
 * Keeps the preview screen's seek bar and elapsed-time label in step with the VideoView. start()
 * queues a message, and handleMessage copies the current position and then reposts itself through
 * runnable. Because it reposts only while the video is playing, the loop ends on its own after a
 * pause.
 */
package com.video.film.tv.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.R

// Polls playback position every 50 ms while the video is playing
class PlaybackHandler(private val activity: PreviewVideoActivity, looper: Looper) : Handler(looper) {
    fun start() {
        sendEmptyMessage(0)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (activity.findViewById<VideoView>(R.id.video_view).isPlaying) {
            // While isTrackingTouch is set, the bar is left alone so the poll does not pull the
            // thumb away from the user's drag.
            if (!activity.isTrackingTouch) {
                activity.findViewById<SeekBar>(R.id.sb_video_progress).progress = activity.findViewById<VideoView>(R.id.video_view).currentPosition
                activity.findViewById<TextView>(R.id.tv_time_start).text = MediaUtils.updateTime2(activity.findViewById<SeekBar>(R.id.sb_video_progress).progress)
            }
            postDelayed(runnable, 50)
        }
    }

    val runnable: Runnable = Runnable { start() }
}
