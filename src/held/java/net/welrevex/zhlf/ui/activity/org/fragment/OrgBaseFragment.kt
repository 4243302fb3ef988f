/*
 * Lists the base-survey fields of one DisBase record together with the current value of each.
 * initView pulls the DisBase and BaseSurvey from the fragment arguments and parses sitMap;
 * lazyLoadData then, on a background thread, calls ConditionChecker with the shared code sets and
 * dataList, appends one ViewData per DAO row filled by DictPickerHelper, and hands dataList to the
 * adapter on the UI thread. The adapter greys names whose code is in selectedCodes and picks the
 * icon by whether selName is set.
 */
package net.welrevex.zhlf.ui.activity.org.fragment

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import condition.ConditionChecker

import helper.DictPickerHelper

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisBase

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import util.UserSession

class OrgBaseFragment : BaseVmCommonFragment() {

    private lateinit var disBase: DisBase

    private lateinit var baseSurvey: BaseSurvey

    private lateinit var sitMap: Map<String, String>

    private var dataList = mutableListOf<ViewData>()

    /**
     * Passed to ConditionChecker together with selectedSubCodes; convert greys the name of any
     * code found in it.
     */
    private var selectedCodes = mutableSetOf<String>()

    private var selectedSubCodes = mutableSetOf<String>()

    override fun getLayoutId(): Int = R.layout.recycler_view

    private val listAdapter: ListAdapter by lazy {
        ListAdapter()
    }

    override fun initView() {
        arguments?.let { bundle ->
            bundle.getParcelable<DisBase>("param_disbase")?.let {
                disBase = it
                // baseSurvey and sitMap are only set when both the DisBase and BaseSurvey
                // arguments are present.
                bundle.getParcelable<BaseSurvey>("param_basesurvey")?.let {
                    baseSurvey = it
                    sitMap = UserSession.parseSitCode(disBase.sitCode)
                }
            }
        }

        // The adapter is attached even when the arguments are missing, unlike sitMap.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = listAdapter
        }
    }

    override fun lazyLoadData() {
        doAsync {
            // Called before the DAO rows are appended, so anything it places in dataList comes
            // before them, and it runs on this thread before setList is posted.
            ConditionChecker(selectedCodes, selectedSubCodes, disBase, sitMap, null, dataList).checkBaseCodes()
            UserSession.getDisCodeDao().queryBuilder().apply {
                where(DisCodeDao.Properties.Grp.a("disBase"))
                f(DisCodeDao.Properties.IsCond)
            }.list().forEach {
                dataList.add(ViewData().apply {
                    code = it.code
                    name = it.name
                    type = it.type
                    dictType = if (it.dictType == null) {
                        ""
                    } else {
                        it.dictType
                    }
                    // The value source depends on type and code: the inquirer, inquirerTime and
                    // surveyPhone inputs and the inquirerTime date read from baseSurvey, every
                    // other inp, rad, date and tree field from disBase; rows of any other type get
                    // no value filled.
                    when (type) {
                        "inp" -> {
                            when (code) {
                                "inquirer", "inquirerTime", "surveyPhone" ->
                                    DictPickerHelper.fillInput(this@apply, baseSurvey)
                                else -> DictPickerHelper.fillInput(this@apply, disBase)
                            }
                        }
                        "rad" -> DictPickerHelper.fillRadio(this@apply, disBase)
                        "date" -> {
                            if ("inquirerTime" == code) {
                                DictPickerHelper.fillDate(this@apply, baseSurvey)
                            } else {
                                DictPickerHelper.fillDate(this@apply, disBase)
                            }
                        }
                        "tree" -> DictPickerHelper.fillTree(this@apply, disBase)
                    }
                })
            }
            uiThread {
                listAdapter.setList(dataList)
            }
        }
    }

    inner class ListAdapter(layoutResId: Int = R.layout.item_list_base) :
        BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            holder.itemView.apply {
                item as ViewData
                findViewById<TextView>(R.id.tvName).text = item.name
                findViewById<TextView>(R.id.tvSelName).text = item.selName
                // Both colours are set explicitly so a recycled view never keeps the previous
                // row's colour.
                if (selectedCodes.contains(item.code)) {
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.LTGRAY)
                } else {
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.BLACK)
                }
                // selName is never assigned in this file; a non-empty one switches the icon to the
                // selected form.
                if (item.selName.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_unselect)
                } else {
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_selected)
                }
            }
        }
    }
}
