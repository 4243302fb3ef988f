/*
 * Shows a checkable list of assistive-device survey codes that match the disability kinds passed
 * in, and keeps the answers for saving. initView reads the survey and the kind string from the
 * intent and parses the survey's stored codes into surveyCodeMap. loadInitialData then queries
 * matching codes off the main thread, fills listData and selectedCodes, and hands them to the
 * adapter on the UI thread. The adapter draws each row from that shared state, and the check and
 * submit listeners receive the activity itself so they work on the same fields. onSaveSuccess
 * closes the screen with RESULT_OK.
 */
package com.welrevex.mvi.ui.activity.aid

import android.graphics.Color
import androidx.core.view.isVisible
import androidx.sqlite.db.SimpleSQLiteQuery
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.AidSurveyCode
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.databinding.ItemCheckBoxBinding
import com.welrevex.mvi.entity.AidSurvey
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.setStartDrawable
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import app.disability.rule.CodeVisibility
import timer.DelayUtils

class AidSurveyActivity : BaseCommonVmActivity<ActivityDisListBinding>() {
    /**
     * Holds the answered codes parsed from aidSurvey.surveyCode; a row counts as checked when its
     * code is a key here, and SaveSurveyAction writes this map back into the survey.
     */
    lateinit var surveyCodeMap: HashMap<String, String>

    @JvmField
    val selectedCodes = linkedSetOf<String>()

    @JvmField
    val listData = ArrayList<AidSurveyCode>()

    private val adapter by lazy { AidSurveyAdapter() }

    lateinit var disableKind:String
    lateinit var aidSurvey: AidSurvey
    override fun loadInitialData() {
        doAsync {
            // Each listed kind adds one prefix clause, so "1|4" gives "or code like '1A%' or code
            // like '1D%' ", and any other kind values add nothing.
            val array = disableKind.split("|")
            val sb = StringBuilder()
            if (array.contains("1")) sb.append("or code like '1A%' ")
            if (array.contains("2")) sb.append("or code like '1B%' ")
            if (array.contains("4")) sb.append("or code like '1D%' ")
            // drop the leading "or"
            if (sb.isNotEmpty()) sb.delete(0, 2) else sb.append("1 = 0 ")
            sb.insert(0, "SELECT * FROM AidSurveyCode WHERE ")
            val list = DaoProvider.getAidSurveyCodeDao2().getAidSurveyCodeListLikeSQL(SimpleSQLiteQuery(sb.toString()))
            list.forEach { item ->
                listData.add(item)
                if (item.type != "section") selectedCodes.add(item.code)
            }
            // Runs on both collections before the list is handed to the adapter, so whatever the
            // rules change appears in the first render.
            CodeVisibility(surveyCodeMap, selectedCodes).applyRules()
            runOnUi {
                adapter.setList(listData)
                // Hides the submit button when the query returned no rows.
                binding.submitText.isVisible = listData.isNotEmpty()
            }
        }
    }

    override fun initView() {
        // Without a parcelable survey the method returns early, leaving disableKind and
        // surveyCodeMap unset.
        aidSurvey = intent.getParcelableExtra<AidSurvey>("aidSurvey")?.let {
            it
        }?:return
        // A missing kind string becomes empty, which matches no kind and so loads no rows.
        disableKind = intent.getStringExtra("disableKind")?:""
        surveyCodeMap = AppUtils.strToMap(aidSurvey.surveyCode)
    }

    override fun initListeners() {
        binding.apply {
            headerTitle.text = getString(R.string.questionnaire)
            recyclerView.adapter = adapter
            submitText.isVisible = true
            submitText.setOnClickListener(SurveySubmitListener(this@AidSurveyActivity, 0))
        }
    }

    override fun onSaveSuccess(data: GetData) {
        // Waits 300 ms before returning RESULT_OK and closing.
        DelayUtils.postDelayed(this, {
            setResult(RESULT_OK)
            finish()
        }, 300L)
    }

    inner class AidSurveyAdapter :
        BaseQuickAdapter<AidSurveyCode, BaseDataBindingHolder<ItemCheckBoxBinding>>(R.layout.item_check_box) {
        override fun convert(holder: BaseDataBindingHolder<ItemCheckBoxBinding>, item: AidSurveyCode) {
            val dataBinding = holder.dataBinding
            val itemData = item
            dataBinding?.apply {
                val code = itemData.code
                // Section headers are magenta, codes in selectedCodes are black, and all others
                // are light gray.
                val color = when {
                    itemData.type == "section" -> Color.MAGENTA
                    selectedCodes.contains(code) -> Color.BLACK
                    else -> Color.LTGRAY
                }
                // indent by code depth
                val paddingStart = (code.length - 3) * 50
                chkItem.setPadding(paddingStart, 15, 0, 15)
                chkItem.setTextColor(color)
                chkItem.text = itemData.name
                // The checked state and the start icon both follow surveyCodeMap, not
                // selectedCodes, and section rows always get the unselect2 icon.
                chkItem.isChecked = surveyCodeMap.containsKey(code)
                when (itemData.type) {
                    "section" -> chkItem.setStartDrawable(R.mipmap.ic_sight_unselect2)
                    else -> {
                        when {
                            surveyCodeMap.containsKey(code) -> chkItem.setStartDrawable(R.mipmap.ic_sight_selected)
                            else -> chkItem.setStartDrawable(R.mipmap.ic_sight_unselect)
                        }
                    }
                }
                // A new listener is attached on every bind, carrying this row's code and the
                // adapter.
                chkItem.setOnClickListener(SurveyCheckListener(chkItem, this@AidSurveyActivity, code, this@AidSurveyAdapter, 0))
            }
        }
    }

    companion object
}
