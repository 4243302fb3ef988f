/*
 * Shows a person's base-information record as a list of labelled rows and lets the user edit each
 * row in a dialog. initData reads row definitions from the DisCode table on a background thread,
 * fills each row from the Disabled record's disBase or baseSurvey part, and hands the rows to
 * ListAdapter on the UI thread. Tapping a row calls onItemEdit, which opens a text, date, radio or
 * tree editor depending on the row type and writes the chosen value back into the record.
 * applyCheckResult and scrollToItem take a row code from a check result, reopen that row's editor
 * and scroll it into view. A new Disabled posted on LiveEventBus replaces the record and reloads
 * the list.
 */
package net.welrevex.zhlf.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import checker.LinkageChecker

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import helper.DictPickerHelper
import format.LabelFormatter
import util.ResultCallback

import com.jeremyliao.liveeventbus.LiveEventBus
import net.welrevex.zhlf.model.daobean.Dict
import org.greenrobot.greendao.query.WhereCondition

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.CommitteeAdapter
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.model.bean.CheckObj
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.model.daobean.DisCode
import com.welrevex.mvi.view.MaxHeightRecyclerView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import per.goweii.anylayer.Layer

import util.CommitteeFieldHelper
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession

class DisBaseFragment : BaseVmCommonFragment() {

