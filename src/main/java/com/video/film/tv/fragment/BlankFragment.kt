/*
 * Inflates fragment_blank and sets its top bar title to "Test"; the view!! call throws if it runs
 * before the fragment's view exists.
 */
package com.video.film.tv.fragment

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.video.film.tv.R
import com.video.film.tv.base.BaseFragment

class BlankFragment: BaseFragment() {
    override fun initKotlinWidget() {
        //──设置窗口顶部标题 begin─────────────────
        view!!.findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("Test")
        //──设置窗口顶部标题 finish─────────────────
    }

    override fun getLayoutId(): Int = R.layout.fragment_blank
}
