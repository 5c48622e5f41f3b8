/*
 * Shows every puzzle layout from PuzzleUtils as a grid item with a rounded frame and a preview
 * that draws its lines and ignores touch. The item whose position equals baseCheckPosition gets
 * its own background color, and every other item gets a second color.
 */
package com.video.film.tv.adapter

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUIFrameLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.video.film.tv.R
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.SquarePuzzleView

class JigsawModelAdapter :
    BaseCheckPositionAdapter<PuzzleLayout,
            BaseViewHolder>(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts()){

    /**
     * -1 matches no list position, so no item is highlighted until baseCheckPosition is changed.
     */
    init {
        baseCheckPosition = -1
    }
    override fun convert(holder: BaseViewHolder, item: PuzzleLayout) {

        holder.getView<QMUIFrameLayout>(R.id.qfl_item).let {
            it.radius = QMUIDisplayHelper.dp2px(context, 5)

        }
        holder.getView<SquarePuzzleView>(R.id.item_puzzle).let {
            it.setNeedDrawLine(true)
            it.setNeedDrawOuterLine(true)
            it.setTouchEnable(false)
            it.puzzleLayout = item
        }
        // Both branches set a color because holders are reused, so a recycled item has to drop an
        // earlier highlight.
        if (getItemPosition(item) == baseCheckPosition){
            holder.getView<QMUIFrameLayout>(R.id.qfl_item).setBackgroundColor(Color.parseColor("#924EFD"))
        }else{
            holder.getView<QMUIFrameLayout>(R.id.qfl_item).setBackgroundColor(Color.parseColor("#989898"))

        }
    }
}
