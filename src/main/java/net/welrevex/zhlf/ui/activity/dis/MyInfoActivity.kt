/*
 * Shows the logged-in disabled user's own record in four tabs. initView takes the user from the
 * session. loadData queries the record by matching the identNum column against the user's
 * userName. handleData parses the reply into a Disabled record, fills in missing sub-records and
 * hands the record to the tab fragments.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.SimpleFragmentPagerAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisDetail
import net.welrevex.zhlf.model.daobean.SerMonthFund
import net.welrevex.zhlf.ui.fragment.DisBaseFragment
import net.welrevex.zhlf.ui.fragment.DisReqFragment
import net.welrevex.zhlf.ui.fragment.DisSerDetailFragment
import net.welrevex.zhlf.ui.fragment.DisSitFragment
import utils.AesUtils
import utils.JsonHelper
import util.UserSession
import java.util.UUID

/**
 * 残疾人端-个人信息tab
 */
class MyInfoActivity : BaseVmCommonActivity() {


    lateinit var fragments: MutableList<Fragment>
    lateinit var record: Disabled
    lateinit var user: User

    override fun getLayoutId(): Int {
        return R.layout.activity_dis_record
    }

    override fun initView() {
        statusView = findViewById(R.id.multipleStatusView)

        val currentUser = UserSession.currentUser()
        // loadData reads user.userName, so a session user must be present before it runs.
        currentUser?.let {
            user = it
        }
    }

    override fun loadData() {
        super.loadData()
        // A null userName becomes an empty literal, and quotes are doubled before the whole clause
        // is encrypted.
        paramMap["whereSQL"] = AesUtils.encrypt("identNum = '${escapeSqlLiteral(user.userName)}'")
        paramMap["param"] = "Get_Disable_Record"
        viewModel.load(paramMap)
    }

    override fun observeData() {
        super.observeData()

        viewModel.resultLiveData.observe(this, Observer {
            onData(it)
        })
    }

    override fun handleData(data: GetData) {
        // A failed response leaves the page unbuilt: no header title, fragments or pager are set.
        if (data.isSuccess) {
            // The !! assertion throws NullPointerException if data.data does not parse to a
            // record.
            record = JsonHelper.fromJson<Disabled>(data.data, Disabled::class.java)!!
            //如果服务基本信息为null，手动创建一个id
            if (record.baseSurvey == null) {
                // The default survey gets a fresh random UUID as its own id, with disBase's id
                // passed as the second argument.
                val id = UUID.randomUUID().toString()
                val fk = record.disBase?.id
                record.baseSurvey = BaseSurvey(id, fk)
            }
            //如果服务明细为null，手动创建
            if (record.disDetail == null) {
                val predeals = record.disBase?.id
                val baseSurSubmit = record.disBase?.updateTime
                // The DisDetail and SerMonthFund defaults both receive disBase's id and then its
                // updateTime twice. All three values are null when disBase is null.
                val disSubmit = record.disBase?.updateTime
                record.disDetail = DisDetail(predeals, baseSurSubmit, disSubmit)
            }
            if (record.serMonthFund == null) {
                val predeals = record.disBase?.id
                val baseSurSubmit = record.disBase?.updateTime
                val disSubmit = record.disBase?.updateTime
                record.serMonthFund = SerMonthFund(predeals, baseSurSubmit, disSubmit)
            }

            findViewById<TextView>(R.id.tvHeaderTitle).text = record.disBase?.name
            // The first three tabs share this one record instance, so they see the defaults filled
            // in above. The service tab takes only the disBase id, or an empty string.
            fragments = mutableListOf(
                DisBaseFragment.newInstance(record, false),
                DisSitFragment.newInstance(record),
                DisReqFragment.newInstance(record),
                DisSerDetailFragment.newInstance(record.disBase?.id ?: ""),
            )
            val titles =
                mutableListOf(
                    getString(R.string.jcxx),
                    getString(R.string.zkxx),
                    getString(R.string.wdxq),
                    getString(R.string.fwxx),
                )
            val adapter =
                SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titles)
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            viewPager.adapter = adapter
            // Keeps all four pages alive, since ViewPager retains this many pages on each side of
            // the current one.
            viewPager.offscreenPageLimit = fragments.size
            findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(viewPager)
            // MODE_FIXED divides the tab bar's width among the four tabs instead of scrolling
            // them.
            findViewById<TabLayout>(R.id.mTabLayout).tabMode =
                TabLayout.MODE_FIXED
        }
    }

    private fun escapeSqlLiteral(value: String?): String {
        // Null maps to an empty string and each quote is doubled, so a'b becomes a''b.
        return (value ?: "").replace("'", "''")
    }

}
