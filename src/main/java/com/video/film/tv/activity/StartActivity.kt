/*
 * Entry screen that gates the app on the privacy dialog. If showPrivacy returns true, the dialog
 * buttons decide what happens: accept opens LauncherActivity and decline closes the app.
 */
package com.video.film.tv.activity

import com.video.film.tv.R
import com.video.film.tv.base.BaseActivity
import com.video.film.tv.view.PrivacyDialog

import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    override fun init() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                startActivity<LauncherActivity>()
                finish()
            }

            override fun onNegtiveClick() {
                finish()
            }

        })) {
            // When showPrivacy returns false, no dialog is waiting, so the launcher opens right
            // away.
            startActivity<LauncherActivity>()
            finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }
}
