/*
 * Binds each DownFile row of a load-more file list to a name, a description line and an icon. When
 * remark is "1", the icon comes from the extension in suffix and the description is a size label
 * scaled to B, KB, MB or GB. Otherwise the stored description is shown, and two fixed suffix
 * values pick a video or photo icon.
 */
package net.welrevex.zhlf.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.bean.DownFile
import java.util.Locale

class ReadListAdapter(layoutResId: Int = R.layout.item_file_down) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item given to this adapter must be a DownFile; anything else throws
        // ClassCastException here.
        val file = item as DownFile

        var description = ""
        var icon = R.mipmap.file_doc

        if (file.remark == "1") {
            // The text after the first dot picks the icon, so ".PDF" splits to ["", "PDF"] and
            // gets the pdf icon, while a suffix with no dot gets the txt icon.
            val strs = (file.suffix ?: "").split(".")
            if (strs.size < 2) {
                icon = R.mipmap.file_txt
            } else {
                when (strs[1].lowercase(Locale.getDefault())) {
                    "xls", "xlsx" -> icon = R.mipmap.file_xls
                    "doc", "docx" -> icon = R.mipmap.file_doc
                    "pdf" -> icon = R.mipmap.file_pdf
                    "ppt", "pptx" -> icon = R.mipmap.file_ppt
                    "rar", "zip" -> icon = R.mipmap.file_rar
                    "txt" -> icon = R.mipmap.file_txt
                    "mp4" -> icon = R.mipmap.file_mp4
                    else -> icon = R.mipmap.file_txt
                }
            }

            description = "文件大小："
            val length = file.length ?: 0L
            // Each tier divides by its unit, so 1536 bytes gives "1.50KB". A null length counts as
            // 0 and shows "0.00B", a negative length leaves only the label, and the default locale
            // may use a comma as the decimal mark.
            description += if (length < 0) "" else when {
                length < 1024 -> {
                    String.format(Locale.getDefault(), "%.2fB", length.toDouble())
                }

                length < 1024 * 1024 -> {
                    String.format(Locale.getDefault(), "%.2fKB", length / 1024.0)
                }

                length < 1024 * 1024 * 1024 -> {
                    String.format(Locale.getDefault(), "%.2fMB", length / (1024.0 * 1024))
                }

                else -> {
                    String.format(Locale.getDefault(), "%.2fGB", length / (1024.0 * 1024 * 1024))
                }
            }
        } else {
            description = file.description ?: ""
            val suffix = file.suffix ?: ""
            // Any other suffix keeps the doc icon set as the default.
            when (suffix) {
                "视频专区" -> icon = R.mipmap.file_video
                "图片分享" -> icon = R.mipmap.file_photo
            }
        }

        holder.setText(R.id.tv_name, file.name) //标题
        holder.setText(R.id.tv_description, description) //详细信息
        holder.setImageResource(R.id.iv_icon, icon)
    }
}
