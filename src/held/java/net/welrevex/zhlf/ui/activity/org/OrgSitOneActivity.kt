/*
 * Shows, read-only, the sit codes nested under one parent code as an indented checklist. initView
 * must run first: it takes the DisBase, title and parent code from the intent and parses the
 * DisBase sit code into sitMap. initData then loads the child rows on a background thread,
 * collects the non-section codes into selectedCodes, passes both to ConditionChecker and posts the
 * list on the UI thread. The adapter reads sitMap and selectedCodes to pick each row's colour and
 * checked state.
 */
package net.welrevex.zhlf.ui.activity.org

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import condition.ConditionChecker

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.SitCodeDao
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.DisBase

import org.greenrobot.greendao.query.WhereCondition
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import util.UserSession

class OrgSitOneActivity : BaseVmCommonActivity() {

    lateinit var disBase: DisBase
    lateinit var viewName: String
    lateinit var viewCode: String
    /**
     * Keys are the codes recorded in disBase.sitCode; convert draws a row checked and red when its
     * code is a key here.
     */
    private lateinit var sitMap: HashMap<String, String>
    private var viewDataList = ArrayList<ViewData>()

    /**
     * Holds every non-section child code after the loop in initData; convert paints codes found
     * here black and all others light grey.
     */
    private val selectedCodes = mutableSetOf<String>()
    override fun getLayoutId(): Int = R.layout.activity_list

    private val listAdapter: ListAdapter by lazy {
        ListAdapter()
    }

    override fun initView() {
        // The calls are nested, so the header, sitMap and adapter are only set when all three
        // extras are present; otherwise the lateinit fields stay unset.
        intent?.getParcelableExtra<DisBase>("param_disbase")?.let {
            disBase = it
            intent?.getStringExtra("param_name")?.let {
                viewName = it
                intent?.getStringExtra("param_code")?.let {
                    viewCode = it
                    findViewById<TextView>(R.id.tvHeaderTitle).text = viewName
                    sitMap = UserSession.parseSitCode(disBase.sitCode)
                    findViewById<RecyclerView>(R.id.mRecyclerView).adapter = listAdapter
                }
            }
        }
    }

    override fun initData() {
        doAsync {
            // In SQL LIKE, _ matches exactly one character and % any run, so for viewCode "A01"
            // this returns "A011" or "A01B2" but not "A01" itself.
            UserSession.getSitCodeDao().queryBuilder().apply {
                where(WhereCondition.StringCondition("code like ?", viewCode + "_%"))
            }.list().forEach {
                viewDataList.add(ViewData().apply {
                    code = it.code
                    name = it.name
                    type = it.type
                    valCondition = it.valCondition
                })
                if ("section" != it.type) {
                    selectedCodes.add(it.code)
                }
            }
            // Runs after the loop on the same background thread, so it gets the complete
            // selectedCodes set before any row is bound.
            ConditionChecker(null, null, disBase, sitMap, selectedCodes, null).checkSitCodes()
            uiThread {
                listAdapter.setList(viewDataList)
            }
        }
    }

    inner class ListAdapter(layoutResId: Int = R.layout.item_check) :
        BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            item as ViewData
            helper.itemView.apply {
                val code = item.code!!
                val type = item.type!!
                val name = item.name!!
                // indent by the depth of the code
                findViewById<CheckBox>(R.id.chkItem).setPadding((code.length - 3) * 50, 10, 0, 10)
                // Rows are recycled, so the condition icon is hidden and its listener cleared
                // before the non-section branch may show it again.
                findViewById<ImageView>(R.id.ivCondition).visibility = View.GONE
                findViewById<ImageView>(R.id.ivCondition).setOnClickListener(null)
                var textSize = 15f
                val chcked: Boolean
                var color: Int
                if ("section" == type) {
                    chcked = false
                    color = Color.MAGENTA
                    textSize = 16f
                    findViewById<CheckBox>(R.id.chkItem).setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.selector_chk_unselect2),
                        null,
                        null,
                        null
                    )
                } else {
                    color = if (selectedCodes.contains(code)) {
                        Color.BLACK
                    } else {
                        Color.LTGRAY
                    }
                    // Presence in sitMap overrides the grey or black choice: the row turns red and
                    // checked even when its code is not in selectedCodes.
                    chcked = if (sitMap.containsKey(code)) {
                        color = Color.RED
                        true
                    } else {
                        false
                    }
                    findViewById<CheckBox>(R.id.chkItem).setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.selector_chk_type),
                        null,
                        null,
                        null
                    )
                    findViewById<CheckBox>(R.id.chkItem).setOnClickListener {
                        // the list only shows the state, a click must not change it
                        findViewById<CheckBox>(R.id.chkItem).isChecked =
                            !findViewById<CheckBox>(R.id.chkItem).isChecked
                    }
                    val valCondition = item.valCondition
                    // Only rows with a non-empty valCondition show the icon; tapping it shows that
                    // text in a long toast.
                    if (!valCondition.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.ivCondition).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivCondition).setOnClickListener {
                            Toast.makeText(context, item.valCondition, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                findViewById<CheckBox>(R.id.chkItem).isChecked = chcked
                findViewById<CheckBox>(R.id.chkItem).textSize = textSize
                // The name is parsed as HTML, so markup in the stored name is rendered rather than
                // shown literally.
                findViewById<CheckBox>(R.id.chkItem).text = Html.fromHtml(name)
                findViewById<CheckBox>(R.id.chkItem).setTextColor(color)
            }
        }
    }
}
