/*
 * Keeps the owner dialog's checkedSet in step with one checkbox, adding the item's dataValue when
 * it is checked and removing it when it is unchecked.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.CompoundButton
import com.welrevex.mvi.dao.bean.Dict

class DictCheckChangeListener(private val owner: CheckDialog, private val item: Dict) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) owner.checkedSet.add(item.dataValue)
        else owner.checkedSet.remove(item.dataValue)
    }

}
