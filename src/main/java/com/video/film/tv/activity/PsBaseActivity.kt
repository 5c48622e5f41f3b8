/*
 * Shared base for screens that work on one picture passed under the "Picture" extra. A subclass
 * calls initPicture() first in its setup and stops if it returns true. loadPictureBitmap then
 * decodes that path through Glide and shows a loading indicator meanwhile. initSaveTurn registers
 * a launcher that closes this screen when the launched activity returns RESULT_OK.
 * loadResultIntent builds a reply carrying a picture under the same key.
 */
package com.video.film.tv.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.video.film.tv.ad.AdActivity

abstract class PsBaseActivity : AdActivity() {

    protected lateinit var mPicture: String

    /**
     * A missing extra becomes "", so both null and empty close the screen, and true tells the
     * caller to return.
     */
    protected fun initPicture() : Boolean {
        mPicture = intent.getStringExtra("Picture") ?: ""
        if (mPicture.isEmpty()) {
            finish()
            return true
        }
        return false
    }

    /**
     * The loading indicator is hidden on both success and failure, and fail defaults to doing
     * nothing.
     */
    protected fun loadPictureBitmap(success: (Bitmap) -> Unit, fail: () -> Unit = {}) {
        showLoading("")
        Glide.with(mContext).asBitmap().load(mPicture).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                success.invoke(resource)
            }

            // Nothing is held here to release, since the bitmap goes straight to the callback.
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                hideLoading()
                fail.invoke()
            }
        })
    }

    protected lateinit var mSaveTurn: ActivityResultLauncher<Intent>

    protected fun initSaveTurn() {
        // registerForActivityResult must be called during setup, before the activity is started,
        // or it throws.
        mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    /**
     * The key matches the one initPicture reads, so the receiving screen can read the picture the
     * same way.
     */
    protected fun loadResultIntent(picture: String) : Intent {
        val intent = Intent()
        intent.putExtra("Picture", picture)
        return intent
    }

}
