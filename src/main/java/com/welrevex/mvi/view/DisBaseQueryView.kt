/*
 * Provides a clickable text view for picking a query condition and then a value for it.
 * showDisCodeDialog builds the condition list inside doAsync, either fixed entries chosen by
 * condCategory or DisCode rows loaded through DaoProvider, then creates one cached
 * DisCodeSelectDialog inside runOnUi. A picked condition becomes the view's text and tag and goes
 * to selectListener. showConditionDialog works from the disCode property, opening a free-text
 * input or a dictionary-backed radio dialog whose choice replaces text and tag.
 */
package com.welrevex.mvi.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.dialog.DisCodeSelectDialog
import com.welrevex.mvi.ui.dialog.InputDialog
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi

/**
 * The view reads condition_options_styleable, a styleable not named after this class, which this
 * lint check would otherwise flag.
 */
@SuppressLint("CustomViewStyleable")
class DisBaseQueryView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Only 129 and 130 produce entries in showDisCodeDialog(); any other value, including the
     * default, gives an empty list.
     */
    var condCategory: Int = DEFAULT_CATEGORY
    /**
     * Created at most once and shared by both showDisCodeDialog overloads, so whichever runs first
     * fixes the list and later calls to either just show it again.
     */
    var dialog: DisCodeSelectDialog? = null
    /**
     * The selection callbacks never assign this, they only set text and tag, so callers must store
     * the chosen DisCode here before calling showConditionDialog.
     */
    var disCode: DisCode? = null
    var selectListener: ((DisCode) -> Unit)? = null

    init {
        // 跳过预览模式
        if (!isInEditMode) {
            // 获取自定义属性
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.condition_options_styleable)
            // Falls back to DEFAULT_CATEGORY when the attribute is absent.
            condCategory = typedArray.getInt(
                R.styleable.condition_options_styleable_cond_category,
                condCategory
            )
            // 回收 TypedArray
            typedArray.recycle()

            setOnClickListener(ClickHandler(this, 2))
        }
    }

    fun showDisCodeDialog() {
        if (dialog == null) {
            // A second call made before the dialog is assigned starts another build of the list.
            doAsync {
                val disCodes: MutableList<DisCode> = ArrayList()

                // 129: 人员类查询条件
                if (condCategory == 129) {
                    disCodes.add(DisCode("fb.Name", "姓名", "inp", "", ""))
                    disCodes.add(DisCode("fb.IdentNum", "身份证号", "inp", "", ""))
                    disCodes.add(DisCode("CommunityManager", "初审人", "inp", "", ""))
                    disCodes.add(DisCode("TownManager", "审核人", "inp", "", ""))
                    disCodes.add(DisCode("OrgManager", "机构评估人", "inp", "", ""))
                    disCodes.add(DisCode("CountyManager", "审批人", "inp", "", ""))
                    disCodes.add(DisCode("PublicityManager", "公示人", "inp", "", ""))
                }

                // 130: 字典类查询条件
                if (condCategory == 130) {
                    disCodes.add(DisCode("Sex", "性别", "rad", "3", ""))
                    disCodes.add(DisCode("DisableKind", "残疾类别", "rad", "1", ""))
                    disCodes.add(DisCode("DisableLevel", "残疾等级", "rad", "2", ""))
                    disCodes.add(DisCode("CommunityFlag", "初审结果", "rad", "85", ""))
                    disCodes.add(DisCode("TownFlag", "审核结果", "rad", "85", ""))
                    disCodes.add(DisCode("OrgFlag", "评估结果", "rad", "85", ""))
                    disCodes.add(DisCode("CountyFlag", "审批结果", "rad", "85", ""))
                    disCodes.add(DisCode("PublicityFlag", "公示结果", "rad", "85", ""))
                }

                // A dialog needs the UI thread's looper, so it is built and shown there.
                runOnUi {
                // Checked again because the outer check can pass twice before any dialog exists;
                // the later build then keeps the first dialog and drops its own list.
                if (dialog == null) dialog = DisCodeSelectDialog(context).apply {
                    tvTitle.value?.text = "查询条件"
                    // The tag keeps the whole DisCode while the text shows only its name.
                    callback = {
                        it as DisCode
                        this@DisBaseQueryView.text = it.name
                        this@DisBaseQueryView.tag = it
                        selectListener?.invoke(it)
                    }
                    adapter?.setList(disCodes)
                }
                    dialog?.show()
                }
            }
        } else {
            dialog?.show()
        }
    }

    fun showDisCodeDialog(files: Array<String>) {
        if (dialog == null) {
            doAsync {
                val disCodeDao = DaoProvider.getDisCodeDao2()
                val codes = disCodeDao.getDisCodeListInCodes(files.toList())
                runOnUi {
                if (dialog == null) dialog = DisCodeSelectDialog(context).apply {
                    tvTitle.value?.text = "查询条件"
                    callback = {
                        it as DisCode
                        this@DisBaseQueryView.text = it.name
                        this@DisBaseQueryView.tag = it
                        selectListener?.invoke(it)
                    }
                    adapter?.setList(codes)
                }
                    dialog?.show()
                }
            }
        } else {
            dialog?.show()
        }
    }

    fun showConditionDialog() {
        // Copied into a local so the null check smart-casts it, since the property is mutable.
        val disCode = disCode
        if (disCode == null) {
            "请先选择条件!".toastMessage()
            return
        }
        when (disCode.type) {
            "inp" -> {
                InputDialog(context, disCode.code, 0).apply {
                    setTitle(disCode.name)
                    setCallback {
                        // Both text and tag become the entered value as a string, replacing any
                        // DisCode tag set by the condition dialog.
                        this@DisBaseQueryView.text = "$it"
                        this@DisBaseQueryView.tag = "$it"
                    }
                    show()
                }
            }

            "rad" -> {
                // A rad condition with a null dictType opens nothing; types other than inp and rad
                // do nothing either.
                disCode.dictType?.also {
                    doAsync {
                        val dicts = DaoProvider.getDictDao2().getDictListFromDataType(it)
                        runOnUi {
                        val dialog = RadDialog(context, "").apply {
                            // Reads the property again when the lookup finishes, so an intervening
                            // change or null shows here.
                            setTitleText(this@DisBaseQueryView.disCode?.name ?: "")
                            // Text shows the dictionary name while the tag holds its stored value.
                            callBack = { item ->
                                item as Dict
                                this@DisBaseQueryView.text = item.dataName
                                this@DisBaseQueryView.tag = item.dataValue
                            }
                            setItems(dicts.toMutableList())
                        }
                            dialog.show()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Matches neither 129 nor 130, so a view without the attribute offers no fixed conditions.
         */
        const val DEFAULT_CATEGORY = 0
    }
}
