/*
 * Holds a compiled pattern for stack-trace locations such as "(MainActivity.kt:42)": a dotted
 * name, a colon and digits in parentheses.
 */
package com.welrevex.mvi.ui.activity.staff

import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.DialogUpdateBinding
import java.util.regex.Pattern

class CrashActivity : BaseCommonVmActivity<DialogUpdateBinding>() {
    companion object {
        private val regexStackTrace: Pattern = Pattern.compile("\\(\\w+\\.\\w+:\\d+\\)")
    }
}