    companion object FragmentFactory {
        /**
         * Builds the fragment with its argument bundle; initView reads the same "param_disabled"
         * and "isAdd" keys back.
         */
        fun newInstance(disabled: Disabled, isAdd: Boolean): DisBaseFragment {
            val fragment = DisBaseFragment()
            val bundle = Bundle().apply {
                putParcelable("param_disabled", disabled)
                putBoolean("isAdd", isAdd)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in initView from the arguments and replaced by the LiveEventBus observer; initData and
     * every editor read from it and write into it.
     */
    private lateinit var disabled: Disabled
    /**
     * Looked up in initView from the record's sitCode and passed to LinkageChecker in initData.
     */
    private lateinit var sitMap: Map<String, String>
    /**
     * Set by the third branch of scrollToItem and cleared by the scroll listener, which then
     * retries the scroll to scrollTarget.
     */
    private var pendingScroll = false
    private var scrollTarget = 0

    /**
     * Backing list for the adapter rows; initData clears and refills it on the UI thread, and
     * LinkageChecker gets this same list reference.
     */
    private var items: MutableList<ViewData> = mutableListOf()
    /**
     * Rows whose code is in this set are drawn in light grey by convert and refuse editing in
     * onItemEdit.
     */
    var linkedCodes = mutableSetOf<String>()
    var pendingCodes = mutableSetOf<String>()

    /**
     * Everything inside doAsync runs off the main thread, so only the uiThread block may touch
     * items or the adapter; disabled and sitMap must already be assigned, since the checker and
     * the fill calls read them.
     */
    override fun initData() {
        doAsync {

            // The checker runs first and gets the two code sets, the disBase data, sitMap and the
            // current items, before the rows are rebuilt below.
            val linkageChecker = LinkageChecker(linkedCodes, pendingCodes,
                disabled.disBase, sitMap, null, items)
            linkageChecker.check()

            val disCodeDao = UserSession.getDisCodeDao()

            // 查询 DisCode 表中 grp="disBase" 的所有数据
            val queryDisCode = disCodeDao.queryBuilder()
            // Only rows in the "disBase" group are shown, and sorting by IsCond ascending fixes
            // the row order on screen.
            queryDisCode.where(DisCodeDao.Properties.Grp.eq("disBase"))
            queryDisCode.orderAsc(DisCodeDao.Properties.IsCond)

            val disCodeList = queryDisCode.build().list()
            val rows = mutableListOf<ViewData>()

            // Each DisCode becomes one ViewData row, so the list has exactly as many rows as the
            // query returned.
            for (dictData in disCodeList as ArrayList<DisCode>) {
                val info = ViewData()
                info.code = dictData.code
                info.name = dictData.name
                info.type = dictData.type

                // A null dictType is stored as an empty string, so later code such as the radio
                // query never gets null from this field.
                if (dictData.dictType == null) {
                    info.dictType = ""
                } else {
                    info.dictType = dictData.dictType
                }

                // The row type picks which fill helper loads the current value; rows with any
                // other type are added with only code, name and dictType set.
                when (info.type) {
                    "inp" ->
                        if (("inquirer" == info.code) || ("inquirerTime" == info.code) || ("surveyPhone" == info.code)) {
                            // These three codes take their value from baseSurvey and all other
                            // input rows from disBase; the date branch does the same for
                            // "inquirerTime".
                            DictPickerHelper.fillInput(info, disabled.baseSurvey)
                        } else {
                            DictPickerHelper.fillInput(info, disabled.disBase)
                        }

                    "rad" ->
                        DictPickerHelper.fillRadio(info, disabled.disBase)

                    "date" ->
                        if ("inquirerTime" == info.code) {
                            DictPickerHelper.fillDate(info, disabled.baseSurvey)
                        } else {
                            DictPickerHelper.fillDate(info, disabled.disBase)
                        }

                    "tree" ->
                        DictPickerHelper.fillTree(info, disabled.disBase)

                    else -> {
                    }
                }

                // Rows go into a local list first, so items is not changed from the background
                // thread.
                rows.add(info)
            }

            // Clearing and refilling items on the UI thread, then handing it to the adapter, swaps
            // in the full row set in one step.
            uiThread {
                items.clear()
                items.addAll(rows)
                mAdapter.setList(items)
            }
        }
    }

    override fun initView() {
        // Missing arguments or a missing Disabled leave disabled and sitMap unassigned.
        arguments?.apply {
            @Suppress("DEPRECATION")
            getParcelable<Disabled>("param_disabled")?.let {
                disabled = it
                getBoolean("isAdd")
                sitMap = UserSession.getSitMap(disabled.disBase?.sitCode)
            }
        }

        // Accessing mAdapter here creates the lazy adapter and attaches it to the list.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.adapter = this@DisBaseFragment.mAdapter
        }

        // 设置滚动监听器
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This finishes the second stage of an off-screen scroll: smoothScrollToPosition only
            // brings the row on screen, so the next scroll-state change runs scrollToItem again,
            // and with the row now visible it takes the aligning branch.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滚动状态变化且有待定滚动任务时执行滚动
                if (pendingScroll) {
                    pendingScroll = false
                    val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    scrollToItem(mRecyclerView, scrollTarget)
                }
            }
        })
    }

    override fun observeViewModel() {
        // The data result is the committee list requested from bindInput for the "inquirer" row;
        // it fills the list inside the open input dialog.
        viewModel.dataResult.observe(viewLifecycleOwner, Observer<GetData> { data ->

            if (data.isSuccess) {

                // An empty list leaves the dialog's list untouched.
                val committeeList = JsonHelper.toList(data.data)

                if (committeeList.size > 0) {
                    val committeeAdapter = CommitteeAdapter()
                    // Picking a committee entry copies its text into the dialog's input field,
                    // which sets off the field's TextWatcher like typing would.
                    committeeAdapter.setOnItemClickListener { adapter, _, position ->
                        mAdapter.input.setText(adapter.getItem(position).toString())
                    }
                    // The safe call skips this when no input dialog has set maxHeightRecycler yet.
                    mAdapter.maxHeightRecycler?.adapter = committeeAdapter
                    requireActivity().runOnUiThread {
                        committeeAdapter.setList(committeeList)
                    }
                }
            }
        })

        // Another screen posting a Disabled under this key replaces the record shown here and
        // rebuilds every row from it.
        LiveEventBus.get("param_disabled", Disabled::class.java)
            .observe(viewLifecycleOwner, Observer<Disabled> { disabled ->

                this.disabled = disabled

                // initData refills items, so clearing first drops the old rows before a
                // reload.
                items.clear()

                initData()
            })
    }

    /**
     * Takes a check result, opens the editor for the row it names and scrolls that row into view.
     */
    fun applyCheckResult(result: CheckObj) {
        mAdapter.apply {

            // convert compares each row's code with pendingSelectCode, so the refresh below opens
            // the editor of the matching row once it is bound.
            pendingSelectCode = result.viewCode

            notifyDataSetChanged()
        }

        // Messages for codes starting with "sitCode&" are not shown as a toast.
        if (result.message.isNotEmpty() && !result.viewCode.startsWith("sitCode&")) {
            ToastUtil.showToast(result.message)
        }

        // Only the first row whose code matches is scrolled to.
        mAdapter.data.forEachIndexed { index, item ->

            if (item.code == result.viewCode) {

                val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)

                scrollToItem(mRecyclerView, index)

                // Returning here skips the final refresh; the refresh above has already been
                // requested.
                return
            }
        }

        // Reached only when no row has the result's code.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Scrolls so the row at position ends up at the top, using the visible children to pick one of
     * three strategies.
     */
    fun scrollToItem(recyclerView: RecyclerView, position: Int) {
        // Adapter positions of the first and last attached children; for example, with rows 3 to 9
        // on screen, firstVisibleItem is 3 and lastVisibleItem is 9.
        val firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))

        // With rows 3 to 9 on screen: position 1 scrolls smoothly up to it, position 5 aligns
        // child 2 to the top, and position 15 runs the two-stage scroll.
        when {
            // 1. 如果目标在屏幕上方，平滑滚动到目标位置
            position < firstVisibleItem -> recyclerView.smoothScrollToPosition(position)

            //  2. 如果目标在屏幕内，精确滚动
            position <= lastVisibleItem -> {
                // Turns the adapter position into a child index, e.g. position 5 with first
                // visible 3 gives child 2; the range check guards the getChildAt call.
                val targetIndex = position - firstVisibleItem
                if (targetIndex in 0 until recyclerView.childCount) {
                    val targetView = recyclerView.getChildAt(targetIndex)
                    // Scrolling by the child's top offset moves that row to the top edge of the
                    // list.
                    recyclerView.smoothScrollBy(0, targetView.top)
                }
            }
            // 3. 如果目标在屏幕下方，使用两阶段滚动
            else -> {
                // 第一阶段：快速接近目标
                recyclerView.smoothScrollToPosition(position)

                // 记录需要精确定位的目标
                scrollTarget = position
                // The scroll listener in initView reads this flag and finishes the scroll once
                // scrolling starts or stops.
                pendingScroll = true
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.recycler_view
    }

    /**
     * Created on first access, which happens in initView or observeViewModel.
     */
    private val mAdapter: ListAdapter by lazy {
        ListAdapter()
    }

    /**
     * Binds the ViewData rows and holds the views of the input dialog that is currently open; each
     * new input dialog replaces these fields.
     */
    inner class ListAdapter(layoutResId: Int = R.layout.item_list_base) :
        BaseQuickAdapter<ViewData, BaseViewHolder>(layoutResId) {

        /**
         * The Layer returned by ToastUtil.showInputDialog for the input dialog that is open.
         */
        var dialog: Layer? = null
        lateinit var selnameTIL: TextInputLayout
        lateinit var input: TextInputEditText
        lateinit var confirm: TextView
        /**
         * Nullable because the dialog may not have this view; the committee observer skips it when
         * null.
         */
        var maxHeightRecycler: MaxHeightRecyclerView? = null
        /**
         * Code of a row whose editor should open the next time that row is bound; applyCheckResult
         * sets it and convert clears it.
         */
        var pendingSelectCode = ""

        private lateinit var ivPhone: ImageView

        /**
         * Runs on every bind, so colours, icons and the click listener are set again each time a
         * row is redrawn.
         */
        override fun convert(holder: BaseViewHolder, item: ViewData) {
            val info = item

            holder.itemView.apply {

                findViewById<TextView>(R.id.tvName).text = info.name
                findViewById<TextView>(R.id.tvSelName).text = info.selName

                // Linked rows are greyed out, and onItemEdit also refuses to edit them.
                if (linkedCodes.contains(info.code)) {
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.LTGRAY)
                } else {
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.BLACK)
                }

                if (info.selName.isNullOrEmpty()) {

                    findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_unselect)
                } else {
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_selected)
                }

                // The flag is cleared right after the editor opens, so later rebinds of the same
                // row do not open it again.
                if (pendingSelectCode == info.code) {

                    onItemEdit(linkedCodes, info)

                    pendingSelectCode = ""
                }

                this@apply.setOnClickListener {

                    onItemEdit(linkedCodes, info)
                }
            }

        }

        /**
         * Opens the text-input dialog for one row, checks each change of the text by row code and,
         * on confirm, passes the text to callback.
         */
        private fun bindInput(info: ViewData, disBase: DisBase?, callback: ResultCallback<String>) {
            val code = info.code

            // The watcher uses selnameTIL and confirm, which are taken from this dialog just
            // below, so the lookups after this call must stay in place.
            dialog = ToastUtil.showInputDialog(info.name, info.selName, object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                // Runs on every edit: it clears the old error, then for known codes enables
                // confirm only when the text passes that code's check; for other codes confirm
                // keeps its current state.
                override fun afterTextChanged(s: Editable) {

                    val text = s.toString()

                    var mDisableSize = 0

                    // Clearing first means only the check that fails this time shows an error.
                    selnameTIL.isErrorEnabled = false

                    // Name-like fields take Chinese characters only, as checked by
                    // LabelFormatter.isChinese.
                    if ("name" == code || "inquirer" == code
                        || "guardianName" == code || "houserName" == code
                    ) {

                        if (!LabelFormatter.isChinese(text)) {
                            confirm.isEnabled = false
                            selnameTIL.error = "只能输入汉字！"
                        } else {
                            confirm.isEnabled = true
                        }
                    } else if ("identNum" == code || "houserIdentNum" == code) {

                        if (!LabelFormatter.isIdentNum(text)) {
                            confirm.isEnabled = false
                            selnameTIL.error = "无效的身份证号！"
                        } else {
                            confirm.isEnabled = true
                        }
                    } else if ("mobilephone" == code || "mobilePhone" == code
                        || "surveyPhone" == code
                    ) {

                        if (!LabelFormatter.isPhoneNumber(text)) {
                            confirm.isEnabled = false
                            selnameTIL.error = "无效的电话号码！"
                        } else {
                            confirm.isEnabled = true
                        }
                    } else if ("familySize" == code) {
                        // With disableSize 2 (0 when null), "1" is rejected, "3" through "10" are
                        // accepted, and "11" is rejected; with no disBase nothing is checked.
                        if (disBase != null) {
                            if (disBase.disableSize != null) {
                                mDisableSize = disBase.disableSize
                            }

                            // -1 is the fallback given to toInt and is read as "not a number".
                            val value = LabelFormatter.toInt(s.toString(), -1)

                            if (value == -1) {
                                confirm.isEnabled = false
                                selnameTIL.error = "输入值只能是数字"
                            } else {
                                // The lower bound is the disabled-person count and the upper bound
                                // is fixed at 10.
                                if ((value < mDisableSize) || (value > 10))  {

                                    confirm.isEnabled = false
                                    selnameTIL.error = "家庭人数应不小于家庭残疾人数${mDisableSize}且不大于最大允许值10"
                                } else {
                                    confirm.isEnabled = true
                                }
                            }
                        }
                    } else if ("disableSize" == code) {

                        // Here mDisableSize holds familySize as the upper bound: with familySize
                        // 4, values 1 to 4 pass; with familySize null it stays 0, so every value
                        // fails.
                        if (disBase != null) {
                            if (disBase.familySize != null) {
                                mDisableSize = disBase.familySize
                            }

                            val value = LabelFormatter.toInt(s.toString(), -1)

                            if (value == -1) {
                                confirm.isEnabled = false
                                selnameTIL.error = "输入值只能是数字"
                            } else {
                                // Allowed range is 1 up to familySize, inclusive.
                                if ((value < 1) || (value > mDisableSize))  {

                                    confirm.isEnabled = false
                                    selnameTIL.error = "残疾人数应不小于1且不大于家庭人数$mDisableSize"
                                } else {
                                    confirm.isEnabled = true
                                }
                            }
                        }
                    } else if ("houseAveNum" == code) {

                        // Per-person housing area must be a whole number from 1 to 300; "0" and
                        // "301" both show the range error.
                        val value = LabelFormatter.toInt(text, -1)

                        if (value == -1) {
                            confirm.isEnabled = false
                            selnameTIL.error = "输入值只能是数字"
                        } else if (value !in 1..300) {

                            confirm.isEnabled = false
                            selnameTIL.error = "人均住房面积应不小于1且不大于最大允许值300"
                        } else {
                            confirm.isEnabled = true
                        }
                    } else if ("postcode" == code) {

                        // 邮政编码正则表达式

                        val postalCodePattern = "[1-9]\\d{5}(?!\\d)".toRegex()

                        // matches needs the whole text to fit, so only six digits with a nonzero
                        // first digit pass: "100080" passes and "012345" fails.
                        if (!postalCodePattern.matches(text)) {
                            confirm.isEnabled = false
                            selnameTIL.error = "无效的邮政编码！"
                        } else {
                            confirm.isEnabled = true
                        }
                    } else if ("nativePlace" == code || "address" == code) {

                        if (!LabelFormatter.isChineseLetterOrDigit(text)) {
                            confirm.isEnabled = false
                            selnameTIL.error = "只能输入中文，字母和数字！"
                        } else {
                            confirm.isEnabled = true
                        }
                    } else if ("remark" == code) {

                        if (!LabelFormatter.isChineseLetterOrDigit(text)) {
                            confirm.isEnabled = false
                            selnameTIL.error = "只能输入中文,字母和数字!"
                        } else {
                            confirm.isEnabled = true
                        }
                    }
                    updatePhoneVisibility(s)
                }
            }, object : ResultCallback<String> {
                override fun onResult(t: String) {
                    callback.onResult(t)
                }
            })

            // The dialog views are kept in the adapter fields so the watcher, the committee
            // observer and updatePhoneVisibility can reach them.
            selnameTIL = (dialog?.getView(R.id.selnameTIL) as TextInputLayout?)!!
            input = (dialog?.getView(R.id.selName) as TextInputEditText?)!!
            ivPhone = (dialog?.getView(R.id.ivPhone) as ImageView?)!!
            confirm = (dialog?.getView(R.id.confirm) as TextView?)!!
            (dialog?.getView(R.id.tv_oneself) as TextView?)!!
            // The row code then sets input type and length limits: "phone" up to 12 characters,
            // "mobilePhone" 11 digits, "trainTime" 4 characters, the two subsidies 5 digits and
            // "subsidy" 7 digits.
            maxHeightRecycler = dialog?.getView(R.id.maxHeightRecyclerView) as MaxHeightRecyclerView?

            when (code) {

                "phone" -> input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))

                "mobilePhone" -> {

                    input.inputType = InputType.TYPE_CLASS_NUMBER

                    input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                }

                "disableNum" -> input.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                "trainTime" -> {

                    // The phone keypad is used here, and the length filter caps the entry at 4
                    // characters.
                    input.inputType = InputType.TYPE_CLASS_PHONE

                    input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                }

                "associationSubsidy" -> {

                    input.inputType = InputType.TYPE_CLASS_NUMBER

                    input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                }

                "specialSubsidy" -> {

                    input.inputType = InputType.TYPE_CLASS_NUMBER

                    input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                }

                "subsidy" -> {

                    input.inputType = InputType.TYPE_CLASS_NUMBER

                    input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(7))
                }
            }

            // Sets the dial icon for the starting text; this has to come after ivPhone is assigned
            // above.
            updatePhoneVisibility(input.text)

            // 设置拨号按钮点击事件
            ivPhone.setOnClickListener { v ->

                try {
                    // 创建拨号Intent
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${input.text}"))

                    // The dial intent only opens the dialer with the number filled in; the
                    // new-task flag lets the start succeed from the view's context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    // 启动拨号界面
                    v.context.startActivity(intent)
                } catch (e: Exception) {

                    // Any failure to start the dialer, such as no app handling ACTION_DIAL, ends
                    // up in this toast.
                    ToastUtil.showToast("拨号失败！")
                }
            }


            // For the "inquirer" row, users in role group "1" whose unit code is at least 23
            // characters long get a committee list request; its result fills the dialog list
            // through the dataResult observer.
            if ("inquirer" == code) {

                val user = UserSession.getUser()

                if ("1" == user?.role?.roleGroup) {

                    val unitCodeLength = user?.unit?.unitCode?.length

                    if (unitCodeLength!! >= 23) {

                        val mParam = mutableMapOf<String, String>()

                        val unitCode = disabled.disBase?.unitCode ?: ""

                        mParam["unitCode"] = unitCode
                        mParam["param"] = "Base_Get_Committee_List"

                        // Sends the unit code (empty when missing) together with the request name
                        // Base_Get_Committee_List.
                        viewModel.requestData(mParam)
                    }
                }
            }
        }

        /**
         * Opens the editor that fits the row type, but only for rows that are not linked and only
         * when the user has edit permission.
         */
        private fun onItemEdit(linkedCodes: Set<String>, item: ViewData) {

            if (linkedCodes.contains(item.code)) {
                ToastUtil.showToast("因关联不允许修改")
            } else {
                if (!UserSession.hasEditPermission()) {
                    ToastUtil.showToast("您没有修改权限！")
                } else {
                    // item.type must be set, and unknown types open nothing.
                    when (item.type!!) {
                        "date" -> DictPickerHelper.showDatePicker(
                            this, item, disabled.disBase, true
                        )

                        "inp" -> {
                            try {
                                // Exceptions thrown while building the dialog are caught and
                                // printed, so a failing dialog does not end the app.
                                bindInput(item, disabled.disBase, object : ResultCallback<String> {
                                    override fun onResult(value: String) {

                                        // The "inquirer" value is stored under "surveyPerson" and
                                        // "surveyPhone" under its own name in baseSurvey; every
                                        // other code is stored under its own name in disBase.
                                        if ("inquirer" == item.code) {

                                            CommitteeFieldHelper.setFieldValue("surveyPerson", value, disabled.baseSurvey)
                                        } else if ("surveyPhone" == item.code) {

                                            CommitteeFieldHelper.setFieldValue("surveyPhone", value, disabled.baseSurvey)
                                        } else {

                                            CommitteeFieldHelper.setFieldValue(item.code, value, disabled.disBase)
                                        }

                                        // Updating selName and refreshing shows the new value and
                                        // switches the row icon to selected.
                                        item.selName = value

                                        notifyDataSetChanged()
                                    }
                                })
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        "rad" -> {
                            // Builds extra filters on DataValue from values already entered, so
                            // the radio dialog only lists choices that fit them.
                            val code = item.code
                            val conditions = ArrayList<WhereCondition>()
                            val disBase = disabled.disBase

                            // 根据已填数据排除不符合条件的选项
                            if (disBase != null) {
                                // A hukouKind of 2 limits the choices to 1, 2 and 99.
                                if ("ecnomic" == code) {
                                    if (LabelFormatter.toInt(disBase.hukouKind, -1) == 2) {
                                        conditions.add(DictDao.Properties.DataValue.`in`("1", "2", "99"))
                                    }
                                } else if ("education" == code) {
                                    if (LabelFormatter.toInt(disBase.isWord, -1) == 0) {
                                        conditions.add(DictDao.Properties.DataValue.`in`("1", "2", "3"))
                                    }
                                } else if ("edu" == code) {
                                    // "edu" option 3 is kept only for ages 6 to 16 whose school
                                    // value is 2 or 3; in every other case it is removed.
                                    val age = UserSession.getAge(disBase.identNum)
                                    val school = LabelFormatter.toInt(disBase.school, -1)
                                    LabelFormatter.toInt(disBase.edu, -1)
                                    if (age < 6 || age > 16 || (school != 2 && school != 3)) {
                                        conditions.add(DictDao.Properties.DataValue.notEq("3"))
                                    }
                                } else if ("school" == code) {
                                    // Each school option has an age window; for example, age 12
                                    // removes 1 (over 10), keeps 2 (5 to 18) and 3 (11 to 24), and
                                    // removes 4, 5 and 6 (under 14 and under 15).
                                    val age = UserSession.getAge(disBase.identNum)
                                    if (age < 1 || age > 10) {
                                        conditions.add(DictDao.Properties.DataValue.notEq("1"))
                                    }
                                    if (age < 5 || age > 18) {
                                        conditions.add(DictDao.Properties.DataValue.notEq("2"))
                                    }
                                    if (age < 11 || age > 24) {
                                        conditions.add(DictDao.Properties.DataValue.notEq("3"))
                                    }
                                    if (age < 14 || age > 27) {
                                        conditions.add(DictDao.Properties.DataValue.notEq("4"))
                                    }
                                    if (age < 15) {
                                        val dataValue = DictDao.Properties.DataValue
                                        conditions.add(dataValue.notEq("5"))
                                        conditions.add(dataValue.notEq("6"))
                                    }
                                } else if ("houseStatus" == code) {
                                    val hukouKind = LabelFormatter.toInt(disBase.hukouKind, -1)
                                    // hukouKind 1 and 2 each allow a fixed set of values, and any
                                    // other hukouKind adds no filter.
                                    if (hukouKind == 1) {
                                        conditions.add(DictDao.Properties.DataValue.`in`("3", "4", "5", "8", "13", "6"))
                                    } else if (hukouKind == 2) {
                                        conditions.add(DictDao.Properties.DataValue.`in`("1", "2", "13", "6"))
                                    }
                                } else if ("notSchool" == code) {
                                    val age = UserSession.getAge(disBase.identNum)
                                    // Age 7, for example, leaves only option "2"; ages outside 3
                                    // to 18 add no filter.
                                    if (age in 3..5) {
                                        conditions.add(DictDao.Properties.DataValue.eq("1"))
                                    } else if (age in 6..14) {
                                        conditions.add(DictDao.Properties.DataValue.eq("2"))
                                    } else if (age in 15..18) {
                                        conditions.add(DictDao.Properties.DataValue.eq("3"))
                                    }
                                } else if ("surveyFlag" == code) {
                                    conditions.add(DictDao.Properties.DataValue.`in`("1", "2"))
                                } else if ("isPoor" == code) {
                                    conditions.add(DictDao.Properties.DataValue.`in`("8", "9", "0"))
                                }

                                // The radio dialog is built only when disBase is not null, since
                                // this whole block sits inside that check.
                                val dictDao = UserSession.getDictDao()
                                val queryDict = dictDao.queryBuilder()
                                val typeCondition = DictDao.Properties.DataType.eq(item.dictType)
                                // greenDAO joins the type condition and each extra condition with
                                // AND, so each filter above narrows the list further.
                                queryDict.where(typeCondition, *conditions.toTypedArray())
                                val dictList = queryDict.build().list()
                                ToastUtil.showRadioDialog(item.name, item.selValue, dictList, object : ResultCallback<Dict> {
                                    override fun onResult(d: Dict) {
                                        val t = d.dataValue
                                        // A radio choice stores the dictionary dataValue in the
                                        // field and in selValue, unlike input rows, which set
                                        // selName.
                                        CommitteeFieldHelper.setFieldValue(code, t, disabled.disBase)
                                        item.selValue = t
                                        notifyDataSetChanged()
                                    }
                                })
                            }
                        }

                        "tree" -> DictPickerHelper.showTreePicker(this, item, disabled.disBase)
                    }
                }
            }
        }

        /**
         * The dial icon shows only while the input field has text.
         */
        private fun updatePhoneVisibility(editable: Editable?) {

            ivPhone.setVisibility(if (!LabelFormatter.isNotEmpty(editable.toString())) View.GONE else View.VISIBLE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
