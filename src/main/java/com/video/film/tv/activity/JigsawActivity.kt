/*
 * Runs the collage editor screen: it reads a layout type, piece size, theme id and a list of
 * picked media from the intent, builds a PuzzleLayout and fills it with bitmaps loaded through
 * Glide. The bottom buttons either act on the piece the puzzle view is currently handling
 * (replace, rotate, mirror, flip) or switch modes. One shared degree seek bar drives either border
 * width or corner radius, and a separate panel holds the background colour pickers. Saving goes
 * through adCloseCallBack, which requests storage permission and calls save. save renders the view
 * into a bitmap, writes it as a JPG on a worker thread, and opens the save screen with the file
 * path.
 */
package com.video.film.tv.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.video.film.tv.App
import com.video.film.tv.R
import com.video.film.tv.util.MyPermissionsUtils
import com.video.film.tv.view.ColorPickerView
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_jigsaw.*
import org.jetbrains.anko.startActivity

class JigsawActivity : PsBaseActivity(), View.OnClickListener {

    private lateinit var mPuzzleLayout: PuzzleLayout

    /**
     * Starting background colour, applied in initListener both to the puzzle view and as the
     * middle stop of color_list.
     */
    private val mDefaultColor = Color.CYAN

    /**
     * Registered in init; its result replaces the bitmap of the piece that is being handled when
     * the picker returns.
     */
    private lateinit var mPickerImg: ActivityResultLauncher<PickerMediaParameter>

