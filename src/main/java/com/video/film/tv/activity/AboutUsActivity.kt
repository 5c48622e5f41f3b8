/*
 * Shows the about screen with a title, a back button that calls onBackPressed, and a version label
 * that is hardcoded rather than read from the package.
 */
package com.video.film.tv.activity

import android.widget.TextView
import com.video.film.tv.R
import com.video.film.tv.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

/**
 * 关于我们
 *
 */
class AboutUsActivity:BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_about_us
    }

    override fun init() {
        topBar.setTitle("关于我们")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        val tvAppVersionName:TextView=findViewById(R.id.tv_app_version)
        tvAppVersionName.text="V1.5"
    }
}
