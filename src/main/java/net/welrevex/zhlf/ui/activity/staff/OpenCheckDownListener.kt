/*
 * Stateless singleton click listener that opens CheckDownActivity through ActivityNavigator,
 * whichever view was clicked.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.view.View
import com.welrevex.mvi.ui.activity.staff.CheckDownActivity

import utils.ActivityNavigator

/**
 * 查看下载数据点击事件
 *
 */
object OpenCheckDownListener:View.OnClickListener{
    override fun onClick(v: View?) {
        ActivityNavigator.instance.startActivity(CheckDownActivity::class.java)
    }
}