    override fun init() {
        topBar.setTitle("拼图")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener {
            showVideoAd()
        }

        // Each extra falls back to -1 (or null for the list) when absent, and any such value ends
        // the screen before views are set up.
        val type = intent.getIntExtra(paramsType, -1)
        val pieceSize = intent.getIntExtra(paramsPieceSize, -1)
        val themeId = intent.getIntExtra(paramsThemeId, -1)
        val mediaModelList = intent.getParcelableArrayListExtra<MediaModel>(paramsMediaModel)

        if (mediaModelList.isNullOrEmpty() || type == -1 || pieceSize == -1 || themeId == -1) {
            finish()
            return
        }

        showSecondPageAd_TwoBanner(bannerView, bannerView2)

        // Only the first picked item is used, even if the picker returns several.
        mPickerImg = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker) {
                val mediaModel = it.resultData[0]
                Glide.with(this@JigsawActivity).asBitmap().load(mediaModel.path)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            // qtv_puzzle1 launches the picker only while a piece is handled, so
                            // replace targets that piece.
                            puzzle_view.replace(resource, "")
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            }
        }


        // The layout must exist before loadPicture runs, because loadPicture compares the loaded
        // count against its areaCount.
        mPuzzleLayout = PuzzleUtils.getPuzzleLayout(type, pieceSize, themeId)
        puzzle_view.setPuzzleLayout(mPuzzleLayout)
        // Posting queues the load on the view's message queue instead of running it inside init.
        puzzle_view.post {
            loadPicture(mediaModelList)
        }

        // The starting range 0..30 matches border mode, the same range qtv_puzzle5 restores.
        degree_seek_bar.setCurrentDegrees(puzzle_view.lineSize.toInt())
        degree_seek_bar.setDegreeRange(0, 30)
        degree_seek_bar.setScrollingListener(object : DegreeSeekBar.ScrollingListener {
            override fun onScrollStart() {

            }

            override fun onScroll(currentDegrees: Int) {
                // Negative readings are clamped to 0, so a value of -5 is treated as no border or
                // no rounding.
                var current = currentDegrees
                if (current < 0) {
                    current = 0
                }
                // Only the selected mode receives the value; with neither qtv_puzzle5 nor
                // qtv_puzzle6 selected, scrolling changes nothing. In border mode 0 turns inner
                // and outer lines off, and 12 turns them on with width 12.
                if (qtv_puzzle5.isSelected) {
                    puzzle_view.setNeedDrawLine(current > 0)
                    puzzle_view.setNeedDrawOuterLine(current > 0)
                    puzzle_view.lineSize = current
                }
                if (qtv_puzzle6.isSelected) {
                    // Corner radius uses the 0..100 range set when qtv_puzzle6 is selected.
                    puzzle_view.pieceRadian = current.toFloat()
                }
            }

            override fun onScrollEnd() {

            }
        })

        initSaveTurn()

        initListener()
    }

    private fun initListener() {
        qtv_puzzle1.setOnClickListener(this)
        qtv_puzzle2.setOnClickListener(this)
        qtv_puzzle3.setOnClickListener(this)
        qtv_puzzle4.setOnClickListener(this)
        qtv_puzzle5.setOnClickListener(this)
        qtv_puzzle6.setOnClickListener(this)
        qtv_puzzle7.setOnClickListener(this)

        // The picked colour becomes the centre of a black-to-colour-to-white gradient in
        // color_list. The background then takes color_list.color, not the raw picked colour.
        color_picker.setOnColorPickerChangeListener(object :
            ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                color_list.setColors(Color.BLACK, color, Color.WHITE)
                puzzle_view.setBackgroundColor(color_list.color)
            }

            override fun onStartTrackingTouch(picker: ColorPickerView?) {
            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {
            }

        })
        puzzle_view.setBackgroundColor(mDefaultColor)
        color_list.setColors(Color.BLACK, mDefaultColor, Color.WHITE)

        // Picking directly on the gradient sets the background to that shade.
        color_list.setOnColorPickerChangeListener(object :
            ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                puzzle_view.setBackgroundColor(color)
            }

            override fun onStartTrackingTouch(picker: ColorPickerView?) {
            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {
            }

        })
    }

    /**
     * The first four buttons need a handled piece and otherwise show a hint; the other three
     * toggle mutually exclusive tool panels.
     */
    override fun onClick(v: View) {
        when (v) {
            qtv_puzzle1 -> {
                if (puzzle_view.handlingPiece == null) {
                    showNormalTip(topBar, "请先选中要替换的图片")
                } else {
                    mPickerImg.launch(PickerMediaParameter())
                }
            }
            qtv_puzzle2 -> {
                if (puzzle_view.handlingPiece == null) {
                    showNormalTip(topBar, "请先选中要旋转的图片")
                } else {
                    puzzle_view.rotate(90f)
                }
            }
            qtv_puzzle3 -> {
                if (puzzle_view.handlingPiece == null) {
                    showNormalTip(topBar, "请先选中要镜像的图片")
                } else {
                    puzzle_view.flipHorizontally()
                }
            }
            qtv_puzzle4 -> {
                if (puzzle_view.handlingPiece == null) {
                    showNormalTip(topBar, "请先选中要翻转的图片")
                } else {
                    puzzle_view.flipVertically()
                }
            }
            qtv_puzzle5 -> {
                //边框
                qtv_puzzle6.isSelected = false
                if (qtv_puzzle7.isSelected) {
                    cl_jigsaw.visibility = View.GONE
                    qtv_puzzle7.isSelected = false
                }
                // A second tap while the bar is shown hides it with INVISIBLE, keeping its layout
                // space. Otherwise the bar is reloaded with the current line size so it does not
                // show the corner value.
                if (qtv_puzzle5.isSelected && degree_seek_bar.visibility == View.VISIBLE) {
                    degree_seek_bar.visibility = View.INVISIBLE
                    qtv_puzzle5.isSelected = false
                } else {
                    degree_seek_bar.visibility = View.VISIBLE
                    degree_seek_bar.setCurrentDegrees(puzzle_view.lineSize.toInt())
                    degree_seek_bar.setDegreeRange(0, 30)
                    qtv_puzzle5.isSelected = true
                }
            }
            qtv_puzzle6 -> {
                //圆角
                qtv_puzzle5.isSelected = false
                if (qtv_puzzle7.isSelected) {
                    cl_jigsaw.visibility = View.GONE
                    qtv_puzzle7.isSelected = false
                }
                if (qtv_puzzle6.isSelected && degree_seek_bar.visibility == View.VISIBLE) {
                    degree_seek_bar.visibility = View.INVISIBLE
                    qtv_puzzle6.isSelected = false
                } else {
                    // The bar is reset to the current radius with range 0..100. For example, a
                    // radian of 40 shows 40 and can go up to 100.
                    degree_seek_bar.setCurrentDegrees(puzzle_view.pieceRadian.toInt())
                    degree_seek_bar.visibility = View.VISIBLE
                    degree_seek_bar.setDegreeRange(0, 100)
                    qtv_puzzle6.isSelected = true
                }
            }
            qtv_puzzle7 -> {
                //背景
                if (degree_seek_bar.visibility == View.VISIBLE) {
                    degree_seek_bar.visibility = View.GONE
                    qtv_puzzle5.isSelected = false
                    qtv_puzzle6.isSelected = false
                }
                qtv_puzzle7.isSelected = !qtv_puzzle7.isSelected
                cl_jigsaw.visibility = if (qtv_puzzle7.isSelected) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Results are collected in the order Glide delivers them, which can differ from the list
     * order. The pieces are added in a single call once the count equals the layout's areaCount.
     */
    private fun loadPicture(mediaModelList: ArrayList<MediaModel>) {
        showLoading("正在加载图片...")
        val bitmaps = ArrayList<Bitmap>()
        for (mediaModel in mediaModelList) {
            Glide.with(this@JigsawActivity).asBitmap().load(mediaModel.path)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        bitmaps.add(resource)
                        if (bitmaps.size == mPuzzleLayout.areaCount) {
                            hideLoading()
                            puzzle_view.addPieces(bitmaps)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // A failed load adds the error placeholder image instead, so the count can
                    // still reach areaCount and the loading dialog is dismissed.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        bitmaps.add(
                            BitmapFactory.decodeResource(
                                resources, R.mipmap.ic_picture_error
                            )
                        )
                        if (bitmaps.size == mPuzzleLayout.areaCount) {
                            hideLoading()
                            puzzle_view.addPieces(bitmaps)
                        }
                    }
                })
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // The permission request is posted to the top bar's queue rather than made directly inside
        // the callback, and save runs only when permission is reported as granted.
        topBar.post {
            MyPermissionsUtils.requestPermissionsTurn(this,
                object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        save()
                    }

                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
    }

    fun save() {
        // The handled piece is cleared and the view invalidated before drawing, so the capture is
        // not taken with a piece in the handling state.
        puzzle_view.clearHandling()
        puzzle_view.invalidate()
        // The bitmap matches the view's current size, and draw paints the background colour and
        // every piece into it.
        val bitmap =
            Bitmap.createBitmap(puzzle_view.width, puzzle_view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        puzzle_view.draw(canvas)

        showLoading("")
        //保存图片
        thread {
            val path = ImageUtils.saveBitmapJPG(mContext, bitmap, App.getContext().cacheTempPath)
            runOnUiThread {
                hideLoading()
                mSaveTurn.launch(PsSaveActivity.showIntent(mContext, path))
            }
        }
    }

    /**
     * Intent extra keys shared by show and init; both must use the same names for init to find the
     * values.
     */
    companion object {
        private const val paramsType = "Type"
        private const val paramsPieceSize = "PieceSize"
        private const val paramsThemeId = "ThemeId"
        private const val paramsMediaModel = "MediaModel"

        /**
         * Does nothing when context is null.
         */
        fun show(
            context: Context?,
            type: Int,
            pieceSize: Int,
            themeId: Int,
            model: ArrayList<MediaModel>
        ) {
            context?.startActivity<JigsawActivity>(
                paramsType to type,
                paramsPieceSize to pieceSize,
                paramsThemeId to themeId,
                paramsMediaModel to model,
            )
        }
    }

    /**
     * Layout whose views init and the listeners reference through synthetic properties.
     */
    override fun getContentViewId() = R.layout.activity_jigsaw
}
