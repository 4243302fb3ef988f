/*
 * Lists the situation codes under one parent code and marks the ones already recorded for a
 * person. initView reads the DisBase, title and parent code from the intent and parses the
 * person's sitCode into sitMap. initData loads the child codes on a background thread, puts each
 * non-section code into checkedCodes, and passes both sets to SitSaver. It then posts the list to
 * the adapter on the UI thread. ListAdapter reads the two sets to colour and tick each row.
 */
package net.welrevex.zhlf.ui.activity.ppc

import android.graphics.Color
import android.text.Html
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.activity_list.*
import kotlinx.android.synthetic.main.item_check.view.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.SitCodeDao
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.model.daobean.SitCode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import saver.SitSaver
import util.UserSession
import v4.ConditionClickListener
import v4.ItemCheckListener

class PpcSitOneActivity: BaseVmCommonActivity() {
    lateinit var viewName:String
    lateinit var viewCode:String
    var items = arrayListOf<ViewData>()
    /**
     * Filled in initData with the code of each non-section item loaded; rows in this set are drawn
     * black.
     */
    val checkedCodes = mutableSetOf<String>()
    val mAdapter by lazy {
        ListAdapter()
    }

    lateinit var disBase: DisBase
    /**
     * Codes already recorded for this person, parsed from disBase.sitCode; rows whose code is a
     * key are ticked and drawn red.
     */
    lateinit var sitMap:HashMap<String, String>

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initView() {
        disBase = intent?.getParcelableExtra("param_disbase") ?: return
        viewName = intent?.getStringExtra("param_name") ?: return
        viewCode = intent?.getStringExtra("param_code") ?: return
        tvHeaderTitle.text = viewName

        sitMap = UserSession.parseSitMap(disBase.sitCode)

        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        doAsync {
            val qb = UserSession.sitCodeDao().queryBuilder()
            // In LIKE, _ matches exactly one character and % any run. So for viewCode A01 this
            // returns A011 or A01B2 but never A01 itself.
            qb.where(SitCodeDao.Properties.Code.like("${viewCode}_%"))
            val codes = qb.list() as ArrayList<SitCode>
            for (item in codes) {
                val data = ViewData()
                data.code = item.code
                data.name = item.name
                data.type = item.type
                data.valCondition = item.valCondition
                items.add(data)

                if ("section" != item.type) {
                    checkedCodes.add(item.code)
                }
            }

            // Runs only after checkedCodes is complete, together with the person's current sitMap.
            SitSaver(null, null, disBase, sitMap, checkedCodes, null).save()

            uiThread {
                mAdapter.setList(items)
            }
        }
    }

    inner class ListAdapter(layoutId: Int = R.layout.item_check) :
        BaseQuickAdapter<ViewData, BaseViewHolder>(layoutId) {

        override fun convert(holder: BaseViewHolder, item: ViewData) {
            item.apply {
                // A null code, type or name throws here, so each SitCode row must have all three.
                val code = code!!
                val type = type!!
                val name = name!!
                val ctx = holder.itemView

                var fontSize = 15f
                var fontColor = Color.LTGRAY
                var isChecked = false

                // indent the item by its depth in the code hierarchy
                ctx.chkItem.setPadding((code.length - 3) * 50, 10, 0, 10)
                // Holders are recycled and may still show an earlier row's condition icon and
                // listener, so both are reset before the type check.
                ctx.ivCondition.visibility = View.GONE
                ctx.ivCondition.setOnClickListener(null)

                if ("section" != type) {
                    fontSize = 15f
                    if (checkedCodes.contains(code)) {
                        fontColor = Color.BLACK
                    }
                    // The recorded check comes after the loaded check and overrides its colour, so
                    // a code in both sets is shown red and ticked.
                    if (sitMap.containsKey(code)) {
                        isChecked = true
                        fontColor = Color.RED
                    }

                    ctx.chkItem.setCompoundDrawablesWithIntrinsicBounds(
                        ctx.resources.getDrawable(R.drawable.selector_chk_type),
                        null,
                        null,
                        null
                    )

                    ctx.chkItem.setOnClickListener(ItemCheckListener(ctx))

                    // The condition icon appears only for codes with a non-empty valCondition, and
                    // its listener receives this adapter and the item.
                    if (!(valCondition.isNullOrEmpty())) {
                        ctx.ivCondition.visibility = View.VISIBLE
                        ctx.ivCondition.setOnClickListener(ConditionClickListener(this@ListAdapter, this@apply))
                    }
                } else {
                    // Section headers get larger magenta text and an unselected box icon.
                    fontSize = 16f
                    fontColor = Color.MAGENTA
                    ctx.chkItem.setCompoundDrawablesWithIntrinsicBounds(
                        ctx.resources.getDrawable(R.drawable.selector_chk_unselect2),
                        null,
                        null,
                        null
                    )
                }

                ctx.chkItem.isChecked = isChecked
                ctx.chkItem.textSize = fontSize
                // The name is parsed as HTML, so tags in it are rendered rather than shown.
                ctx.chkItem.text = Html.fromHtml(name)
                ctx.chkItem.setTextColor(fontColor)
            }
        }
    }
}
