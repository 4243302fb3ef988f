/*
 * Shows the requirement codes a disabled person can apply for, and marks each one selected or
 * unselected against that person's serReq. initViews takes the Disabled from the fragment
 * arguments, attaches the adapter and listens on the "disabled" event bus key for a replacement.
 * loadData queries SerCode rows off the main thread, copies them into ViewData and hands the list
 * to the adapter on the UI thread. The adapter reads the current disabled at bind time, so a
 * replaced object shows once the rows are rebound.
 */
package com.welrevex.mvi.ui.fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.sqlite.db.SimpleSQLiteQuery
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.databinding.ItemSerViewBinding
import com.welrevex.mvi.databinding.RecyclerViewBinding
import com.welrevex.mvi.entity.Disabled
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ui.activity.staff.DisReqOneActivity
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import com.welrevex.mvi.util.DaoProvider

/**
 * @description 需求申请
 */
class DisReqFragment : BaseCommonFragment<RecyclerViewBinding>() {

    /**
     * Replaced as a whole by each "disabled" event; the adapter reads this field at bind time and
     * keeps no copy.
     */
    lateinit var disabled: Disabled

    private val dataList = ArrayList<ViewData>()

    private val adapter: DisReqAdapter by lazy { DisReqAdapter() }

    override fun initViews(view: View) {
        // Without a Disabled argument the method returns before the adapter is attached and before
        // the observer is registered.
        disabled = arguments?.getParcelable("disabled") ?: return

        binding.recyclerView.adapter = adapter
        LiveEventBus.get("disabled", Disabled::class.java).observe(viewLifecycleOwner) { disable ->
            disabled = disable
            // Every row is rebound because a new serReq can change the mark on any row.
            adapter.notifyDataSetChanged()
        }
    }

    override fun loadData() {
        doAsync {
            val userCode = user?.unit?.unitCode ?: ""

            // Codes of two characters starting with 1 are always offered; the unit-scoped codes 3
            // and 4 are added below.
            val queryBuilder = StringBuilder("code LIKE '1_' ")
            // unit scopes are passed as bind arguments, not concatenated into the SQL
            val bindArgs = ArrayList<Any>()
            // The 17- and 23-character prefixes of the unit code pick the scope: a 20-character
            // unit code adds only the code 3 clause with one bind argument, and a code of 23 or
            // more characters adds both clauses.
            if (userCode.length >= 17) {
                val subCode = userCode.substring(0, 17)
                queryBuilder.append(" OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ")
                bindArgs.add(subCode)
            }

            if (userCode.length >= 23) {
                val subCode = userCode.substring(0, 23)
                queryBuilder.append(" OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ")
                bindArgs.add(subCode)
            }

            // The brackets make the reqIndeed filter apply to every OR branch; without them AND
            // would bind only to the last branch.
            queryBuilder.insert(0, "(").append(")")
            queryBuilder.append(" AND reqIndeed = '2'")
            queryBuilder.insert(0, "SELECT * FROM SerCode WHERE ")

            DaoProvider.getSerCodeDao2()
                .getSerCodeListBySQL(SimpleSQLiteQuery(queryBuilder.toString(), bindArgs.toTypedArray()))
                .forEach { sitCode ->
                    val viewData = ViewData()
                    viewData.code = sitCode.code
                    viewData.name = sitCode.name
                    viewData.type = sitCode.type
                    dataList.add(viewData)
                }

            runOnUi { adapter.setList(dataList) }
        }
    }

    inner class DisReqAdapter :
        BaseQuickAdapter<ViewData, BaseDataBindingHolder<ItemSerViewBinding>>(R.layout.item_ser_view) {

        override fun convert(holder: BaseDataBindingHolder<ItemSerViewBinding>, item: ViewData) {
            holder.dataBinding?.let {
                val sitCode = item
                val txtCondition = it
                txtCondition.viewData = sitCode


                // serReq is searched as plain text, so code "11" counts as selected in "11,12".
                val code = disabled.disBase?.serReq.orEmpty()
                // A row counts as selected when its code occurs in serReq. A null serReq shows
                // every row unselected.
                txtCondition.drawable = if (code.indexOf(sitCode.code) >= 0) {
                    ContextCompat.getDrawable(context, R.mipmap.ic_sight_half_selected)
                } else {
                    ContextCompat.getDrawable(context, R.mipmap.ic_sight_unselect)
                }
                // Opens the detail screen for this code and passes it the current disabled along
                // with the row's name and code.
                txtCondition.tvCondition.setOnClickListener {
                    DisReqOneActivity.startDisReqActivity(requireActivity(), disabled, sitCode.name, sitCode.code)
                }
            }

        }
    }
}
