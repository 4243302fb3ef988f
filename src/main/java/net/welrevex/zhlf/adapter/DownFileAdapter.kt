/*
 * Binds rows of a file list where each item is a map whose FileAddress entry holds a path; the
 * title is the path's last segment. The image depends on the adapter's fileType: for "1" a bundled
 * icon chosen by extension, otherwise a frame taken from the video at AppSettings.imgUrl plus the
 * path, fetched on a background thread and applied on the UI thread. LoadMoreModule lets the list
 * page in more items.
 */
package net.welrevex.zhlf.adapter

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.welrevex.zhlf.R

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import util.UserSession

import config.AppSettings

/**
 * fileType is a var, so changing it affects only rows bound afterwards.
 */
class DownFileAdapter(var fileType: String, layoutResId: Int = R.layout.item_home) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Any) {
        item as Map<String, *>
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val photo = holder.getView<ImageView>(R.id.photo)
        for ((_, value) in item) {
            // A missing FileAddress gives an empty title, otherwise the text after the last slash,
            // e.g. "docs/plan.pdf" gives "plan.pdf".
            val fileAddress = item["FileAddress"] as String?
            val fileName = fileAddress?.split("/")?.let { it[it.size - 1] }
                ?: ""
            tvTitle.text = fileName
            // type "1" shows an icon for the file extension, other types a frame of the video
            if (fileType == "1") {
                // This local shadows the fileType property and holds a drawable id, with -1
                // meaning no match yet.
                var fileType = -1
                val fileAddress = item["FileAddress"] as String?
                var types: List<String>? = null
                if (fileAddress != null) {
                    types = fileAddress.split(".")
                }
                if(types!=null&&fileType==-1&&types.isNotEmpty()){
                    val lastType = types[types.size - 1]
                    // Only the text after the last dot counts and case is ignored, so
                    // "a/Plan.DOCX" maps to file_doc.
                    when (lastType.toLowerCase()) {
                        "doc" -> fileType = R.mipmap.file_doc
                        "docx" -> fileType = R.mipmap.file_doc
                        "xls" -> fileType = R.mipmap.file_xls
                        "xlsx" -> fileType = R.mipmap.file_xls
                        "ppt" -> fileType = R.mipmap.file_ppt
                        "pptx" -> fileType = R.mipmap.file_ppt
                        "pdf" -> fileType = R.mipmap.file_pdf
                        "txt" -> fileType = R.mipmap.file_txt
                    }
                }
                // Unknown extensions fall back to the text icon.
                if (fileType == -1) {
                    fileType = R.mipmap.file_txt
                }
                photo.load(fileType)
            } else {
                val filepath = AppSettings.imgUrl + (item["FileAddress"] as String? ?: "")
                val px = UserSession.getDisplayMetrics().widthPixels
                // The tag records which address this view now waits for, and clearing the drawable
                // keeps a reused view from showing the previous row's image while the frame loads.
                photo.tag = filepath
                photo.setImageDrawable(null)
                doAsync {
                    var bitmap: Bitmap? = null
                    val media: MediaMetadataRetriever = MediaMetadataRetriever()
                    val map = HashMap<String,String>()
                    try {
                        media.setDataSource(filepath, map)
                        bitmap = media.frameAtTime
                    } catch (e: RuntimeException) {
                        // no thumbnail when the video cannot be read
                    } finally {
                        try {
                            // Release runs in every case; its own failure is ignored so the UI
                            // step still runs.
                            media.release();
                        } catch (e: RuntimeException) {
                        }
                    }
                    uiThread {
                        // When no frame could be read, the view stays empty; a frame for a row
                        // the view no longer shows is dropped.
                        if (bitmap != null && photo.tag == filepath) {
                            photo.scaleType = ImageView.ScaleType.FIT_XY
                            photo.load(bitmap)
                        }

                    }

                }
            }
        }
    }
}
