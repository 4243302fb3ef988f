/*
 * Lists service codes from the local SerCode table and marks the ones found in the disabled
 * person's serReq. Tapping a row opens DisReqOneActivity with the person, name and code. initView
 * reads the Disabled argument and the current user, then listens on the event bus for newer
 * Disabled objects. retryLoad builds a raw SQL where-clause from the unit code and refills the
 * adapter. Both the adapter's binding and its click handler read the shared `disabled` field, so
 * it must be set before any row binds.
 */
package net.welrevex.zhlf.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import utils.ActivityNavigator
import util.UserSession

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import androidx.core.os.bundleOf
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.fragment_list.*
import kotlinx.android.synthetic.main.item_list_ser.view.*

import org.greenrobot.greendao.query.WhereCondition

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.SerCode
import net.welrevex.zhlf.ui.activity.staff.DisReqOneActivity

/**
[残疾人服务需求] - 需求类型
 */
class DisReqFragment : BaseVmCommonFragment() {

    /**
     * Used only as the source of a fallback unit code in retryLoad.
     */
    private var user: User? = null
    /**
     * Set from the fragment arguments or a bus event; reading it before either happens throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disabled: Disabled
    private var serCodes: List<SerCode>? = null
    private val viewDataList = arrayListOf<ViewData>()

    /**
     * 列表Adapter
     */
    private val mAdapter: ListAdapter by lazy {
        ListAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val disabled: Disabled = this@DisReqFragment.disabled
                val name = (adapter.getItem(position) as ViewData).name!!
                val code = (adapter.getItem(position) as ViewData).code!!
                ActivityNavigator.startActivity(
                    DisReqOneActivity::class.java, bundleOf(
                        "param_disabled" to disabled,
                        "param_name" to name,
                        "param_code" to code)
                )
            }
        }
    }

    companion object {
        fun newInstance(disabled: Disabled): DisReqFragment {
            val args = Bundle()
            val fragment = DisReqFragment()
            args.putParcelable("param_disabled", disabled)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        user = UserSession.currentUser()
        arguments?.run {
            // `run` is inline, so this `return` leaves initView itself: with no argument, neither
            // the bus observer nor the adapter gets attached.
            disabled = getParcelable("param_disabled") ?: return
        }
        // Tied to the view lifecycle; a full rebind is enough because the selection icons are
        // computed from `disabled` during binding.
        LiveEventBus.get("param_disabled", Disabled::class.java).observe(viewLifecycleOwner, Observer {
            disabled = it as Disabled
            mAdapter.notifyDataSetChanged()
        })
        mRecyclerView.adapter = mAdapter
    }

    override fun retryLoad() {
        super.retryLoad()
        val cSql = StringBuffer()
        // Codes '1' and '2' and their two-character children (LIKE '1_' matches e.g. '12' but not
        // '123') are included regardless of unit.
        cSql.append("(code = '1' ")
            .append("OR code LIKE '1_' ")
            .append("OR code = '2' ")
            .append("OR code LIKE '2_' ")
        // Fall back to the user's unit code when the disabled person's one is missing or too short
        var unitCode = disabled.disBase?.unitCode
        if (unitCode == null || unitCode.length < 17) {
            unitCode = user?.unit?.unitCode
        }
        if (unitCode != null) {
            if (unitCode.length >= 17) {
                // With a 20-character unit code, only this 17-character prefix clause for code 3
                // is added; code 4 also needs at least 23 characters. Rows with unitScope '0'
                // match for any unit.
                cSql.append("OR (code = '3' AND (unitScope='0' OR unitScope = '${unitCode.substring(0, 17)}')) ")
                cSql.append("OR (code LIKE '3_' AND (unitScope='0' OR unitScope = '${unitCode.substring(0, 17)}')) ")
            }
            if (unitCode.length >= 23) {
                cSql.append("OR (code = '4' AND (unitScope='0' OR unitScope = '${unitCode.substring(0, 23)}')) ")
                cSql.append("OR (code LIKE '4_' AND (unitScope='0' OR unitScope = '${unitCode.substring(0, 23)}'))")
            }
        }
        // Closes the parenthesis opened at the start, so the reqIndeed filter applies to every OR
        // branch.
        cSql.append(")").append(" AND reqIndeed = '2' ")
        val queryBuilder = UserSession.serCodeDao().queryBuilder()
        // The string goes into the query as-is, with the unit-code prefixes inlined.
        queryBuilder.where(WhereCondition.StringCondition(cSql.toString()))
        serCodes = queryBuilder.build().list()
        // Cleared first so that a repeated load replaces the rows instead of appending to them.
        viewDataList.clear()
        serCodes!!.forEach { serCode ->
            viewDataList.add(ViewData().apply {
                code = serCode.code
                name = serCode.name
                type = serCode.type
            })
        }
        mAdapter.setList(viewDataList)
    }


    private inner class ListAdapter(layoutResId: Int = R.layout.item_list_ser)
        : BaseQuickAdapter<ViewData, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, viewData: ViewData) {
            helper.itemView.run {
                tvName.text = viewData.name?.replace("\\n", "\n")
                val code = viewData.code!!
                tvName.text = ""
                tvTitle.text = ""
                // One-character codes act as section headers: the name goes in the title and the
                // icon is hidden. Longer codes show the name with literal "\n" sequences turned
                // into line breaks.
                if (code.length == 1) {
                    tvTitle.text = viewData.name
                    ivIcon.visibility = View.INVISIBLE
                } else {
                    tvName.text = viewData.name?.replace("\\n", "\n")
                    ivIcon.visibility = View.VISIBLE
                }
                // Selection is a substring search: with serReq "11,23", code "11" gets the
                // selected icon and "12" does not.
                if (code.length > 1) {
                    ivIcon.setImageResource(
                        if (disabled.disBase?.serReq.orEmpty().indexOf(code) >= 0)
                            R.mipmap.ic_sight_half_selected
                        else R.mipmap.ic_sight_unselect
                    )
                }
            }
        }
    }


    override fun getLayoutId() = R.layout.fragment_list
}
