/*
 * Shows the requirement codes found under one parent code as a checklist for one disabled person's
 * record, and lets the user toggle which codes are recorded. initView reads the record, the title
 * and the parent code from the intent, then parses the record's serReq string into reqMap.
 * initData queries the matching SerCode rows on a background thread, runs ReqCodeUpdater over them
 * and hands the list to the adapter. Each non-section click toggles one code through
 * ReqCodeUpdater, and onDestroy writes reqMap back into serReq and posts the record. Reads and
 * writes of reqMap happen on background and main threads, so each one after parsing locks on the
 * map.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_list.*
import kotlinx.android.synthetic.main.item_check.view.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.daobean.SerCode
import net.welrevex.zhlf.relation.GetTip

import org.greenrobot.greendao.query.WhereCondition
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import listener.TipClickListener
import req.ReqCodeUpdater
import util.UserSession

class DisReqOneActivity : BaseVmCommonActivity(){

    lateinit var viewName: String
    lateinit var viewCode: String

    lateinit var disabled:Disabled

    /**
     * Filled by initData and given to the adapter, so it holds the rows in query order.
     */
    var serCodes: ArrayList<SerCode> = ArrayList()

    lateinit var reqMap: HashMap<String, String>

    /**
     * Holds every queried code whose type is not "section"; the adapter draws these black instead
     * of grey.
     */
    val selectedCodes = mutableSetOf<String>()


    override fun getLayoutId(): Int = R.layout.activity_list

    private val mAdapter: ListAdapter by lazy { ListAdapter() }



    override fun initView() {
        mLayoutStatusView = findViewById(R.id.multipleStatusView)
        mLayoutStatusView?.e()


        disabled = intent?.getParcelableExtra("param_disabled") ?: return
        viewName = intent?.getStringExtra("param_name") ?: return
        viewCode = intent?.getStringExtra("param_code") ?: return

        reqMap = UserSession.strToMap(disabled.disBase?.serReq)


        tvHeaderTitle.text = viewName
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        doAsync{
            // A unit code shorter than 17 characters falls back to the logged-in user's unit code.
            var unitCode = disabled.disBase?.unitCode ?: ""
            if (unitCode.length < 17){
                unitCode = UserSession.getUser()?.unit?.unitCode ?: ""
            }
            val sql = StringBuffer()
            // values are bound as query parameters
            val args = ArrayList<Any>()
            // With viewCode "301" and a unit code of at least 17 characters, rows match when code
            // starts with "301" plus at least one more character, and unitScope is '0' or equals
            // the first 17 characters. Codes starting with "4" need 23 characters and compare 23.
            // Any other case filters on the prefix alone.
            if (viewCode.startsWith("3") && unitCode.length >= 17){
                sql.append(""" (code LIKE ? AND (unitScope='0' OR unitScope = ?)) """)
                args.add(viewCode + "_%")
                args.add(unitCode.substring(0, 17))
            }else if (viewCode.startsWith("4") && unitCode.length >= 23){
                sql.append(""" (code LIKE ? AND (unitScope='0' OR unitScope = ?))""")
                args.add(viewCode + "_%")
                args.add(unitCode.substring(0, 23))
            }else{
                sql.append(""" code like ? """)
                args.add(viewCode + "_%")
            }
            // Each branch leaves a complete condition, so this AND applies to the whole filter.
            sql.append(""" AND reqIndeed = '2' """)

            val query = UserSession.getSerCodeDao().queryBuilder().where(WhereCondition.StringCondition(sql.toString(), *args.toTypedArray()))

            val serCodes: List<SerCode> = query.build().list()
            serCodes.forEach {
                this@DisReqOneActivity.serCodes.add(it)
                if ("section" != it.type) {
                    this@DisReqOneActivity.selectedCodes.add(it.code)
                }
            }

            // Locked because click handlers can run ReqCodeUpdater on the same map from other
            // threads.
            synchronized(reqMap) { ReqCodeUpdater(disabled.disBase, reqMap, selectedCodes, null).execute() }

            // The adapter is changed only on the main thread, after the query has finished.
            uiThread {
                mAdapter.setList(this@DisReqOneActivity.serCodes)
                mLayoutStatusView?.b()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        disabled.disBase?.let {
            // Serialized under the lock so that a click update still running in the background
            // does not change the map while it is written out.
            it.serReq = synchronized(reqMap) { UserSession.mapToStr(reqMap) }
            LiveEventBus.get("param_disabled", Disabled::class.java).post(disabled)
        }
    }

    inner class ListAdapter(layoutResId: Int = R.layout.item_check) : BaseQuickAdapter<SerCode, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: SerCode) {
            with(helper.itemView){
                val code = item.code!!
                val type = item.type!!
                var name = item.name!!

                ivCondition?.visibility = View.INVISIBLE
                //通过设置内左边距 来实现 树状的布局，保持code名称的左对齐
                chkItem.setPadding(50 * (code.length - 3), 10, 0, 10)

                var style = Typeface.NORMAL
                var checked = false

                // Section rows are bold and magenta, are never checked and have no click handler.
                val textColor = if ("section" == type){
                    style = Typeface.BOLD
                    chkItem.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.selector_chk_unselect2),null,null,null)
                    chkItem.setOnClickListener(null)
                    0xFFFF00FF
                }else{
                    style = Typeface.NORMAL
                    // Grey if the code was not selected by the query, black if it was, and red and
                    // checked if reqMap already holds it.
                    var color = if (!this@DisReqOneActivity.selectedCodes.contains(code)) 0xFFCCCCCC else 0xFF000000
                    if (synchronized(reqMap) { reqMap.containsKey(code) }){
                        color = 0xFFFF0000
                        checked = true
                    }
                    chkItem.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.selector_chk_type),null,null,null)
                    // Checking puts the code into reqMap with an empty value and passes it to
                    // ReqCodeUpdater as selected. Unchecking does not touch the map here and
                    // passes the code as unselected instead.
                    chkItem.setOnClickListener{ if (it is CheckBox){
                        doAsync { synchronized(reqMap) {
                            if (it.isChecked){
                                reqMap[code] = ""
                                val selectedCodes = mutableSetOf<String>().also { set -> set.add(code) }
                                ReqCodeUpdater(disabled.disBase, reqMap, selectedCodes, null).execute()
                            }else{
                                val unselectedCodes = mutableSetOf<String>().also { set -> set.add(code) }
                                ReqCodeUpdater(disabled.disBase, reqMap, null, unselectedCodes).execute()
                            }
                        }}
                    }}


                    val text = GetTip.getTip(item, GetTip.Tip.REQTIP)
                    // The info icon stays invisible unless the tip text is non-empty.
                    if (text.isNotEmpty()){
                        ivCondition?.visibility = View.VISIBLE
                        ivCondition?.setOnClickListener(TipClickListener(text))
                    }
                    color
                }

                if ("radTxtGrp" == item.type || "radNumGrp" == item.type || "radTxtNumGrp" == item.type) {
                    name = "<u>$name</u>" //支持标签
                }
                chkItem?.isChecked = checked
                // Bold section rows use 16 sp text, all other rows use 15 sp.
                chkItem?.textSize = if (style == Typeface.BOLD) 16F else 15F
                chkItem?.setTypeface(null, style)
                // Parsed as HTML so that the <u> tag added above is shown as an underline.
                chkItem?.text = Html.fromHtml(name)
                chkItem?.setTextColor(textColor.toInt())

            }
        }
    }

    companion object

}
