package listener

import android.app.Activity
import android.view.View
import android.widget.Button
import net.welrevex.zhlf.model.bean.GetData
import per.goweii.anylayer.Layer

/** OK on the result of a save: closes the result, and after a success also the screen. */
class ResultEnsureClickListener(
    private val button: Button,
    private val layer: Layer,
    private val activity: Activity,
    private val data: GetData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        layer.dismiss(true)
        if (data.isSuccess) activity.finish()
    }
}
