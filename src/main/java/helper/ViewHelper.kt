package helper

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** What a clicked field does first: the soft keyboard goes away. */
object ViewHelper {
    @JvmStatic
    fun onViewClick(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
