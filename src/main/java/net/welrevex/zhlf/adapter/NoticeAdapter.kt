/*
 * Binds notice rows with title, content and issue date, where read state sets the title colour and
 * hides or shows an unread marker; LoadMoreModule lets the list page in more notices.
 */
package net.welrevex.zhlf.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.bean.Notice

class NoticeAdapter : BaseQuickAdapter<Notice, BaseViewHolder>, LoadMoreModule {
    constructor() :super(R.layout.item_notice)
    /**
     * A call with no arguments resolves to the constructor above, since Kotlin prefers the
     * overload that needs no defaults.
     */
    constructor(layoutResId: Int = R.layout.item_notice): super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: Notice) {
            val tvTitle = helper.itemView.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = item.title
            val tvContent = helper.itemView.findViewById<TextView>(R.id.tv_content)
            tvContent.text = item.content
            val tvIssueTime = helper.itemView.findViewById<TextView>(R.id.tv_issue_time)
            // Keeps the first ten characters, such as the yyyy-MM-dd part of a timestamp; a null
            // updateTime or a shorter string throws.
            tvIssueTime.text = item.updateTime!!.substring(0, 10)
            tvTitle.setTextColor((if (item.isRead) helper.itemView.resources.getColor(R.color.textColorGray) else (helper.itemView.resources.getColor(R.color.black))))

            val  tvIsRead= helper.itemView.findViewById<View>(R.id.tv_is_read)
            tvIsRead.visibility = if (item.isRead) View.GONE else View.VISIBLE
    }
}
