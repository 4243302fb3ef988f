/*
 * Builds the fund-source spinner labels by copying each Dict's dataName from the dialog's dictList
 * in order, then inserting 未选择 at index 0.
 */
package com.welrevex.mvi.ui.dialog

class DetailedDialogFundSourcesSource(
    private val dialog: DetailedDialog
) : () -> List<String> {
    override fun invoke(): List<String> {
        val dictNames = mutableListOf<String>()
        for (dict in dialog.dictList.value) {
            // The !! throws for any Dict without a dataName; an empty dictList yields just
            // ["未选择"].
            dictNames.add(dict.dataName!!)
        }
        dictNames.add(0, "未选择")
        return dictNames
    }
}
