/*
 * Menu screen where each tap first stores the chosen action in clickPosition and then shows a
 * video ad. When fragmentAdClose runs, position 3 opens MyWorksActivity, and any other position
 * launches the media picker for one video with clickPosition as the request code. The picker
 * result is routed back by that code to the crop, compress, editor or audio-extraction screen. A
 * feed ad is also placed in fl_feed.
 */
package com.video.film.tv.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResutl
import com.video.film.tv.R
import com.video.film.tv.activity.CompressActivity
import com.video.film.tv.activity.CropActivity
import com.video.film.tv.activity.EditorActivity
import com.video.film.tv.activity.ExtractionAudioActivity
import com.video.film.tv.activity.LocalVideoActivity
import com.video.film.tv.activity.MyWorksActivity
import com.video.film.tv.ad.AdFragment
import com.video.film.tv.adapter.MainAdapter
import com.video.film.tv.entity.MainMode
import org.jetbrains.anko.startActivity

class EditFragment : AdFragment() {
    /**
     * Stays -1 until a tap, and fragmentAdClose reads it later, so each tap handler sets it before
     * calling showVideoAd.
     */
    private var clickPosition = -1

    /**
     * Stays null until initView registers it, and the ?. call means a launch before that does
     * nothing.
     */
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        initView()
        showFeedAd(view!!.findViewById<FrameLayout>(R.id.fl_feed))
    }

    private fun initView() {
        val clickListener = View.OnClickListener { v ->
            clickPosition = 4
            showVideoAd()
        }
        view!!.findViewById<ImageView>(R.id.bgv).setOnClickListener(clickListener)
        view!!.findViewById<QMUIAlphaImageButton>(R.id.ib_main1)
            .setOnClickListener(clickListener)
        view!!.findViewById<QMUIAlphaImageButton>(R.id.ib_main2).setOnClickListener {
            requireActivity().startActivity<LocalVideoActivity>()
        }
        val mainAdapter = MainAdapter(
            arrayListOf(
                MainMode(R.mipmap.a_icon01, "视频裁剪"),
                MainMode(R.mipmap.a_icon02, "视频压缩"),
                MainMode(R.mipmap.a_icon03, "视频编辑"),
                MainMode(R.mipmap.a_icon04, "我的作品")
            )
        )
        // Grid positions 0 to 3 double as request codes, and position 3 skips the picker and opens
        // MyWorksActivity instead.
        mainAdapter.setOnItemClickListener { adapter, view, position ->
            clickPosition = position
            showVideoAd()
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_main).layoutManager =
            GridLayoutManager(mContext, 4)
        view!!.findViewById<RecyclerView>(R.id.recycler_main).adapter = mainAdapter
        pickerMedia = registerForActivityResult(PickerMediaContract(),
            object : ActivityResultCallback<PickerMediaResutl> {
                override fun onActivityResult(resutl: PickerMediaResutl) {
                    if (resutl.isPicker) {
                        when (resutl.requestCode) {
                            // Because of max(1) the picker returns at most one video, so only
                            // resultData[0] is read.
                            0 -> CropActivity.show(mContext, resutl.resultData[0].path)
                            1 -> CompressActivity.show(
                                mContext,
                                resutl.resultData[0].path
                            )
                            2 -> EditorActivity.show(mContext, resutl.resultData[0].path)
                            4 -> ExtractionAudioActivity.show(mContext, resutl.resultData[0].path)
                        }
                    }
                }
            })
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // post moves the launch or the activity start onto the view's message queue instead of
        // running it inside the close callback.
        view!!.findViewById<RecyclerView>(R.id.recycler_main).post {
            if (clickPosition != 3) {
                // For example, tapping position 1 launches with requestCode 1, and the result then
                // opens CompressActivity with the picked path.
                pickerMedia?.launch(PickerMediaParameter().video().max(1).requestCode(clickPosition))
            } else {
                requireActivity().startActivity<MyWorksActivity>()
            }
        }
    }


    override fun getLayoutId(): Int  = R.layout.fragment_edit
}
