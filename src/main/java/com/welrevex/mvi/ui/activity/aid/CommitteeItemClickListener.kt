/*
 * Clicking is handled for two screens, chosen by kind, with first and second cast per branch. Kind
 * 0 expects the aid code list activity and a text view. Any other kind expects an item map and a
 * committee adapter, and dials the item's phone number or shows a toast.
 */
package com.welrevex.mvi.ui.activity.aid

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.ext.toastMessage

class CommitteeItemClickListener(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        when(kind){
            // Cycles the product filter through all / finished / custom and reloads the list
            0 -> (first as AidCodeListActivity).apply {
                val view = second as AppCompatTextView
                listPosition++
                productKind = listPosition % 3
                view.text = when (productKind) {
                    0 -> "全部"
                    1 -> "成品"
                    else -> "定制"
                }
                // Resetting the offset and clearing the adapter make the reload begin at offset 0
                // with an empty list.
                pageOffset = 0
                adapter.setList(mutableListOf())
                loadInitialData()
            }
            else -> {
                // These casts hold only when kind is nonzero for committee item clicks.
                val item = first as Map<String, Any?>
                val adapter = second as CommitteeActivity.CommitteeAdapter
                val tel: Uri
                // Any exception, such as no app handling the dial intent, shows a failure toast
                // instead.
                try {
                    // A null or empty phone shows a toast rather than dialing.
                    if (!(item["phone"] as CharSequence?).isNullOrEmpty()) {
                        tel = Uri.parse("tel:${item["phone"] as String? ?: ""}")
                        Intent("android.intent.action.DIAL", tel).apply {
                            // NEW_TASK allows starting from the adapter's context, which need not
                            // be an activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            adapter.context.startActivity(this)
                        }
                    } else {
                        "未找到联系电话！".toastMessage()
                    }
                } catch (e: Exception) {
                    "拨号失败！".toastMessage()
                }
            }
        }
    }
}
