/*
 * Binds each map row to an item_home card in one of two image modes. The name cell shows the
 * second "/"-separated segment of FileAddress. When mode is "1", a drawable chosen by file
 * extension is loaded through Coil. Otherwise FileAddress is appended to AppConfig.informationUrl,
 * a frame is read from that address with MediaMetadataRetriever inside AsyncUtils.doAsync, and the
 * bitmap is posted back with AsyncUtils.runOnUi and loaded through Coil. The view's tag holds the
 * address it is currently bound to, so a recycled view drops frames that belong to an earlier
 * binding.
 */
package com.welrevex.mvi.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemHomeBinding
import com.welrevex.mvi.util.AsyncUtils
import app.config.AppConfig

class InformationAdapter(index: Int = 0) :
    BaseQuickAdapter<Map<String, Any?>, BaseDataBindingHolder<ItemHomeBinding>>(R.layout.item_home),
    LoadMoreModule {
    /**
     * Switches every row between icon and thumbnail display; any value other than "1", including
     * null, selects thumbnails.
     */
    var mode: String? = null
    override fun convert(holder: BaseDataBindingHolder<ItemHomeBinding>, item: Map<String, Any?>) {
        item.let { it1 ->
            holder.dataBinding?.run {
                // Index 1 is the segment after the first "/": "docs/report.pdf" gives
                // "report.pdf", "a/b/c" gives "b", and an address with no "/" or a null address
                // gives an empty name.
                val strings = (it1["FileAddress"] as String?)?.split("/")
                tvItemHome.text = strings?.getOrNull(1) ?: ""
                // Mode "1" shows a file-type icon, otherwise a video thumbnail is loaded
                val flag = mode == "1"
                with(ivItemHome) {
                    if (flag) {
                        var code = R.drawable.file_txt
                        val extParts = (it1["FileAddress"] as String?)?.split(".")
                        // The extension is taken after the last ".", so "a.b.docx" gives "docx".
                        // Any unlisted extension keeps the text-file icon.
                        if (extParts != null && extParts.size > 1) when (extParts.last().lowercase()) {
                            "doc" -> code = R.drawable.file_word
                            "docx" -> code = R.drawable.file_word
                            "xls" -> code = R.drawable.file_xls
                            "xlsx" -> code = R.drawable.file_xls
                            "ppt" -> code = R.drawable.file_ppt
                            "pptx" -> code = R.drawable.file_ppt
                            "pdf" -> code = R.drawable.file_pdf
                            "txt" -> code = R.drawable.file_txt
                        }
                        // Clearing the tag makes any thumbnail still pending for this view fail
                        // its tag check, so it cannot overwrite the icon.
                        this.tag = null
                        Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(code).target(this).build())
                    } else {
                        val url =
                            AppConfig.informationUrl + (it1["FileAddress"] as String? ?: "")
                        val windowManager =
                            this@InformationAdapter.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val displayMetrics: DisplayMetrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        val screenWidth = displayMetrics.widthPixels
                        val view: ImageView = this
                        // Remember which address the view is bound to and clear the previous image
                        view.tag = url
                        view.setImageDrawable(null)
                        // Grab the first frame of the video off the UI thread
                        AsyncUtils.doAsync(this@InformationAdapter) {
                            var bitmap: Bitmap? = null
                            val retriever = MediaMetadataRetriever()
                            try {
                                // Reads the address as a remote source with an empty header map; a
                                // failure here or in frameAtTime is swallowed and leaves bitmap
                                // null.
                                retriever.setDataSource(
                                    url,
                                    HashMap()
                                )
                                bitmap = retriever.frameAtTime
                            } catch (ex: RuntimeException) {
                            } finally {
                                try {
                                    // Release runs even when reading failed, and its own runtime
                                    // exceptions are ignored so they cannot escape the task.
                                    retriever.release()
                                } catch (ignored: RuntimeException) {
                                }
                            }
                            // The view must only be touched on the UI thread. A null bitmap leaves
                            // the view empty, and a frame for an address the view is no longer
                            // bound to is dropped.
                            AsyncUtils.runOnUi(this) {
                                bitmap?.takeIf { view.tag == url }?.let {
                                    // FIT_XY stretches the frame to the view's bounds without
                                    // keeping its aspect ratio.
                                    view.scaleType = ImageView.ScaleType.FIT_XY
                                    Coil.imageLoader(view.context).enqueue(ImageRequest.Builder(view.context).data(it).target(view).build())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
