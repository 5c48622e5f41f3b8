// Replacement of BigImageViewPager's cc.shinichi.library.view.ImagePreviewActivity: pictures (Glide) in a
// ViewPager2 from the given index, a close button and a download button saving the shown picture to Pictures.
package cc.shinichi.library.view

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.video.film.tv.R
import kotlinx.android.synthetic.main.image_preview_activity.*
import java.io.File

class ImagePreviewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_IMAGES = "images"
        const val EXTRA_INDEX = "index"
        const val EXTRA_CLOSE = "showClose"
        const val EXTRA_DOWNLOAD = "showDownload"
        private const val ASSET = "file:///android_asset/"
    }

    private lateinit var images: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_preview_activity)
        images = intent.getStringArrayListExtra(EXTRA_IMAGES) ?: arrayListOf()
        val pager = image_preview_pager
        val indicator = image_preview_indicator
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = images.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Each picture is a plain ImageView fitted to the page in this stub, without the
                // pinch zoom and large-image tiling of BigImageViewPager's viewer.
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(holder.itemView).load(images[position]).into(holder.itemView as ImageView)
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.text = "${position + 1}/${images.size}"
            }
        })
        // An index out of range is clamped into the list in this stub rather than refused, so an
        // empty list opens at 0 with the indicator reading 1/0.
        val index = intent.getIntExtra(EXTRA_INDEX, 0).coerceIn(0, maxOf(images.size - 1, 0))
        if (savedInstanceState == null) pager.setCurrentItem(index, false)
        indicator.text = "${pager.currentItem + 1}/${images.size}"
        image_preview_close.apply {
            visibility = if (intent.getBooleanExtra(EXTRA_CLOSE, false)) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
        image_preview_download.apply {
            visibility = if (intent.getBooleanExtra(EXTRA_DOWNLOAD, false) && images.isNotEmpty()) View.VISIBLE else View.GONE
            setOnClickListener { download(images[pager.currentItem]) }
        }
    }

    /** Copies the picture (bundled asset, local file or, through Glide's download, a web address) into the public Pictures folder. */
    private fun download(url: String) {
        val app = applicationContext
        Thread {
            val saved = try {
                val source = when {
                    url.startsWith(ASSET) -> assets.open(url.substring(ASSET.length))
                    url.startsWith("http") -> Glide.with(app).asFile().load(url).submit().get().inputStream()
                    else -> contentResolver.openInputStream(if (url.startsWith("/")) Uri.fromFile(File(url)) else Uri.parse(url))!!
                }
                val ext = url.substringBefore('?').substringAfterLast('.', "").lowercase()
                    .takeIf { it in listOf("jpg", "jpeg", "png", "gif", "webp") } ?: "jpg"
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                val out = File(dir, "IMG_" + System.currentTimeMillis() + "." + ext)
                source.use { input -> out.outputStream().use { input.copyTo(it) } }
                MediaScannerConnection.scanFile(app, arrayOf(out.path), null, null)
                out
            } catch (e: Exception) {
                null
            }
            runOnUiThread {
                val text = if (saved != null) getString(R.string.image_preview_saved, saved.parent)
                else getString(R.string.image_preview_save_failed)
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
            }
        }.start()
    }
}
