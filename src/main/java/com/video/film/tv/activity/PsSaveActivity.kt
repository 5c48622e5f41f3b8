/*
 * Last step of the picture flow, showing the finished image with Save and Share buttons. The first
 * tap on either one copies the picture into the app's image folder on a worker thread and
 * registers it with the media store. It also posts RefreshMainEvent, and mClickView records which
 * button started the work so the UI-thread callback knows whether to finish or share. Later taps
 * reuse mSavePath instead of copying again. Finishing with RESULT_OK lets a caller that launched
 * this screen through mSaveTurn close too.
 */
package com.video.film.tv.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaUtils
import com.video.film.tv.App
import com.video.film.tv.R
import com.video.film.tv.entity.RefreshMainEvent
import com.video.film.tv.util.FileUtils
import com.video.film.tv.util.ShareUtils
import com.video.film.tv.util.ThisUtils

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_ps_save.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class PsSaveActivity : PsBaseActivity() {

    companion object {
        /**
         * Returns the intent without starting it, so a result launcher such as mSaveTurn can start
         * it and receive RESULT_OK.
         */
        fun showIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsSaveActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }

        fun show(context: Context?, picture: String) {
            context?.startActivity<PsSaveActivity>("Picture" to picture)
        }
    }

    /**
     * Records the button behind the pending copy and is cleared once the callback has acted on it.
     */
    private var mClickView: View? = null
    /**
     * This stays null until the first copy and is then reused by both buttons.
     */
    private var mSavePath: String? = null

    override fun init() {
        if (initPicture()) return

        topBar.setTitle("保存")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // The home button reports RESULT_OK so the launching screen closes as well.
        topBar.addRightImageButton(R.mipmap.ic_save_home, R.id.top_bar_right_image).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        Glide.with(mContext).load(mPicture).override(ThisUtils.SIZE).into(image)


        qtv_save.setOnClickListener {
            mClickView = it
            if (mSavePath.isNullOrEmpty()) {
                saveOrShare()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        qtv_share.setOnClickListener {
            mClickView = it
            if (mSavePath.isNullOrEmpty()) {
                saveOrShare()
            } else {
                ShareUtils.sharePicture(mContext, mSavePath)
            }
        }

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun saveOrShare() {
        showLoading("")
        thread {
            mSavePath = App.getContext().getImgPath() + "/" + ImageUtils.getJpgName()
            FileUtils.copyFile(mPicture, mSavePath)
            MediaUtils.refreshSystemMedia(mContext, mSavePath)
            runOnUiThread {
                hideLoading()
                EventBus.getDefault().post(RefreshMainEvent())
                // Comparing with qtv_save decides whether the copy ends in a toast and finish or
                // in the share sheet.
                if (mClickView == qtv_save) {
                    Toast.makeText(this@PsSaveActivity, "保存成功", Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    ShareUtils.sharePicture(mContext, mSavePath)
                }
                mClickView = null
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_save
    }

}
