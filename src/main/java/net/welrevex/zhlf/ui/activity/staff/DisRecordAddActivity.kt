/*
 * Creates a new disabled-person record. On start it builds an empty Disabled with random UUID ids
 * and shows a dialog titled for the ID number. When the view model's verifyResult reports success,
 * the birth date and sex are taken from the ID number, and the base-info and situation tabs are
 * built around the same record object. The submit button runs DisValidator and either steers the
 * user to the failing tab or item, or posts the record as JSON. On submit success the stored
 * record is queried back by identNum and saved into the local DAOs, while LiveEventBus events keep
 * replacing the shared record.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.os.Handler
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import utils.AesUtils
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_dis_record.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.adapter.SimpleFragmentPagerAdapter
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.ui.fragment.DisBaseFragment
import net.welrevex.zhlf.ui.fragment.DisSitFragment
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton
import per.goweii.anylayer.Layer
import per.goweii.anylayer.dialog.DialogLayer
import validate.DisValidator
import listener.CancelListener
import listener.EnsureListener
import listener.IdentTextWatcher
import listener.ResultEnsureClickListener
import java.util.UUID

/**
 * 新增残疾人档案
 */
class DisRecordAddActivity : BaseVmCommonActivity() {
    /**
     * Shared with both fragments; starts as the object built in initView, then is replaced
     * wholesale by "param_disabled" events and by the recordResult response, so submit always
     * serialises the latest instance.
     */
    lateinit var record: Disabled
    /**
     * Assigned only when verification succeeds; index 0 must be DisBaseFragment and index 1
     * DisSitFragment, because the submit handler casts by position.
     */
    lateinit var fragments: List<Fragment>

    /**
     * The ID-number entry dialog; it is dismissed only on a successful verifyResult.
     */
    lateinit var dialogLayer: Layer

