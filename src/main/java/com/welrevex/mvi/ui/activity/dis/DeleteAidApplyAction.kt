/*
 * Shows the owner's dialog, then has the owner's view model delete the apply with the given ID by
 * dispatching a DelData request.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import com.welrevex.mvi.http.DelData

class DeleteAidApplyAction(
    private val owner: AidApplyInfoActivity,
    private val applyID: String
) : () -> Unit {
    override fun invoke() {
        owner.showDialog()
        owner.viewModel.dispatch(
            DelData(
                linkedMapOf("param" to "Delete_Aid_Apply", "ApplyID" to applyID)
            )
        )
    }
}
