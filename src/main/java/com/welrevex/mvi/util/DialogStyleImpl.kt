/*
 * Supplies sizes and a background to a_2 from app resources. c and e return sp_24 and sp_10 in
 * pixels, and d returns sp_14 as a float. b builds a rounded, semi-transparent black background.
 */
package com.welrevex.mvi.util

import android.app.Application
import android.graphics.drawable.GradientDrawable
import com.welrevex.mvi.R
import z2.a_2

class DialogStyleImpl : a_2() {

    override fun c(context: Application): Int {
        // getDimension returns pixels as a float; toInt() truncates, so 23.7px becomes 23.
        return context
            .resources
            .getDimension(R.dimen.sp_24)
            .toInt()
    }

    override fun d(context: Application): Float {
        return context
            .resources
            .getDimension(R.dimen.sp_14)
    }

    override fun e(context: Application): Int {
        return context
            .resources
            .getDimension(R.dimen.sp_10)
            .toInt()
    }

    override fun b(context: Application): GradientDrawable {
        val style = GradientDrawable()
        //设置背景颜色
        style.setColor(0x88000000.toInt())
        //设置圆角的弧度
        val radius: Float = context
            .resources
            .getDimension(R.dimen.dialog_ui_round_size)
        style.cornerRadius = radius
        return style
    }



}
