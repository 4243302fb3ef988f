/*
 * A link in the privacy dialog that opens the policy page in the app's web screen, passing the
 * title and address under the param_web_ keys.
 */
package util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import utils.ActivityNavigator
import net.welrevex.zhlf.ui.activity.AgentWebActivity

/** The 《privacy policy》 link of the privacy dialog: opens the policy page. */
class PrivacySpan : ClickableSpan() {
    override fun onClick(widget: View) {
        ActivityNavigator.startActivity(AgentWebActivity::class.java, mapOf(
            "param_web_title" to "隐私政策",
            "param_web_url" to "http://www.privacy-site.example/Themes/Manages/隐私政策.html"))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Removes the underline the base span draws; the link colour set by the base class stays.
        ds.isUnderlineText = false
    }
}
