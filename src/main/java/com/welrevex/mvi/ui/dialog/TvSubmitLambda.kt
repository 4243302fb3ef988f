/*
 * Looks up the tv_submit text view in the dialog builder by id each time it is invoked, without
 * caching it.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R

/**
 * 提交按钮
 */
class TvSubmitLambda(private val builder: AidCustApplDialogBuilder)
    : Function0<AppCompatTextView?>  {
    override fun invoke(): AppCompatTextView? {
        return builder.findViewById(R.id.tv_submit)
    }
}
