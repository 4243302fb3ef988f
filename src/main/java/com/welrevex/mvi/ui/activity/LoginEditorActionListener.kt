/*
 * Lets the keyboard's search action submit the login form by clicking the commit button.
 */
package com.welrevex.mvi.ui.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.welrevex.mvi.databinding.ActivityLoginBinding

class LoginEditorActionListener(
    private val binding: ActivityLoginBinding,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is consumed. Returning false for any other action leaves it to
        // the default editor handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            binding.commitButton.performClick()
            true
        } else {
            false
        }
    }
}
