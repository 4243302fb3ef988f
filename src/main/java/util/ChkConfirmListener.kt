package util

import android.view.View
import net.welrevex.zhlf.model.daobean.Dict
import per.goweii.anylayer.Layer

/** OK of a multiple choice: the ticked values, each as "\$v\$", joined with "|". */
class ChkConfirmListener(private val selected: Set<Dict>, private val layer: Layer, private val callback: ResultCallback<String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        layer.dismiss()
        callback.onResult(selected.joinToString("|") { "\$" + it.dataValue + "\$" })
    }
}
