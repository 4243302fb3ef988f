/*
 * A composite view that inflates one layout and fills its parts: an audit-item list, a photo list
 * and a notice line. Hosts push data in through the setters and receive callbacks through
 * bigPictureListener, addAudit and setSelectPhoto. The child views are looked up lazily, so the
 * init block must inflate the layout before any of them is used.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welrevex.mvi.R
import com.welrevex.mvi.entity.AidAudit
import com.welrevex.mvi.entity.AidPhoto
import com.welrevex.mvi.ui.adapter.AidAuditAdapter
import com.welrevex.mvi.ui.adapter.AidPhotoAdapter
import kotlin.jvm.JvmOverloads

class AuditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Resolved on first access, which must come after the layout is inflated; the `!!` throws if
     * the id is missing from that layout.
     */
    private val auditRecyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.audit_recycler_view)!!
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)!!
    }

    private val tvDesc: AppCompatTextView by lazy {
        findViewById<AppCompatTextView>(R.id.tv_desc)!!
    }

    //照片列表适配器
    private val mPhotoAdapter: AidPhotoAdapter by lazy {
        AidPhotoAdapter().apply {
            setOnItemLongClickListener { _, _, position ->
                bigPictureListener?.invoke(this.getItem(position))
                // Returning true marks the long press as handled.
                true
            }
        }
    }

    //审核项视图
    private val auditAdapter: AidAuditAdapter by lazy {
        AidAuditAdapter()
    }

    //长按照片监听
    var bigPictureListener: ((AidPhoto) -> Unit)? = null

    private var selectListener: ((AidPhoto) -> Unit)? = null

    /**
     * Inflation must run before the adapter assignment, because the lazy recyclerView lookup
     * searches the inflated children.
     */
    init {
        //初始化根布局
        LayoutInflater.from(context).inflate(R.layout.view_audit, this, true)
        //设置adapter
        recyclerView.adapter = mPhotoAdapter
    }

    //添加审核项监听
    fun addAudit(listener: ((String, String) -> Unit)?) {
        auditAdapter.valueChangeListener = listener
    }

    //显示审核列表
    fun showAuditList(lists: List<AidAudit>) {
        // The audit list gets its adapter only here, so it stays empty until the first call.
        auditRecyclerView.adapter = auditAdapter
        auditAdapter.setList(lists)
    }

    //显示公示提醒
    fun showNotice() {
        tvDesc.visibility = View.VISIBLE
        tvDesc.text = "注意：【公示】有异议的情况请在7天内录入，超过7天默认无异议！"
    }

    //设置照片列表的值
    fun setPhotos(list: ArrayList<AidPhoto>?) {
        mPhotoAdapter.setList(list)
    }

    //赋审核值
    fun setAuditText(text: String?) {
        auditAdapter.setSelectedIndexFromString(text)
    }

    //修改照片的url
    fun updatePhotoUrl(flag: String, url: String?) {
        // Every photo whose flag matches gets the new url, and the whole list is refreshed after
        // each match; if no flag matches, nothing changes.
        for (it in mPhotoAdapter.data) {
            if (it.photoFlag == flag) {
                it.url = url
                mPhotoAdapter.notifyDataSetChanged()
            }
        }
    }

    //照片监听
    fun setSelectPhoto(select: (AidPhoto) -> Unit) {
        this.selectListener = select
        // The click lambda reads selectListener when the click happens, so a later call replaces
        // the target.
        mPhotoAdapter.setOnItemClickListener { _, _, position ->
            selectListener?.invoke(this.mPhotoAdapter.getItem(position))
        }
    }

    //设置当前页面的编辑权限
    fun setViewEnabled(isEnable: Boolean) {
        // Only the audit items change editability; the photo list is not affected.
        auditAdapter.setAllEditable(isEnable)
    }

}
