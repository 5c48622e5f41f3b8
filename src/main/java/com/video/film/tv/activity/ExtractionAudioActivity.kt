/*
 * Extracts the audio track of a video, given by file path, into an mp3 in the app's audio folder,
 * then lets the user play the result. init checks the path, picks the output name and asks for
 * storage permission. extractionAudio runs the extraction through EpEditor, and on success
 * initMediaPlayer prepares the player and wires up the play button and seek bar. A main-looper
 * handler polls the playback position while audio plays. msec carries that position across pause,
 * resume, seeking and completion.
 */
package com.video.film.tv.activity

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.App
import com.video.film.tv.R
import com.video.film.tv.ad.AdActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_extraction_audio.*

import org.jetbrains.anko.startActivity

class ExtractionAudioActivity : AdActivity() {
    private lateinit var mPath: String
    private lateinit var outPutName: String
    private lateinit var outPutPath: String
    /**
     * True while the user drags the seek bar, so the polling loop does not move the thumb under
     * their finger.
     */
    var isScrollSeekBar = false
    val mMediaPlayer = MediaPlayer()
    /**
     * Last known playback position in milliseconds, the same unit as the seek bar's progress and
     * max.
     */
    var msec: Int = 0
    /**
     * Polling loop: start sends message 0, handleMessage copies the position to the bar, and the
     * runnable calls start again 50 ms later. The loop ends at the first message that finds the
     * player stopped, so every new playback must call start again.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        private val runnable = Runnable {
            start()
        }

        fun start() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            if (!mMediaPlayer.isPlaying) {
                return
            }
            msec = mMediaPlayer.currentPosition
            if (!isScrollSeekBar) {
                seek_bar_audio.progress = msec
            }
            postDelayed(runnable, 50)
        }
    }

    override fun init() {
        topBar.setTitle("提取音频")
        topBar.addLeftBackImageButton().setOnClickListener {
            doOnBackPressed()
        }
        val path = intent.getStringExtra("path")
        // A missing, empty or nonexistent path closes the screen, and the return keeps the
        // lateinit fields from being read while unset.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "视频有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mPath = path
        // A random name keeps each extraction from overwriting an earlier output file.
        outPutName = "audio_" + FileUtils.getRandomFileName() + ".mp3"
        outPutPath = App.getContext().audioPath + '/' + outPutName

        XXPermissions.with(this)
            .permission(Permission.Group.STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant (all false) is handled the same as a denial.
                    if (all) {
                        extractionAudio()
                    } else {
                        noPermission()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    noPermission()
                }
            })

        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }

    private fun noPermission() {
        // The button opens the system permission screen, and coming back from it reaches
        // turnSystemPermissionBack.
        empty_view.show(false, "未授予相关权限，无法提取", "", "去授权") {
            XXPermissions.startPermissionActivity(this, Permission.Group.STORAGE)
        }
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Checked again because the user may return without granting anything.
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            empty_view.show(true, "正在提取...", "", "", null)
            extractionAudio()
        }
    }

    fun extractionAudio() {
        // The "-vn" flag drops the video stream, so only audio, encoded as mp3, is written to
        // outPutPath.
        val cmd = arrayOf("-i", mPath, "-vn", "-acodec", "mp3", outPutPath)
        EpEditor.execCmd(cmd, 0, object : OnEditorListener {
            override fun onSuccess() {
                // The listener is not assumed to run on the main thread, so view work is posted
                // there.
                runOnUiThread {
                    MediaUtils.refreshSystemMedia(this@ExtractionAudioActivity, outPutPath)
                    empty_view.show("提取成功~", "可在我的作品中查看")
                    initMediaPlayer()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    // A retry reruns the same command with the same output path.
                    empty_view.show(false, "提取失败了！", null, "重试") {
                        empty_view.show(true, "正在提取...", null, null, null)
                        extractionAudio()
                    }
                }
            }

            override fun onProgress(progress: Float) {

            }
        })
    }

    fun initMediaPlayer() {
        ll_audio.visibility = View.VISIBLE
        tv_audio_name.text = outPutName
        // A MediaPlayer accepts setDataSource only in its idle state, so this runs once, after a
        // successful extraction.
        mMediaPlayer.setDataSource(outPutPath)
        mMediaPlayer.setLooping(false)
        mMediaPlayer.setOnPreparedListener {
            tv_audio_des.text = MediaUtils.updateTime2(mMediaPlayer.duration)
            tv_audio_des.append("   ")
            tv_audio_des.append(FileUtils.getFileSizeToS(File(outPutPath)))
            // The bar's max is the duration in milliseconds: a 3-minute file gives 180000.
            seek_bar_audio.max = mMediaPlayer.duration
        }
        // Resetting to 0 makes the next press of play start from the beginning.
        mMediaPlayer.setOnCompletionListener {
            ib_audio_play.setImageResource(R.mipmap.ic_play)
            msec = 0
            seek_bar_audio.progress = msec
            mMediaPlayer.seekTo(msec)
        }
        mMediaPlayer.prepare()

        ib_audio_play.setOnClickListener {
            if (mMediaPlayer.isPlaying) {
                msec = mMediaPlayer.currentPosition
                ib_audio_play.setImageResource(R.mipmap.ic_play)
                mMediaPlayer.pause()
            } else {
                // Seeking to msec first applies a drag done while paused, or the position saved in
                // onPause.
                mMediaPlayer.seekTo(msec)
                ib_audio_play.setImageResource(R.mipmap.ic_pause)
                mMediaPlayer.start()
                // Restarts polling, because the loop stopped when playback paused.
                mHandler.start()
            }
        }

        seek_bar_audio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for both user drags and the handler's updates, so the time label follows
                // playback as well.
                tv_play_time.text=MediaUtils.updateTime2(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isScrollSeekBar = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isScrollSeekBar = false
                // The player seeks only when the drag ends, not on every move of the thumb.
                msec = seekBar.progress
                mMediaPlayer.seekTo(msec)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mMediaPlayer.seekTo(msec)
    }

    override fun onPause() {
        // Saved here so that onResume and the next press of play continue from this point.
        msec = mMediaPlayer.currentPosition
        ib_audio_play.setImageResource(R.mipmap.ic_play)
        if (mMediaPlayer.isPlaying) {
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

    override fun doOnBackPressed() {
        // While extraction is still loading, back is blocked with a notice instead of leaving.
        if (empty_view.isLoading) {
            QMUIDialog.MessageDialogBuilder(this).setMessage("正在提取中，请稍后！")
                .addAction("确定") { dialog, index ->
                    dialog.dismiss()
                }.show()
        } else {
            super.doOnBackPressed()
        }
    }

    /**
     * Entry point: the path passed here is the "path" extra that init reads.
     */
    companion object {
        @JvmStatic //让 show 在Java中调用时，就像静态函数
        fun show(context: Context, path: String) =
            context.startActivity<ExtractionAudioActivity>("path" to path)
    }

    override fun getContentViewId(): Int = R.layout.activity_extraction_audio
}
