/*
 * Shows an aid questionnaire as a flat checkbox list and blocks submission until required answers
 * are present. initData loads the question codes for each disability kind from the local database
 * on a background thread. It splits them into section headers and selectable options, then hands
 * them to the adapter on the UI thread. The chosen answers live in surveyCodeMap: the adapter
 * reads it to draw checked rows, and containsAnyCode reads it when tv1 validates before showing
 * the confirm dialog. observeData reacts to the submit result by showing a success or failure view
 * and, on success, posting a refresh event.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox

import androidx.lifecycle.Observer

import utils.ToastUtil
import util.UserSession
import e2.LiveEventBus
import m5.QueryBuilder
import m5.WhereCondition
import r4.SurveyRule
import t4.BoxClickListener
import t4.EnsureClickListener
import t4.SurveyConfirmAction

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.activity_list.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.AidSurvey
import net.welrevex.zhlf.model.daobean.AidSurveyCode

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class AidSurveyActivity : BaseVmCommonActivity() {

    private lateinit var aidSurvey: AidSurvey
    private lateinit var disableKind: String// 残障类别，多个类别以“|”分隔
    /**
     * Chosen answers keyed by code, built from aidSurvey.surveyCode. Only its keys are read here,
     * both for the checked state in the list and for validation.
     */
    private lateinit var surveyCodeMap: HashMap<String, String>

    private val mAdapter by lazy {
        AidSurveyAdapter()
    }
    /**
     * Every code row loaded for the listed disability kinds, section headers included, in query
     * order; this is the list the adapter shows.
     */
    private val surveyCodes = arrayListOf<AidSurveyCode>()
    /**
     * Codes of rows whose type is not "section"; any row outside this set is drawn grey.
     */
    private val selectableCodes = mutableSetOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }


    override fun initData() {
        var _aidSurvey = intent.getParcelableExtra<AidSurvey>("aidSurvey")
        // Without the survey extra the screen sets up nothing: no adapter, no query and no click
        // handler on tv1.
        if (_aidSurvey == null) {
            return
        }

        aidSurvey = _aidSurvey!!
        disableKind = intent.getStringExtra("disableKind") ?: ""
        tvHeaderTitle.text = "问卷调查"
        mRecyclerView.adapter = mAdapter
        surveyCodeMap = UserSession.toCodeMap(aidSurvey.surveyCode)
        doAsync {
            // Each kind maps to a code prefix: 1 to 1A, 2 to 1B and 4 to 1D. Any other kind adds
            // no clause.
            val indexs = disableKind.split("|")
            val sbCondition = StringBuilder()
            if (indexs.contains("1")) {
                sbCondition.append("or code like '1A%' ")
            }

            if (indexs.contains("2")) {
                sbCondition.append("or code like '1B%' ")
            }

            if (indexs.contains("4")) {
                sbCondition.append("or code like '1D%' ")
            }

            // 去掉开头多余的 "or"
            if (sbCondition.isNotEmpty()) {
                // For "1|4" the builder holds "or code like '1A%' or code like '1D%' ", and
                // deleting the first two characters leaves " code like '1A%' or code like '1D%' ".
                sbCondition.delete(
                    0,
                    2
                )
            }

            val queryCondition = sbCondition.toString();

            val aidSurveyCodeDao = DaoFactory.instance.getBasicDaoSeesion().aidSurveyCodeDao
            // If no kind matched there is no clause, so the query is skipped and the list stays
            // empty, which also hides tv1.
            val codes = if (queryCondition.isEmpty()) emptyList<AidSurveyCode>() else QueryBuilder(aidSurveyCodeDao)
                .where(WhereCondition.StringCondition(queryCondition))
                .build()
                .list()
            for (code in codes) {
                surveyCodes.add(code)
                if ("section" != code.type) {
                    selectableCodes.add(code.code)
                }
            }
            // Runs after both collections are filled, with the same map and set that the adapter
            // later reads.
            SurveyRule(surveyCodeMap, selectableCodes).update();

            // The adapter and tv1 are touched only here, back on the UI thread, after the
            // background work has filled surveyCodes.
            uiThread {
                mAdapter.setList(surveyCodes)
                tv1.visibility = if (surveyCodes.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }

        tv1.setOnClickListener {
            var isOk = true;
            // Each kind block runs only when disableKind equals that single value, so a combined
            // value such as "1|2" skips all of them. Within a block the checks are chained with
            // else-if, so only the first missing answer is toasted.
            when (disableKind) {
                "1" -> {
                    if (!containsAnyCode("1AAA|1AAB")) {
                        isOk = false
                        ToastUtil.showToast("1.您的视力状况未填写！")
                    } else if (!containsAnyCode("1ABA|1ABB")) {
                        isOk = false
                        ToastUtil.showToast("2.您识盲文吗？未填写！");
                    } else if (!containsAnyCode("1ACA|1ACB")) {
                        isOk = false
                        ToastUtil.showToast("3.您会操作电脑吗？未填写！");
                    }
                }
            }
            if (isOk && disableKind == "2") {
                if (!containsAnyCode("1BAA|1BAB")) {
                    isOk = false
                    ToastUtil.showToast("您能听见吗？未填写！");
                } else if (!containsAnyCode("1BBA|1BBB")) {
                    isOk = false
                    ToastUtil.showToast("您是否需要申请助听器？未填写！");
                } else if (containsAnyCode("1BBA") && !containsAnyCode("1BCA|1BCB")) {

                    isOk = false
                    ToastUtil.showToast("您之前是否适配过助听器？未填写！");
                } else if (containsAnyCode("1BCA") && !containsAnyCode("1BDA|1BDB|1BDC")) {
                    isOk = false
                    ToastUtil.showToast("请问是几年前适配的助听器？未填写！");
                } else if (containsAnyCode("1BCA") && !containsAnyCode("1BEA|1BEB")) {
                    isOk = false
                    ToastUtil.showToast("佩戴助听器后是否能够听见声音？未填写！");
                } else if (containsAnyCode("1BCB") && !containsAnyCode("1BFA|1BFB|1BFC")) {
                    isOk = false
                    ToastUtil.showToast("您失聪多少年了？未填写！");
                } else if (containsAnyCode("1BCB") && !containsAnyCode("1BGA|1BGB")) {
                    isOk = false
                    ToastUtil.showToast("您觉得配助听器对您有帮助吗？未填写！");
                }
            }
            if (isOk && disableKind == "4") {
                if (!containsAnyCode("1DAA|1DAB")) {
                    isOk = false
                    ToastUtil.showToast("您是否长期卧床？未填写！");
                } else if (!containsAnyCode("1DBA|1DBB")) {
                    isOk = false
                    ToastUtil.showToast("您的残疾状况（可多选）至少选择一项");
                } else if (containsAnyCode("1DBA") && !containsAnyCode(
                        "1DCAA|1DCAB|1DCAC" +
                                "|1DCBA|1DCBB|1DCBC" +
                                "|1DCCA|1DCCB|1DCCC" +
                                "|1DCDA|1DCDB|1DCDC"
                    )
                ) {
                    isOk = false
                    ToastUtil.showToast("残疾状况选择“缺肢”时，请选择您的缺肢部位至少选择一项");
                } else if (containsAnyCode("1DBB") && !containsAnyCode("1DDA|1DDB|1DDC")) {
                    isOk = false
                    ToastUtil.showToast("残疾状况选择“功能障碍”时，请选择您的功能障碍部位（可多选）至少选择一项");
                }


            }
            // Passing every check shows the usage terms. What happens after confirming is left to
            // SurveyConfirmAction, which receives this activity.
            if (isOk) {
                ToastUtil.showConfirmDialog(
                    "您所选择的辅具仅限您本人使用。请根据您的实际情况，选择对应辅具。根据相关规定：出售、出租或转让尚在使用期限内的基本辅助器具，一经发现，3年内不得申请适配补贴；存在弄虚作假、骗取套取适配补贴资金的，追回补贴资金并在5年内不得申请适配补贴，情节严重的移送有权机关追究法律责任。",
                    SurveyConfirmAction(this),
                );
            }
        }

    }

    /**
     * True when at least one code in the pipe-separated list is a key of surveyCodeMap. For
     * example, "1AAA|1AAB" is true if only 1AAB was chosen. The values in the map are not checked.
     */
    fun containsAnyCode(exp: String): Boolean {

        return exp.split("|").any { surveyCodeMap.containsKey(it) }
    }


    override fun observeData() {
        super.observeData()

        getViewModel().mSubmitResult.observe(this, Observer {

            // Nothing is shown when the base class has no map status view.
            mMapStatusView?.let { mapStatus ->
                if (it.isSuccess) {
                    ToastUtil.showResult(this, 1, it.message, mapStatus)
                    // Only a successful submit posts true on "refresh_aid_code_list", so observers
                    // of that key can reload.
                    LiveEventBus.get("refresh_aid_code_list", Boolean::class.javaObjectType).post(true)

                    // The ensure button may be missing from the status view, so its listener is
                    // attached only when the button is found.
                    val btnEnsure: Button? = mapStatus.getView(R.id.btn_ensure);
                    btnEnsure?.setOnClickListener(
                        EnsureClickListener(
                            mapStatus,
                            this,
                            it,
                        )
                    )

                } else {
                    ToastUtil.showResult(this, 0, it.message, mapStatus)
                }
            }
        })

    }

    /**
     * Binds one CheckBox per code row. Rows are recycled, so every visual property is reset on
     * each bind rather than changed only for special rows.
     */
    inner class AidSurveyAdapter : BaseQuickAdapter<AidSurveyCode, BaseViewHolder>(R.layout.item_check) {

        override fun convert(holder: BaseViewHolder, item: AidSurveyCode) {
            var code = item.code
            holder.itemView.findViewById<CheckBox>(R.id.chkItem).let {
                it.gravity = Gravity.LEFT

                // Indentation comes from code length: 50 px per character beyond two, so "1BCA"
                // gets 100 and a two-character code gets none. findViewById on the CheckBox
                // returns the CheckBox itself because its id matches.
                it.findViewById<CheckBox>(R.id.chkItem).setPadding(
                    (code.length - 2) * 50,
                    15,
                    0,
                    15
                )

                it.setCompoundDrawablesWithIntrinsicBounds(
                    it.resources.getDrawable(R.drawable.selector_chk_type),
                    null,
                    null,
                    null
                )
                var size = 15f
                var color = Color.BLACK
                var style = Typeface.NORMAL
                var checked = false
                // Section rows show no box and take no clicks. Two-character section codes are
                // top-level headings: bold, centred and not indented.
                if ("section" == item.type) {
                    it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    it.setOnClickListener(null)
                    if (item.code.length == 2) {
                        size = 16f
                        style = Typeface.BOLD
                        it.setPadding(0, 30, 0, 30)
                        it.gravity = Gravity.CENTER
                    }
                } else {
                    if (!selectableCodes.contains(code)) {
                        color = Color.LTGRAY
                    }
                    // A chosen code is checked and red, which overrides the grey of a
                    // non-selectable code.
                    if (surveyCodeMap.containsKey(code)) {
                        checked = true
                        color = Color.RED
                    }

                    // The listener gets the view, the code, this adapter and the row item; what a
                    // tap changes is decided there.
                    it.setOnClickListener(BoxClickListener(it, code, this, item,))
                }

                it.textSize = size
                it.text = item.name
                it.typeface = Typeface.defaultFromStyle(style)
                it.setTextColor(color)
                it.isChecked = checked
            }
        }
    }
}
