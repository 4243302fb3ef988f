/*
 * Shows one organization's profile for the signed-in user. initViews builds a checkbox for each
 * two-character service code, requestData asks the view model for the record matching the user's
 * id, and observeData fills the screen when the result arrives. The JSON record is parsed into
 * OrgInfo. Three coded fields are turned into display names through dictionary lookups, and the
 * service unit codes become a comma-joined list of unit names. Checkboxes whose code appears in
 * serType are ticked, which relies on initViews having added the boxes first.
 */
package net.welrevex.zhlf.ui.activity.org

import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.Observer
import utils.AesUtils
import utils.JsonHelper
import util.UserSession
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.unitDao.UnitDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.OrgInfo
import net.welrevex.zhlf.model.bean.Unit
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.SerCode
import net.welrevex.zhlf.view.FlowLayout
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class OrgInfoActivity : BaseVmCommonActivity() {
    /**
     * Set in initViews and read by requestData; it stays null when no user is signed in.
     */
    private var user: User? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun getLayoutId() = R.layout.activity_org_info

    override fun initViews() {
        // Stores the session user in the field as a side effect and returns early when there is
        // none, so no checkboxes are built in that case.
        val user = UserSession.currentUser()?.let { this.user = it; it } ?: return
        // The raw SQL condition keeps only service codes exactly two characters long, and each
        // match becomes one checkbox.
        val queryBuilder = UserSession.serCodeDao().queryBuilder().where(WhereCondition.StringCondition("length(code) = 2"))
        val list = queryBuilder.build().list()
        for (serCode in list) {
            val checkBox = CheckBox(this)
            //设置钩的样式
            checkBox.setButtonDrawable(R.drawable.selector_chk_type)
            checkBox.setPadding(30, 3, 3, 3)
            checkBox.background = null
            // The boxes are for display only, so their checked state is set only by observeData.
            checkBox.isClickable = false
            // observeData reads this SerCode back from each child and compares it with serType.
            checkBox.tag = serCode
            checkBox.text = serCode.name
            findViewById<FlowLayout>(R.id.fl_items).addView(checkBox)
        }
    }

    override fun requestData() {
        super.requestData()
        // The filter is encoded with AesUtils before it is sent under the whereSQL key, together
        // with the request name in param.
        params["whereSQL"] = AesUtils.encode("OrgUserID='${user?.id}'")
        params["param"] = "Org_Get_OrgInfo_Record"
        viewModel().request(params)
    }

    override fun observeData() {
        super.observeData()
        viewModel().result.observe(this, Observer {
            // A failed result, or a body that does not parse into OrgInfo, leaves the screen
            // unchanged.
            val getData = it as GetData
            if (getData.isSuccess) {
                val fromJson = JsonHelper.fromJson(getData.data, OrgInfo::class.java)
                if (fromJson != null) {
                    findViewById<TextView>(R.id.tvHeaderTitle).text = fromJson.orgName ?: ""
                    //规模
                    if (fromJson.orgScale.isNullOrEmpty().not()) {
                        // Pairs a dictionary type with the record's value; when no row matches,
                        // unique() gives null and the text view shows nothing.
                        val dataName =
                            UserSession.dictDao.queryBuilder()
                                .where(DictDao.Properties.DataType.eq("86"), DictDao.Properties.DataValue.eq(fromJson.orgScale))
                                .build().unique()
                                ?.dataName
                        findViewById<TextView>(R.id.tv_scale).text = dataName
                    }
                    //组织分类
                    if (fromJson.orgSize.isNullOrEmpty().not()) {
                        val dataName =
                            UserSession.dictDao.queryBuilder()
                                .where(DictDao.Properties.DataType.eq("87"), DictDao.Properties.DataValue.eq(fromJson.orgSize))
                                .build().unique()
                                ?.dataName
                        findViewById<TextView>(R.id.tv_size).text = dataName
                    }
                    //单位隶属
                    if (fromJson.departMent.isNullOrEmpty().not()) {
                        val dataName =
                            UserSession.dictDao.queryBuilder()
                                .where(DictDao.Properties.DataType.eq("88"), DictDao.Properties.DataValue.eq(fromJson.departMent))
                                .build().unique()
                                ?.dataName
                        findViewById<TextView>(R.id.tv_dept).text = dataName
                    }
                    //联系人
                    findViewById<TextView>(R.id.tv_contacter_name).text = fromJson.contacterName ?: ""
                    findViewById<TextView>(R.id.tv_contacter_phone).text = fromJson.contacterPhone ?: ""
                    findViewById<TextView>(R.id.tv_address).text = fromJson.address ?: ""
                    //所属社服中心
                    if (fromJson.serUnitCode.isNullOrEmpty().not()) {
                        // Example: serUnitCode "A,B" selects the units with code A or B, builds
                        // ",NameA,NameB", then drops the leading comma to give "NameA,NameB".
                        // Codes with no matching unit are skipped, and names follow the query
                        // result's order.
                        val ret = StringBuilder()
                        val queryBuilder: QueryBuilder<Unit> =
                            DaoFactory.getInstance().unitDao.queryBuilder()
                                .where(UnitDao.Properties.UnitCode.`in`(fromJson.serUnitCode!!.split(",")))
                        val list = queryBuilder.build().list()
                        list.forEach { unit -> ret.append(",").append(unit.unitName) }
                        if (ret.length > 0) ret.deleteCharAt(0)
                        findViewById<TextView>(R.id.tv_ser_unit).text = ret
                    }
                    val flow = findViewById<FlowLayout>(R.id.fl_items)
                    val count = flow.childCount //子控件总数
                    // A null serType leaves every box unchecked, and boxes are only ever set to
                    // checked, never cleared.
                    val serType = fromJson.serType
                    for (index in 0 until count) {
                        val child = findViewById<FlowLayout>(R.id.fl_items).getChildAt(index)
                        if (child is CompoundButton) {
                            val serCode = child.tag as SerCode
                            // This is a substring test on the whole serType string, for example
                            // "01,03" ticks the boxes for codes 01 and 03.
                            if (serType != null && serType.contains(serCode.code)) {
                                child.isChecked = true
                            }
                        }
                    }
                }
            }
        })
    }
}
