/*
 * Shows a notice passed in the intent: a plain-text title plus content rendered from HTML by
 * Html.fromHtml.
 */
package net.welrevex.zhlf.ui.activity

import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.annotation.RequiresApi
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseActivity

class NotiveActivity : BaseActivity() {
    companion object{
    }

    private lateinit var title:String
    private lateinit var content:String

    override fun getLayoutId(): Int {
        return R.layout.activity_notive
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initViews() {
        // If either extra is missing, initViews returns early and both views keep their layout
        // text.
        title = intent?.getStringExtra("param_title") ?: return
        content = intent?.getStringExtra("param_content") ?: return
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(content)
    }
}
