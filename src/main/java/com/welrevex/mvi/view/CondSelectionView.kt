/*
 * A text view that lets the user pick a condition value and keeps the choice both as its shown
 * text and in its tag. The category is read once from styled attributes at construction. The two
 * popup methods build SerNode entries from getSitCodes or getSerCodes inside doAsync, create their
 * popup once, cache it, and show it through runOnUi. The radio dialog method instead preselects
 * from the Dict held in the tag and writes the picked Dict back.
 */
package com.welrevex.mvi.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.ui.popup.SerPopup
import com.welrevex.mvi.ui.popup.SitPopup
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.getSerCodes
import com.welrevex.mvi.util.getSitCodes
import com.welrevex.mvi.util.runOnUi

/**
 * 条件 点选 布局
 */
@SuppressLint("CustomViewStyleable")
class CondSelectionView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Null until the first showSitValueDialog call, then cached and reused; serValuePopup follows
     * the same rule for showSerValueDialog.
     */
    var sitValuePopup: SitPopup? = null
    var serValuePopup: SerPopup? = null

    val statusOptions = listOf(Dict("已状况", "1"), Dict("未状况", "2"))
    val demandOptions = listOf(Dict("已需求", "1"), Dict("未需求", "2"), Dict("已落实", "3"), Dict("未落实", "4"))
    /**
     * Repeats the last two demandOptions entries with the same codes.
     */
    val implementOptions = listOf(Dict("已落实", "3"), Dict("未落实", "4"))

    /**
     * Shared by both popup builders; entries are appended and never cleared here.
     */
    private val nodes = ArrayList<SerNode>()

    /**
     * Stays 0 when the attribute is absent, because the current value is passed as getInt's
     * default.
     */
    var category = NO_CATEGORY

    companion object {
        private const val NO_CATEGORY = 0
    }

    init {
        // In the layout editor preview, no attributes are read and no click listener is set.
        if (!isInEditMode) {
            // The TypedArray is recycled right after the read, as the framework requires.
            context.obtainStyledAttributes(
                attrs,
                R.styleable.condition_options_styleable
            ).apply {
                category =
                    getInt(R.styleable.condition_options_styleable_cond_category, category)
            }.recycle()

            // category comes from the cond_category attribute
            setOnClickListener(ClickHandler(this, 1))
        }
    }

    fun showSitValueDialog() {
                        doAsync {
                            // Fetching codes and building the popup happen only on the first call;
                            // later calls just show the cached popup.
                            if (sitValuePopup == null) {
                                getSitCodes(null).forEach {
                                    nodes.add(SerNode(it.code, it.name, it.type!!, true))
                                }
                                // Picking a node stores the whole node in the tag, shows its name,
                                // and closes the popup.
                                sitValuePopup = SitPopup(
                                    context
                                ) { node ->
                                    this@CondSelectionView.tag = node
                                    this@CondSelectionView.text = node.name
                                    sitValuePopup?.dismiss()
                                }
                                sitValuePopup?.adapter?.setList(nodes)
                                runOnUi {
                                    sitValuePopup?.show(this@CondSelectionView)
                                }
                            } else {
                                runOnUi {
                                    sitValuePopup?.show(this@CondSelectionView)
                                }
                            }
                        }
    }

    fun showSerValueDialog() {
                        doAsync {
                            if (serValuePopup == null) {
                                // Same flow as showSitValueDialog, but with getSerCodes(null, 3)
                                // and its own cached popup.
                                getSerCodes(null, 3).forEach {
                                    nodes.add(SerNode(it.code, it.name, it.type!!, true))
                                }
                                serValuePopup = SerPopup(
                                    context
                                ) { node ->
                                    this@CondSelectionView.tag = node
                                    this@CondSelectionView.text = node.name
                                    serValuePopup?.dismiss()
                                }
                                serValuePopup?.adapter?.setList(nodes)
                                runOnUi {
                                    serValuePopup?.show(this@CondSelectionView)
                                }
                            } else {
                                runOnUi {
                                    serValuePopup?.show(this@CondSelectionView)
                                }
                            }
                        }
    }

    fun showRadDialog(title: String, list: List<Dict>) {
        // For the list categories the tag holds a Dict. Its dataValue preselects the current choice,
        // and an empty string is passed when the tag is null.
        RadDialog(context, if (tag == null) "" else (tag as Dict).dataValue).apply {
            setTitleText(title)
            // Picking the "未选择" entry clears both text and tag, so the next dialog opens with an
            // empty preselection; any other pick stores that Dict.
            callBack = {
                val dict = it as Dict
                this@CondSelectionView.text =
                    if (dict.dataName == "未选择") "" else dict.dataName
                this@CondSelectionView.tag =
                    if (dict.dataName == "未选择") null else dict
            }
            // toMutableList hands the dialog a new list, so the shared option lists stay
            // unchanged.
            setItems(list.toMutableList())
            show()
        }
    }
}
