/*
 * Shows the two-character sit codes from the local SitCode table as a list and lets a tap open
 * OrgSitOneActivity for one code. initView reads the DisBase from the "param_disbase" argument,
 * and retryLoad and the list binding read it afterwards, so initView has to run first or the
 * lateinit access throws. Each row's icon is worked out on a background thread from whether
 * DisBase.sitCode contains that row's code. retryLoad also asks the view model for
 * "Get_Level_Flag" with the encrypted ident and disable numbers, and observeViewModel puts the
 * returned "mzData" HTML into tv.
 */
package net.welrevex.zhlf.ui.activity.org.fragment

import android.text.Html
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer

import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import util.UserSession

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.fragment_list.*
import kotlinx.android.synthetic.main.item_list_ser.view.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.dao.SitCodeDao
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.model.daobean.SitCode
import net.welrevex.zhlf.ui.activity.org.OrgSitOneActivity

import org.greenrobot.greendao.query.WhereCondition
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class OrgSitFragment : BaseVmCommonFragment() {

    companion object {

    }

    private lateinit var disBase: DisBase

    private lateinit var sitCodeList: List<SitCode>

    private val viewDataList = ArrayList<ViewData>()

    private val listAdapter by lazy {
        ListAdapter().apply {
            // The tapped row's name is looked up again from the table by its code, and it is sent
            // along with the code and the whole DisBase.
            setOnItemClickListener { adapter, _, position ->
                adapter.getItem(position).let {
                    it as ViewData
                    val code = it.code!!
                    val text = getText(code)
                    val mBundle = mapOf(
                            "param_disbase" to disBase,
                            "param_code" to code,
                            "param_name" to text
                    )
                    ActivityNavigator.startActivity(OrgSitOneActivity::class.java, mBundle)
                }
            }
        }
    }


    /**
     * Finds the name of the single SitCode row whose Code equals the given value, because
     * greenDAO's unique() returns one entity for the query.
     */
    private fun getText(year: String): String? {
        return UserSession.getSitCodeDao().queryBuilder().run {
            where(SitCodeDao.Properties.Code.eq(year))
            build().unique().run {
                this.name
            }
        }
    }

    override fun initView() {
        this.arguments?.let {
            it.getParcelable<DisBase>("param_disbase")?.let { parcelable -> disBase = parcelable }
        }
        mRecyclerView.adapter = listAdapter
    }

    override fun retryLoad() {
        super.retryLoad()
        sitCodeList = UserSession.getSitCodeDao().queryBuilder().run {
            where(WhereCondition.StringCondition("length(code)=2"))
            build().list()
        }
        // Clearing first stops a repeated retryLoad from adding the same rows twice.
        viewDataList.clear()
        for (item in sitCodeList) {
            val itemList = ViewData().apply {
                code = item.run { this.code }
                name = item.run { this.name }
                type = item.run { this.type }
            }
            viewDataList.add(itemList)
        }
        listAdapter.setList(viewDataList)
        val identNum = disBase.run { this.identNum }
        val disableNum = disBase.run { this.disableNum }
        // If either number is missing, no request is made, but the code list above has already
        // been shown.
        if (identNum.isNullOrEmpty() || disableNum.isNullOrEmpty()) return
        val param = mapOf(
                "identNum" to AesUtils.encrypt(identNum),
                "disableNum" to AesUtils.encrypt(disableNum),
                "param" to "Get_Level_Flag"
        )
        viewModel.getData(param)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        this.viewModel.dataResult.observe(viewLifecycleOwner, Observer {
            if (it.isSuccess) {
                val data = JsonHelper.parseMap(it.data)
                if (data != null) {
                    // A missing or null "mzData" entry becomes an empty string, so tv is cleared
                    // instead of left unchanged.
                    val mzData = data.get("mzData") as String? ?: ""
                    tv.text = Html.fromHtml(mzData)
                }
            }
        })
    }


    override fun getLayoutId(): Int = R.layout.fragment_list

    inner class ListAdapter(@LayoutRes
                            layoutResId: Int = R.layout.item_list_ser)
        : BaseQuickAdapter<ViewData,
            BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: ViewData) {
            helper.itemView.run {
                // Turns the two-character sequence backslash-n stored in the name into a real line
                // break.
                tvName.text = item.name?.replace("\\n", "\n")
                // The icon is reset at once, so a recycled row does not keep the previous row's
                // icon while the async check runs.
                ivIcon.setImageResource(R.mipmap.ic_sight_unselect)
                val code = item.code!!
                val disBase = disBase
                setIconResource(disBase, code, ivIcon)
            }
        }

        // Looks up off the UI thread whether the sit code contains this code, then shows the matching icon
        private fun setIconResource(disBase: DisBase?, code: String, view: ImageView) {
            // The tag records which code this view is currently bound to, so a late result can be
            // matched against it.
            view.tag = code
            doAsync {
                // This is a substring match: if sitCode is "0103", the codes "01", "03" and also
                // "10" all get the half-selected icon. A null sitCode is treated as holding no
                // codes.
                var resouID = if ((disBase?.sitCode ?: "").indexOf(code) >= 0)
                    R.mipmap.ic_sight_half_selected
                else
                    R.mipmap.ic_sight_unselect
                uiThread {
                    // A view that was rebound to another code before the check finished has a
                    // different tag, so the stale result is dropped.
                    if (view.tag == code) view.setImageResource(resouID)
                }
            }
        }
    }

}