    /**
     * The field, not the UUID local of the same name in initView, is what verifyResult parses and
     * what the submit query filters on.
     */
    var identNum: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_dis_record
    }

    override fun initView() {
        tvHeaderTitle.text = getString(R.string.add)
        tv1.text = getString(R.string.submit)
        tv1.visibility = View.VISIBLE
        tv1.setOnClickListener {
            try {
                // Before verification `fragments` is uninitialised, so this throws and the catch
                // below ends the click silently.
                val disBaseFragment = (fragments[0] as DisBaseFragment)
                val applyCheckResult = DisValidator.checkApply(
                    disBaseFragment.pendingCodes, record.disBase, record.baseSurvey
                )
                if (!applyCheckResult.isPass) {
                    val mTabLayout = findViewById<TabLayout>(R.id.mTabLayout)
                    val currentItem = mTabLayout.selectedTabPosition
                    val viewCode = applyCheckResult.viewCode
                    // A situation failure carries its item code after an "&", e.g. "sitCode&X"
                    // yields "X"; if there is no "&", index 1 throws and the catch swallows it.
                    if (viewCode.contains("sitCode")) {
                        mTabLayout.getTabAt(1)?.select()
                        val viewCodeParts = applyCheckResult.viewCode.split("&")
                        val code = viewCodeParts[1]
                        alert(applyCheckResult.message + "，点击确定去完成。", "信息提示") {
                            yesButton {
                                ((fragments[1]) as DisSitFragment).openSitOneActivity(code)
                            }
                            noButton { }
                        }.show()
                    } else {
                        // Base-info failures are shown by DisBaseFragment, so tab 0 is selected
                        // first.
                        if (currentItem != 0) {
                            mTabLayout.getTabAt(0)?.select()
                            val handler = Handler()
                            // The result is handed over 200 ms after selecting tab 0 rather than
                            // at once, so it reaches the fragment after the tab switch.
                            val applyCheckRunnable = ApplyCheckRunnable(
                                disBaseFragment, applyCheckResult
                            )
                            handler.postDelayed(applyCheckRunnable, 200)
                        } else {
                            disBaseFragment.applyCheckResult(applyCheckResult)
                        }
                    }
                } else {
                    showLoading()
                    // Every value is a string; the user, record and verification code are sent as
                    // JSON text, and "param" names the server action. The reply comes back through
                    // submitResult.
                    val postParams = mutableMapOf<String, String>()
                    postParams["userJson"] = JsonHelper.toJson(UserSession.getUser())
                    postParams["recordJson"] = JsonHelper.toJson(record)
                    postParams["mobileVerCode"] = JsonHelper.toJson(
                        UserSession.getMobileVerCode()
                    )
                    postParams["param"] = "Add_Disable_Record"
                    getViewModel().submit(postParams)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The local identNum here is a random UUID used only as the DisBase id; baseSurvey is
        // linked to that same id.
        record = Disabled().apply {
            val identNum = UUID.randomUUID().toString()
            disBase = DisBase(identNum)
            disBase!!.cardStatus = "3"
            disBase!!.fromSource = "11"
            disBase!!.sitCode = ""
            val id = UUID.randomUUID().toString()
            baseSurvey = BaseSurvey(id, disBase?.id)
        }

        // Touching outside and pressing back are both disabled, so the dialog can only be left
        // through its cancel or confirm handlers.
        val layer = DialogLayer(this)
        layer.contentView(R.layout.zhlfkt_dialog_input)
        layer.backgroundDimDefault()
        layer.cancelableOnTouchOutside(false)
        layer.cancelableOnClickKeyBack(false)
        layer.onClick(CancelListener(this), R.id.cancel)
        layer.onClick(EnsureListener(this), R.id.confirm)
        dialogLayer = layer
        layer.show()

        val titleTV: TextView? = dialogLayer.getView(R.id.title)
        titleTV?.text = "身份证号"
        val ensureBT: TextView? = dialogLayer.getView(R.id.confirm)
        val cardTIL: TextInputLayout? = dialogLayer.getView(R.id.selnameTIL)
        val cardET: TextInputEditText? = dialogLayer.getView(R.id.selName)
        // IdentTextWatcher receives the layout and confirm button so it can react to each edit of
        // the number.
        cardET?.inputType = InputType.TYPE_CLASS_NUMBER
        cardET?.addTextChangedListener(IdentTextWatcher(cardTIL, ensureBT))

    }

    override fun initData() {
        super.initData()
        val action1 = getViewModel()
        action1.verifyResult.observe(
            this, Observer<GetData> {
                if (it.isSuccess) {
                    dialogLayer.dismiss(true)
                    // The number is stored and the dialog closed before any parsing below, so a
                    // malformed number throws after these two steps.
                    record.disBase?.identNum = identNum
                    // parsing throws on a malformed number before anything else is set
                    val year = identNum.substring(6, 14)
                    identNum.substring(17)
                    val yearStr = year.substring(0, 4)
                    val monthStr = year.substring(4, 6)
                    val dayStr = year.substring(6, 8)
                    yearStr.toInt()
                    monthStr.toInt()
                    dayStr.toInt()
                    // The 17th character decides sex: an odd digit such as 3 gives "男", an even
                    // one such as 4 gives "女".
                    val genderStr = identNum.substring(16, 17)
                    val gender = genderStr.toInt()
                    val birthStr =
                        identNum.substring(6, 14)
                    identNum.substring(17)
                    val birthStr0 = birthStr.substring(0, 4)
                    val birthStr1 = birthStr.substring(4, 6)
                    val birthStr2 = birthStr.substring(6, 8)
                    birthStr0.toInt()
                    birthStr1.toInt()
                    birthStr2.toInt()
                    val genderStr0 = identNum.substring(16, 17)
                    genderStr0.toInt()
                    val birthStr3 =
                        birthStr0 + "-" + birthStr1 + "-" + birthStr2
                    record.disBase?.birthdate = birthStr3
                    record.disBase?.sex = if (gender % 2 == 0) "女" else "男"
                    fragments = listOf(
                        DisBaseFragment.newInstance(record, true),
                        DisSitFragment.newInstance(record)
                    )
                    val titles = listOf<CharSequence>(
                        getString(R.string.jcxx),
                        getString(R.string.zkxx)
                    )
                    viewPager.adapter =
                        SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titles)
                    // The limit equals the page count (2), so neither fragment's page is torn down
                    // when switching tabs.
                    viewPager.offscreenPageLimit = fragments.size
                    mTabLayout.setupWithViewPager(viewPager)
                    mTabLayout.tabMode = TabLayout.MODE_FIXED
                } else {
                    // With an empty message nothing happens and the dialog stays open; otherwise
                    // the activity closes after the toast.
                    if (it.message.isNotEmpty()) {
                        ToastUtil.showToast(it.message, type = 1)
                        finish()
                    }
                }
            }
        )
        action1.submitResult.observe(
            this, Observer<GetData> { data ->
                val message = data.message
                // The base class's `dialog` is required; if it is null, the result is ignored
                // entirely.
                val layer = dialog
                if (layer != null) {
                    if (data.isSuccess) {
                        // getListParam is reused across calls, so it is cleared before the query
                        // parameters are set.
                        getListParam.clear()
                        // quotes escaped so the number stays a single SQL literal
                        val whereSQL = "identNum = '${identNum.replace("'", "''")}'"
                        // The filter is sent AES-encrypted, and its reply arrives through
                        // recordResult.
                        getListParam["whereSQL"] = AesUtils.encrypt(whereSQL)
                        getListParam["param"] = "Get_Disable_Record"
                        getViewModel().query(getListParam)
                        //成功
                        ToastUtil.showResult(this, 1, message, layer)
                        val ensure: Button? = layer.getView(R.id.btn_ensure)
                        // The success dialog's ensure button is rebound with the submit data each
                        // time.
                        ensure?.setOnClickListener(ResultEnsureClickListener(ensure, layer, this, data))
                    } else {
                        //失败
                        ToastUtil.showResult(this, 0, message, layer)
                    }
                }
            }
        )

        action1.recordResult.observe(
            this,
            Observer<GetData> {
                if (it.isSuccess) {
                    // The `!!` throws if the returned JSON cannot be parsed; each part is saved to
                    // its DAO only when it is non-null.
                    record = JsonHelper.fromJson(it.data, Disabled::class.java)!!
                    record.disBase?.let { it1 ->
                        UserSession.getDisBaseDao().save(
                            it1
                        )
                    }
                    record.baseSurvey?.let { it1 ->
                        UserSession.getBaseSurveyDao().save(
                            it1
                        )
                    }
                }
            }
        )

        // Each Disabled posted under this key replaces the shared record, delivered while this
        // activity's lifecycle is active.
        LiveEventBus.get("param_disabled", Disabled::class.java).observe(this, Observer<Disabled> {
            record = it
        })

    }

    companion object {
        const val defaultIndex = 0
    }
}
