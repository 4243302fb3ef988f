package ext

import android.view.View
import android.widget.TextView
import com.welrevex.mvi.ext.hideKeyboard

/** View helpers of the aid forms. */
object ViewExt {
    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    /** Shows the text in the view (a hint line hidden until there is something to say). */
    @JvmStatic
    fun showText(view: TextView, text: CharSequence) {
        view.text = text
        view.visibility = View.VISIBLE
    }
}
