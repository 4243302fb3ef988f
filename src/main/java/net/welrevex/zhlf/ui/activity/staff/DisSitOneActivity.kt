/*
 * Shows the child codes of one code as a checklist and edits the saved code selections of a
 * disabled person's record. initView reads the record, title and parent code from the intent and
 * parses the record's stored code string into sitMap. initData then loads the matching codes from
 * the local database on a background thread, passes the non-section codes to LinkageChecker and
 * hands the rows to the adapter on the UI thread. Tapping a row adds or removes its code in
 * sitMap, and onDestroy turns sitMap back into a string in the record and posts the record on the
 * event bus.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.View

import util.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.classic.common.MultipleStatusView

import com.jeremyliao.liveeventbus.LiveEventBus
import listener.TipClickListener

import kotlinx.android.synthetic.main.activity_list.*
import kotlinx.android.synthetic.main.item_check.view.*

import org.greenrobot.greendao.query.WhereCondition

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.SitCode

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import checker.LinkageChecker

class DisSitOneActivity: BaseVmCommonActivity() {

    /**
     * Rows for the list, filled on the background thread in initData before the adapter receives
     * them on the UI thread.
     */
    private val items = ArrayList<ViewData>()

    /**
     * Codes of the non-section rows; the adapter draws codes in this set in black and other
     * non-section codes in light gray.
     */
    private val selectedCodes = mutableSetOf<String>()
    private lateinit var viewCode: String
    private lateinit var viewName: String
    private lateinit var disabled: Disabled

    /**
     * Code-to-name map of the codes chosen for the record; a row is checked exactly when its code
     * is a key here, and this map is what onDestroy writes back.
     */
    private lateinit var sitMap: HashMap<String, String>
    private val mAdapter: ListAdapter by lazy { ListAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_list

    override fun initView() {
        disabled = intent?.getParcelableExtra("param_disabled") ?: return
        viewName = intent?.getStringExtra("param_name") ?: return
        viewCode = intent?.getStringExtra("param_code") ?: return

        tvHeaderTitle.text = viewName

        statusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)

        sitMap = UserSession.stringToMap(disabled.disBase?.sitCode)

        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        super.initData()

        doAsync {
            val dao = UserSession.getSitCodeDao()

            // child codes: the current code followed by at least one more character
            val queryBuilder = dao.queryBuilder()
            // Doubles each single quote so a quote in the code stays inside the SQL string literal
            // built below, e.g. a code a'b becomes a''b.
            val codeLiteral = viewCode.replace("'", "''")
            queryBuilder.where(WhereCondition.StringCondition("code like '${codeLiteral}_%'"))
            queryBuilder.build().list().forEach {
                items.add(ViewData().apply {
                    code = it.code
                    name = it.name
                    type = it.type
                    valCondition = it.valCondition
                })
                // Section rows are headings, so only the other rows go into selectedCodes.
                if ("section" != it.type) {
                    selectedCodes.add(it.code)
                }

            }

            LinkageChecker(null, null, disabled.disBase, sitMap, selectedCodes, null).check()

            uiThread {
                mAdapter.setList(items)
                statusView?.b()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Nothing is written or posted when the record has no base part; otherwise the edited map
        // replaces the stored string and the whole record is sent to listeners of the
        // param_disabled key.
        disabled.disBase?.let {
            it.sitCode = UserSession.mapToString(sitMap)

            // publish the updated record
            LiveEventBus.get("param_disabled", Disabled::class.java).post(disabled)
        }
    }

    /**
     * Binds one row; because view holders are reused, each branch sets the click listener, icon,
     * condition visibility and checked state again so nothing from a previously bound row carries
     * over.
     */
    inner class ListAdapter(layoutResId: Int = R.layout.item_check): BaseQuickAdapter<ViewData, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: ViewData) {
            val it = helper.itemView

            // The !! calls throw if a row lacks a code, type or name; the code length also sets
            // the indent below: a three-character code gets no left padding and each extra
            // character adds 50 pixels, so a five-character code is indented 100.
            var code = item.code!!
            val type = item.type!!
            val name = item.name!!

            // indent deeper codes further
            it.chkItem.setPadding((code.length-3)*50,10, 0, 10)

            val typeface: Typeface
            var textColor: Int
            val textSize: Float
            var isChecked = false
            // Section headings are bold, magenta, always unchecked and ignore taps.
            if ("section" == type) {
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textColor = Color.MAGENTA
                isChecked = false
                it.chkItem.setOnClickListener(null)
                it.ivCondition.visibility = View.GONE
                it.chkItem.setCompoundDrawablesWithIntrinsicBounds(it.resources.getDrawable(R.drawable.selector_chk_unselect2),null,null,null)
                textSize = 16f
            } else {
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                // Light gray marks a code that is not in selectedCodes; the red color and checked
                // state below override this for codes already in sitMap.
                textColor = if (selectedCodes.contains(code)) Color.BLACK else Color.LTGRAY
                textSize = 15f
                if (sitMap.containsKey(code)) {
                    textColor = Color.RED
                    isChecked = true
                }
                it.chkItem.setCompoundDrawablesWithIntrinsicBounds(it.resources.getDrawable(R.drawable.selector_chk_type),null,null,null)
                // The listener reads the checked state the view has already toggled to, updates
                // sitMap, then redraws all rows so colors follow the new selection.
                it.chkItem.setOnClickListener { _ ->
                    if (it.chkItem.isChecked) {
                        sitMap[code] = item.name ?: ""
                    } else {
                        sitMap.remove(code)
                    }
                    notifyDataSetChanged()
                }

                // The condition icon appears only when the code has condition text, and tapping it
                // shows that text through TipClickListener.
                if (!item.valCondition.isNullOrEmpty()) {
                    it.ivCondition.visibility = View.VISIBLE
                    it.ivCondition.setOnClickListener(TipClickListener(item.valCondition!!))
                } else {
                    it.ivCondition.visibility = View.GONE
                }
            }

            it.chkItem.isChecked = isChecked
            it.chkItem.textSize = textSize
            // The name is parsed as HTML, so markup in stored names is rendered rather than shown
            // as text.
            it.chkItem.text = Html.fromHtml(name)
            it.chkItem.setTextColor(textColor)
            it.chkItem.typeface = typeface
        }
    }

    companion object
}
