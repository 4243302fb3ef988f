/*
 * On click, shows a loading dialog and passes it to goToSuNingShop, together with the current
 * user's disableId and the adapter's context. The id is "" when there is no user or no id, and the
 * call still goes ahead.
 */
package com.welrevex.mvi.ui.adapter

import android.view.View
import com.welrevex.mvi.ui.dialog.LoadingDialog
import com.welrevex.mvi.util.AppUtils

class SuNingShopClickListener(
        val adapter: AidApplyListAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = adapter.context
        val code = AppUtils.getCurrentUser()?.disableId ?: ""
        val loading = LoadingDialog(context).apply {
            show()
        }
        adapter.goToSuNingShop(code, loading, context)
    }

}
