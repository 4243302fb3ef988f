/*
 * Lists the aid codes the current user can apply for, filtered by their user name as IdentNum and
 * an optional name from the search box. It also tracks whether the user has completed a survey.
 * After each successful list result the survey data is requested, and SurveyObserver stores the
 * parsed survey and disable kind on the activity and reveals the survey button. Item taps are
 * gated on a survey code: without one, a dialog offers to open the survey; with one, the apply
 * screen opens in add mode. A refresh broadcast resets paging and reloads.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dialogs.DialogFactory
import e2.a_2
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.AidCodeListAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.AidCode
import net.welrevex.zhlf.model.bean.AidSurvey
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.ui.common.CommonViewModel
import net.welrevex.zhlf.view.ClearEditText
import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import utils.ToastUtil
import utils.UserSession

class AidCodeListActivity : BaseVmCommonActivity(), OnItemClickListener {

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * 启动问卷调查
         */
        private fun AidCodeListActivity.startSurveyActivity() {
            // Does nothing until SurveyObserver has stored a survey, so a button tap before the
            // survey data arrives has no effect.
            val survey = this.aidSurvey ?: return

            ActivityNavigator.startActivity(
                AidSurveyActivity::class.java,
                mapOf(
                    Pair("aidSurvey", survey),
                    Pair("disableKind", this.disableKind)
                )
            )
        }
    }

    /**
     * Written by SurveyObserver when survey data arrives, and read by the item-click gate and
     * startSurveyActivity.
     */
    var aidSurvey: AidSurvey? = null
    var disableKind: String? = ""

    private val mAdapter by lazy {
        AidCodeListAdapter().apply {
            setOnItemClickListener(this@AidCodeListActivity)
        }
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvHeaderTitle).text = "辅具申请"
        //edit
        searchEdit = findViewById(R.id.acetInput)
        searchEdit?.hint = "辅具名称"
        statusView = findViewById(R.id.multipleStatusView)

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        bindAdapter(mAdapter)

        //问卷调查
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            startSurveyActivity()
        }
    }


    override fun loadData() {
        super.loadData()
        // The condition matches IdentNum to the logged-in user name, or to an empty string when
        // there is no user.
        params.apply {
            put(
                "whereSQL",
                AesUtils.encrypt("IdentNum = '${UserSession.currentUser()?.userName ?: ""}'")
            )

            // params is reused across loads, so an old search name is removed once the box is
            // emptied.
            if (findViewById<ClearEditText>(R.id.acetInput)?.text.isNullOrEmpty()) {
                params.remove("name")
            } else {
                params["name"] =
                    findViewById<ClearEditText>(R.id.acetInput).text.toString().trim()
            }
            params["limit"] = limit.toString()
            params["offset"] = offset.toString()
            params["param"] = "Get_Aid_Code_List"
        }
        getViewModel().requestList(params)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel().apply {
            listResult.observe(this@AidCodeListActivity) { data ->
                if (data != null && !data.isSuccess) {
                    ToastUtil.showTipDialog(data.message) { finish() }
                    statusView?.b()
                } else if (data != null) {
                    setListData(
                        data,
                        JsonHelper.toList(data.data, AidCode::class.java),
                        mAdapter
                    )
                    //问卷调查
                    val map = LinkedHashMap<String, String>()
                    // The survey request is sent after every successful list result, including
                    // each later page.
                    map["DisableID"] = UserSession.currentUser()?.disableId.toString()
                    map["param"] = "Get_Aid_Survey"
                    getViewModel().requestData(map)
                }
            }
            // SurveyObserver receives the view model so it can check whether the list request
            // succeeded.
            dataResult.observe(this@AidCodeListActivity, SurveyObserver(this, this@AidCodeListActivity))

        }

        //刷新广播
        a_2.a("refresh_aid_code_list", Boolean::class.javaObjectType).b(this, Observer<Boolean> {
            offset = DEFAULT_INDEX
            mAdapter.setList(ArrayList())
            loadData()
        })

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A missing or empty survey code blocks applying. The dialog's ok button opens the survey
        // instead.
        if (this.aidSurvey?.surveyCode.isNullOrEmpty()) {
            val layer = DialogFactory.createDialog()
            layer.contentView(R.layout.dialog_msg)
            layer.backgroundDimDefault()
            layer.I(false)
            layer.cancelableOnTouchOutside(false)
            layer.config.avoidStatusBar = true
            layer.onClick({ _, _ -> }, R.id.cancel)
            layer.onClick({ _, _ -> startSurveyActivity() }, R.id.ok)
            layer.show()
            (layer.getView(R.id.content) as TextView?)?.text = "请先完成问卷调查后再申请辅具。"
        } else {
            // item.code is asserted non-null, so a row without a code throws here.
            val item = mAdapter.getItem(position) as AidCode
            ActivityNavigator.startActivity(
                AidApplyInfo2Activity::class.java,
                mapOf(
                    Pair("editCode", "Aid_Add"),
                    Pair("selCode", item.code!!)
                )
            )
        }
    }

    class SurveyObserver(
        private val model: CommonViewModel,
        private val activity: AidCodeListActivity
    ) :
        Observer<GetData?> {
        /**
         * Null values are ignored. The survey is replaced on every non-null value, even when its
         * data does not parse.
         */
        override fun onChanged(value: GetData?) {
            value ?: return
            activity.aidSurvey = JsonHelper.fromJson(value.data, AidSurvey::class.java)
            activity.disableKind = value.extra
            // The survey button appears only after a successful list result. The reminder is
            // driven by an empty survey id, whereas the click gate checks the survey code.
            if (model.listResult.value?.isSuccess == true) {
                activity.findViewById<FloatingActionButton>(R.id.fab).visibility = View.VISIBLE
                if (activity.aidSurvey?.id.isNullOrEmpty()) {
                    ToastUtil.showToast("请完成问卷调查后再申请！")
                }
            }
        }
    }
}
