/*
 * Binds DownFile items to a row in one of two modes chosen by remark. In file mode, the icon comes
 * from the lowercased extension and the text line shows the length formatted into B, KB, MB or GB.
 * In category mode, the icon comes from an exact category name and the text line shows the
 * description. Both modes put the name in tvDescription.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemFileBinding
import com.welrevex.mvi.entity.DownFile
import java.util.Locale

class FileAdapter :
    BaseQuickAdapter<DownFile, BaseDataBindingHolder<ItemFileBinding>>(R.layout.item_file),
    LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemFileBinding>, item: DownFile) {
        val dataBean = item
        holder.dataBinding?.let { binding ->
            val mIsFileList = dataBean.remark == "1"
            var icon = ""
            val ivIcon = binding.ivIcon
            val tvName = binding.tvName
            if (mIsFileList) {
                // The last part after the final dot is used, so "a.b.docx" gives "docx". A name with
                // no dot is used whole.
                val lstFile = dataBean.suffix.orEmpty().split(".")
                // Lowercasing with Locale.ROOT lets "PDF" match "pdf". An empty or null suffix
                // splits into one empty string, which takes the default txt icon.
                val fileName = lstFile.last().lowercase(Locale.ROOT)
                val iconRes = when (fileName) {
                    "doc", "docx" -> {
                        R.drawable.file_word
                    }

                    "ppt", "pptx" -> {
                        R.drawable.file_ppt
                    }

                    "xls", "xlsx" -> {
                        R.drawable.file_xls
                    }

                    "pdf" -> {
                        R.drawable.file_pdf
                    }

                    "txt" -> {
                        R.drawable.file_txt
                    }

                    "mp4" -> {
                        R.drawable.file_mp4
                    }

                    "rar", "zip" -> {
                        R.drawable.file_rar
                    }

                    else -> {
                        R.drawable.file_txt
                    }
                }

                // A null length counts as 0 and shows "0.00B", and a negative length shows an
                // empty size. Each bound is a power of 1024, so 1536 gives 1536 / 1024 = "1.50KB",
                // and 1048576 is the first value shown in MB.
                val length = ((dataBean.length ?: 0).toDouble())
                when {
                    length < 0 -> icon = ""
                    // Locale.getDefault() decides the decimal separator, so some locales show a
                    // comma.
                    length < 1024 -> icon = String.format(Locale.getDefault(), "%.2fB", length)
                    length < 1048576 -> icon =
                        String.format(Locale.getDefault(), "%.2fKB", length / 1024)

                    length < 1073741824 -> icon =
                        String.format(Locale.getDefault(), "%.2fMB", length / 1048576)

                    else -> icon = String.format(Locale.getDefault(), "%.2fGB", length / 1073741824)
                }
                tvName.text = "文件大小：${icon}"
                ivIcon.setImageResource(iconRes)
            } else {
                val suffix = dataBean.suffix ?: ""
                // Only the two exact category names get the video or photo icon; every other
                // value, including the empty one from a null suffix, gets the word icon.
                val iconRe = when (suffix) {
                    "视频专区" -> {
                        R.drawable.file_video
                    }

                    "图片分享" -> {
                        R.drawable.file_photo
                    }

                    else -> {
                        R.drawable.file_word
                    }
                }
                tvName.setText(dataBean.description)
                ivIcon.setImageResource(iconRe)
            }
            binding.tvDescription.text = dataBean.name
        }
    }
}
