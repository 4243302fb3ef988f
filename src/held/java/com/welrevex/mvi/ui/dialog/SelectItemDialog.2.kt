package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrevex.mvi.R
import com.welrevex.mvi.entity.AidCode
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.util.getCurrentUser
import crypto.aesEncrypt
import kotlinx.coroutines.launch

class SelectItemDialog(context: Context, val code: String?, val lifecycleScope: LifecycleCoroutineScope) : BaseDialog(context), OnItemClickListener {

    var callback: ((data: Any?) -> Unit)? = null

    private var pageOffset = 0
    private val pageSize = 20

    private val tvTitle by lazy { findViewById<AppCompatTextView>(R.id.tvTitle) }
    private val adapter by lazy { AidCodeItemAdapter().apply { setOnItemClickListener(this@SelectItemDialog) } }

    init {
        setContentLayout(R.layout.dialog_rad)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        findViewById<AppCompatImageView>(R.id.ivClose)?.setOnClickListener { dismiss() }
        loadList()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = this@SelectItemDialog.adapter.getItem(position) as AidCode
        val code = item.code
        if (this.code == code) {
            toastMessage("不能选择通用辅具！")
            return
        }
        val dialog = ConfirmDialog(context)
        dialog.setMessage("""请确认将辅具改为 “${item.name}”""")
        dialog.setConfirmListener {
            dismiss()
            callback?.invoke(item)
        }
        dialog.show()
    }

    fun loadList() {
        val map = mutableMapOf<String, String>()
        getCurrentUser()?.userName?.let {
            // single quotes are doubled so the user name stays inside the SQL literal
            map["whereSQL"] = "IdentNum = '${it.replace("'", "''")}'".aesEncrypt()
            map["limit"] = pageSize.toString()
            map["offset"] = pageOffset.toString()
            map["changeCode"] = "change"
            map["param"] = "Get_Aid_Code_List"

            lifecycleScope.launch { fetchAidCodeList(map, this@SelectItemDialog) }
        }
    }
}
