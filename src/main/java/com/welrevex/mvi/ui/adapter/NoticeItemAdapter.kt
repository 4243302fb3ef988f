/*
 * Binds Notice entities to item_notice rows, with read state driving the title colour (gray when
 * read, black otherwise), the status label and whether tvNoticeB is shown.
 */
package com.welrevex.mvi.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemNoticeBinding
import com.welrevex.mvi.entity.Notice

class NoticeItemAdapter : BaseQuickAdapter<Notice, BaseDataBindingHolder<ItemNoticeBinding>>(R.layout.item_notice),
    LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemNoticeBinding>, item: Notice) {
        item.let { it1 ->
            with(holder.dataBinding) {
                this?.tvNoticeE?.let {
                    it.text = it1.title
                    it.setTextColor(if (it1.isRead) ContextCompat.getColor(it.context, R.color.gray) else ContextCompat.getColor(it.context, R.color.black))
                }
                this?.tvNoticeA?.text = it1.content
                // Keeps the first ten characters of updateTime, so updateTime must be at least ten
                // characters long.
                this?.tvNoticeC?.text = it1.updateTime.substring(0, 10)
                this?.tvNoticeD?.text = if (it1.isRead) "已读" else "未读"
                // tvNoticeB is shown only for unread notices and takes no space once read.
                this?.tvNoticeB?.let { it.visibility = if (it1.isRead) View.GONE else View.VISIBLE }
            }
        }
    }
}
