package listener

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

/** The phone icon of a committee member's row: dials the member's MobilePhone. */
class CommitteeClickListener(private val itemView: View, private val item: Map<*, *>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = itemView.context
        val phone = item["MobilePhone"] as String?
        if (phone.isNullOrEmpty()) {
            Toast.makeText(context, "未找到联系电话！", Toast.LENGTH_SHORT).show()
            return
        }
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
