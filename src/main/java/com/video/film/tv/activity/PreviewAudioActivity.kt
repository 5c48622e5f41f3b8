/*
 * Plays a single audio file, passed as the "path" extra, with a play/pause button and a seek bar.
 * msec holds the playback position in milliseconds and is shared by the button, the seek bar, the
 * completion listener and the pause/resume callbacks. While audio plays, mHandler polls the player
 * every 50 ms to move the seek bar, unless the user is dragging it. init checks the path, and
 * initMediaPlayer sets the source, attaches the listeners and prepares the player. onPause saves
 * the position, onResume seeks back to it, and onDestroy stops polling and releases the player.
 */
package com.video.film.tv.activity

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.SeekBar
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.R
import com.video.film.tv.base.BaseActivity
import java.io.File
import kotlinx.android.synthetic.main.activity_preview_audio.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class PreviewAudioActivity : BaseActivity() {

    private lateinit var audioPath: String
    /**
     * True while the user drags the seek bar, so polling does not pull the thumb away from their
     * finger.
     */
    var isScrollSeekBar = false
    var msec = 0
    /**
     * One player per activity, created with it and released in onDestroy.
     */
    val mMediaPlayer = MediaPlayer()

    // Refreshes the seek bar while audio is playing
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        fun start() {
            sendEmptyMessage(0)
        }

        private val runnable = Runnable { start() }

        override fun handleMessage(msg: Message) {
            // The loop stops by itself once playback pauses or completes; the play button restarts
            // it.
            if (!mMediaPlayer.isPlaying) {
                return
            }
            msec = mMediaPlayer.currentPosition
            if (!isScrollSeekBar) {
                seek_bar_audio.progress = msec
            }
            // Reposting every 50 ms gives about 20 seek bar updates a second.
            postDelayed(runnable, 50)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_preview_audio;
    }

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<PreviewAudioActivity>(
                "path" to path
            )
        }
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val path = intent.getStringExtra("path")
        // A null, empty or missing path closes the screen before audioPath is set.
        if (path.isNullOrEmpty() || !File(path).exists()){
            toast("图片有误或不存在！")
            finish()
            return
        }
        audioPath = path
        initMediaPlayer()
    }

    private fun initMediaPlayer(){
        // For example, "/music/a/song.mp3" becomes "song.mp3"; a path with no slash gives
        // lastIndexOf -1, so the whole path is kept.
        tv_audio_name.text = audioPath.substring(
            audioPath.lastIndexOf("/") + 1
        )
        mMediaPlayer.setDataSource(audioPath)
        mMediaPlayer.isLooping = false
        mMediaPlayer.setOnPreparedListener {
            tv_audio_des.text = MediaUtils.updateTime2(mMediaPlayer.duration)
            tv_audio_des.append("   ")
            tv_audio_des.append(FileUtils.getFileSizeToS(File(audioPath)))
            // The seek bar max is set to the duration in milliseconds, so its progress uses the
            // same unit as the player positions and msec.
            seek_bar_audio.max = mMediaPlayer.duration
        }

        // On completion, everything is reset to the start, so the next press of play begins from
        // 0.
        mMediaPlayer.setOnCompletionListener {
            ib_audio_play.setImageResource(R.mipmap.ic_play)
            msec = 0
            seek_bar_audio.progress = msec
            mMediaPlayer.seekTo(msec)
        }
        mMediaPlayer.prepare()
        ib_audio_play.setOnClickListener {
            if (mMediaPlayer.isPlaying) {
                // Pausing stores the position; playing seeks to msec first, so a position set
                // while paused by dragging or onPause is honoured.
                msec = mMediaPlayer.getCurrentPosition()
                ib_audio_play.setImageResource(R.mipmap.ic_play)
                mMediaPlayer.pause()
            } else {
                mMediaPlayer.seekTo(msec)
                ib_audio_play.setImageResource(R.mipmap.ic_pause)
                mMediaPlayer.start()
                mHandler.start()
            }
        }
        seek_bar_audio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This runs for both user drags and polling updates, so the time label always
                // follows the thumb.
                tv_play_time.text = MediaUtils.updateTime2(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isScrollSeekBar = true
            }

            // The player seeks only when the drag ends, not on every progress change during it.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isScrollSeekBar = false
                msec = seek_bar_audio.progress
                mMediaPlayer.seekTo(msec)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mMediaPlayer.seekTo(msec)
    }

    override fun onPause() {
        // The position is saved before pausing so that onResume can seek back to it.
        msec = mMediaPlayer.currentPosition
        ib_audio_play.setImageResource(R.mipmap.ic_play)
        if (mMediaPlayer.isPlaying){
            mMediaPlayer.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // The polling loop may still have a run posted; it must not reach the released player.
        mHandler.removeCallbacksAndMessages(null)
        mMediaPlayer.release()
        super.onDestroy()
    }


}
