/*
 * Shows a three-column grid of puzzle templates, lets the user pick one, then opens a media picker
 * that asks for exactly as many images as the template has areas, and passes the template and the
 * picked images on to JigsawActivity. The next button reads the current choice from the adapter,
 * stores its type, piece count and theme in local variables, and then launches the picker. The
 * picker result callback reads those same variables. The adapter is created inside a posted block,
 * so mAdapter exists only after that block has run.
 */
package com.video.film.tv.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.video.film.tv.R
import com.video.film.tv.ad.AdActivity
import com.video.film.tv.adapter.JigsawModelAdapter
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout
import kotlinx.android.synthetic.main.activity_jigsaw_model.*

/**
 * 拼图模版
 */
class JigsawModelActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_jigsaw_model
    }

    private lateinit var mAdapter: JigsawModelAdapter

    override fun init() {
        topBar.setTitle("拼图")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // These three values are captured by the picker callback below and filled in by the
        // next-button click, so they must be set before the picker is launched; -1 means no
        // template chosen yet. They are kept in the saved state, so a screen recreated while the
        // picker is open (rotation, process restored) still opens the chosen template.
        val saved = savedStateRegistry.consumeRestoredStateForKey("puzzle")
        var puzzleType = saved?.getInt("puzzleType") ?: -1
        var puzzlePieceSize = saved?.getInt("puzzlePieceSize") ?: -1
        var puzzleThemeId = saved?.getInt("puzzleThemeId") ?: -1
        savedStateRegistry.registerSavedStateProvider("puzzle") {
            Bundle().apply {
                putInt("puzzleType", puzzleType)
                putInt("puzzlePieceSize", puzzlePieceSize)
                putInt("puzzleThemeId", puzzleThemeId)
            }
        }
        // The Activity Result API needs registration while the activity is being created, so this
        // is done in init rather than inside the click listener.
        val pickerImg =
            registerForActivityResult(PickerMediaContract()) { resutl ->
                if (resutl.isPicker()) {
                    JigsawActivity.show(
                        this,
                        puzzleType,
                        puzzlePieceSize,
                        puzzleThemeId,
                        resutl.resultData
                    )
                    // Closing this screen means going back from JigsawActivity skips the template
                    // grid.
                    finish()
                }
            }
        topBar.addRightTextButton("下一步", R.id.top_bar_right_text).setOnClickListener {
            val puzzleLayout = mAdapter.checkData()
            if (puzzleLayout == null) {
                showNormalTip(topBar, "请先选择模板")
                return@setOnClickListener
            }
            // Only these two layout classes carry a theme, so any other layout keeps the previous
            // puzzleThemeId, which starts at -1.
            if (puzzleLayout is NumberSlantLayout) {
                puzzleThemeId = puzzleLayout.theme
            } else if (puzzleLayout is NumberStraightLayout) {
                puzzleThemeId = puzzleLayout.theme
            }
            // For example, a straight layout with 4 areas gives type 1 and size 4, so the picker
            // asks for at least and at most 4 images.
            puzzleType = if (puzzleLayout is SlantPuzzleLayout) 0 else 1
            puzzlePieceSize = puzzleLayout.areaCount
            pickerImg.launch(
                PickerMediaParameter()
                    .min(puzzlePieceSize)
                    .max(puzzlePieceSize)
            )
        }
        recycler_jigsaw.post {
            mAdapter = JigsawModelAdapter()
            // The adapter keeps track of the tapped position, and checkData returns that choice on
            // the next click.
            mAdapter.setOnItemClickListener { _, _, position ->
                mAdapter.updateCheckPosition(position)
            }
            recycler_jigsaw.layoutManager = GridLayoutManager(this, 3)
            (recycler_jigsaw.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recycler_jigsaw.adapter = mAdapter
        }
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }
}
