/*
 * Turns a row click into one of four actions, chosen by the action code, casting the shared
 * adapter and payload to the types each branch needs. Code 0 reads "Code" from a map payload and
 * calls goToJdShop with a loading dialog that is already showing. Code 1 opens
 * ActivityCustSerAccList. Code 2 and every other code pass a SerNode to a tree adapter's callback.
 * If the adapter or payload has the wrong type, ClassCastException is thrown.
 */
package com.welrevex.mvi.ui.adapter

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrevex.mvi.ui.activity.aid.ActivityCustSerAccList
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.ui.dialog.LoadingDialog
import com.welrevex.mvi.util.AppUtils
import kotlinx.coroutines.launch

class ActionClickListener(
        val adapter: BaseQuickAdapter<*, *>,
        val payload: Any?,
        val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> with(adapter as AidApplyListAdapter) {
                val context = this.context
                // The !! throws NullPointerException when the map has no "Code" entry.
                val code = (payload as Map<*, *>)["Code"]!! as String
                val user = AppUtils.getCurrentUser()?.userName ?: ""
                // When there is no current user, or the user name is null, user is "" and the
                // click does nothing.
                if (user.isNotEmpty()) {
                    val loading = LoadingDialog(context).apply {
                        show()
                    }
                    goToJdShop(
                                    user, code, loading, context
                    )
                }
            }
            1 -> with(adapter as AidApplyListAdapter) {
                context.startActivity(
                        Intent(
                                context,
                                ActivityCustSerAccList::class.java)
                                .apply {
                                    putExtra("Code", payload as String)
                                }
                )
            }
            2 -> with(adapter as SerTreeAdapter) {
                val item = payload as SerNode
                // The whole list is redrawn before the callback receives the node.
                notifyDataSetChanged()
                callback(item)
            }
            else -> with(adapter as SitTreeAdapter) {
                val item = payload as SerNode
                notifyDataSetChanged()
                callback(item)
            }
        }
    }

}
