/*
 * Shows two-character body-part codes from the local SitCode table as a list and marks each row
 * when the current Disabled record's site-code string contains that code. The record comes from
 * the fragment arguments and is replaced whenever a "param_disabled" event is posted on
 * LiveEventBus, which redraws the rows. retryLoad passes the parsed site codes through
 * LinkageChecker, rebuilds the stored string, reposts the record and reloads the list. When both
 * an identity number and a disability number exist, it also asks the view model for a level flag,
 * whose "mzData" HTML is shown in a text view.
 */
package net.welrevex.zhlf.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import checker.LinkageChecker

import com.jeremyliao.liveeventbus.LiveEventBus

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.dao.SitCodeDao
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.SitCode
import net.welrevex.zhlf.ui.activity.staff.DisSitOneActivity

import org.greenrobot.greendao.query.WhereCondition
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import util.UserSession

/**
 * 残疾情况界面
 */
class DisSitFragment : BaseVmCommonFragment() {

    private var sitCodes: List<SitCode>? = null
    private val viewDataList = arrayListOf<ViewData>()
    private lateinit var disabled: Disabled

    /**
     * Built lazily, so the click listener is attached only once; a tap passes the tapped row's
     * code to openSitOneActivity.
     */
    private val mAdapter by lazy {
        ListAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                openSitOneActivity((adapter.getItem(position) as ViewData).code)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        arguments?.apply {
            // The return leaves initView itself, so a missing argument also skips the observer and
            // the adapter hookup; disabled then stays uninitialised, and retryLoad or convert
            // would fail on reading it.
            disabled = getParcelable<Disabled>("param_disabled") ?: return
        }

        // The post in retryLoad also arrives here, so the rows are redrawn after the site codes
        // are rebuilt.
        LiveEventBus.get("param_disabled", Disabled::class.java).observe(viewLifecycleOwner) {
            disabled = it
            mAdapter.notifyDataSetChanged()
        }

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun retryLoad() {
        super.retryLoad()

        //初始化残疾部位
        disabled.disBase?.also { disBase2 ->

            //解析部位详细代码存入DisBase
            val sitCodeMap = UserSession.parseSitCode(disBase2.sitCode)
            // Only the DisBase and its parsed map are given to the checker; the other four
            // arguments are null.
            LinkageChecker(null, null, disBase2, sitCodeMap, null, null).check()

            //更新显示数据
            disBase2.sitCode = UserSession.buildSitCode(sitCodeMap)
            LiveEventBus.get("param_disabled", Disabled::class.java).post(disabled)
        }

        //查询两位代码的部位
        val sitCodeDao = UserSession.provideSitCodeDao()
        // The raw SQL condition keeps only codes exactly two characters long, for example "01" but
        // not "0101".
        sitCodes = sitCodeDao.queryBuilder().where(WhereCondition.StringCondition("length(code)=2")).build().list()
        // Cleared before refilling, so repeated retryLoad calls do not duplicate rows.
        viewDataList.clear()
        sitCodes?.forEach {
            val viewData = ViewData()
            viewData.code = it.code
            viewData.name = it.name
            viewData.type = it.type
            viewDataList.add(viewData)
        }
        mAdapter.setList(viewDataList)

        val idCard = disabled.disBase?.identNum
        val disableNum = disabled.disBase?.disableNum
        // Both values must be non-empty; otherwise no request is sent and the text view keeps its
        // current text.
        if (!idCard.isNullOrEmpty() && !disableNum.isNullOrEmpty()) {
            val map = mutableMapOf<String, String>().apply {
                put("identNum", AesUtils.encrypt(idCard))
                put("disableNum", AesUtils.encrypt(disableNum))
                put("param", "Get_Level_Flag")
            }
            viewModel.getLevelFlag(map)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess) return@observe
            JsonHelper.parser.toMap(result.data)?.also {
                // A missing or null "mzData" becomes an empty string, which clears the text.
                val html = it["mzData"] as String? ?: ""
                requireView().findViewById<TextView>(R.id.tv).text = Html.fromHtml(html)
            }
        }
    }

    /**
     * 打开部位编辑
     */
    fun openSitOneActivity(code: String) {
        val sitCodeDao = UserSession.provideSitCodeDao()
        // Looks up the display name for the code, which is passed on with it.
        val name = sitCodeDao.queryBuilder().where(SitCodeDao.Properties.Code.eq(code)).build().unique().name
        ActivityNavigator.navigate<DisSitOneActivity>(
            "param_disabled" to disabled,
            "param_code" to code,
            "param_name" to name,
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_list

    inner class ListAdapter(layoutId: Int = R.layout.item_list_ser) : BaseQuickAdapter<ViewData, BaseViewHolder>(layoutId) {
        override fun convert(holder: BaseViewHolder, item: ViewData) {
            holder.itemView.apply {

                // Turns literal backslash-n sequences in stored names into real line breaks.
                findViewById<TextView>(R.id.tvName).text = item.name?.replace("\\n", "\n")
                // Resets the icon first, so a recycled row does not show its previous state while
                // the check runs.
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_unselect)

                val code = item.code
                val disBase = disabled.disBase
                val ivIcon = findViewById<ImageView>(R.id.ivIcon)
                // indexOf is a plain substring test, so code "01" matches anywhere in the
                // site-code string.
                this@ListAdapter.doAsync {
                    // A match at any index, including 0, selects the half-selected icon.
                    val resouID = if ((disBase?.sitCode ?: "").indexOf(code) >= 0) R.mipmap.ic_sight_half_selected else R.mipmap.ic_sight_unselect
                    uiThread {
                        ivIcon.setImageResource(resouID)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the record under the same key that initView reads.
         */
        fun newInstance(disabled: Disabled) = DisSitFragment().apply {
            arguments = Bundle().apply {
                putParcelable("param_disabled", disabled)
            }
        }
    }
}
