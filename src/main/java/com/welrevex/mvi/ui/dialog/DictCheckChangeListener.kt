package com.welrevex.mvi.ui.dialog

import android.widget.CompoundButton
import com.welrevex.mvi.dao.bean.Dict

class DictCheckChangeListener(private val owner: CheckDialog<Dict>, private val item: Dict) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Selection is keyed by dataValue, so items sharing a dataValue toggle together.
        if (isChecked) owner.selectedItems.add(item.dataValue)
        else owner.selectedItems.remove(item.dataValue)
    }

}
