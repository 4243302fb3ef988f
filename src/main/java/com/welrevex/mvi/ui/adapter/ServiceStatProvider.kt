/*
 * Binds one row of a statistics tree. It indents the title by the length of the node's code,
 * builds an HTML title from counts looked up in the owning adapter's codeNodeMap, and rotates the
 * expand arrow. The title format depends on adapter.statNode.classity: "BaseSitDetail" and
 * "AllSerDetail" are handled inline in convert, and any other value goes to bindNodeText. A click
 * toggles the row through the base adapter with payload 1000, and that payload comes back in the
 * payload convert to animate the arrow. Expanding a node that has no children yet starts a
 * ServiceStatChildLoader through AsyncUtils.doAsync.
 */
package com.welrevex.mvi.ui.adapter

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.ext.rotateView
import com.welrevex.mvi.ext.wrapRedText
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.util.AsyncUtils

/**
 * @Description: 服务和服务统计provider
 */
class ServiceStatProvider(private val adapter: SerStatAdapter?) : BaseNodeProvider() {
    /**
     * The view type and layout are fixed, so every node this provider binds uses
     * R.layout.item_statistics.
     */
    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.item_statistics

    override fun convert(helper: BaseViewHolder, node: BaseNode) {
        val item = node as SerNode
        val iconImg =
            helper.itemView.findViewById<AppCompatImageView>(R.id.ivIcon)
        val txtTitle =
            helper.itemView.findViewById<TextView>(R.id.tvTitle)
        //设置标题的左边距
        val params = txtTitle.layoutParams as FrameLayout.LayoutParams
        // The indent grows by 35 px per code character. For a code of length 4, BaseSitDetail
        // gives (4-2)*35+35 = 105 and the other modes give (4-1)*35+35 = 140, so the BaseSitDetail
        // tree sits one level shallower.
        if (adapter?.statNode?.classity == "BaseSitDetail") {
            params.leftMargin = (item.code.length - 2) * 35 + 35
        } else {
            params.leftMargin = (item.code.length - 1) * 35 + 35
        }

        // Assigning the params back makes the view request a layout with the new margin.
        txtTitle.layoutParams = params

        //有子节点时显示箭头图标
        iconImg?.visibility = if (item.isHaveChild) View.VISIBLE else View.GONE
        // If adapter or statNode is null, classity is null and the row falls through to
        // bindNodeText.
        when (adapter?.statNode?.classity) {
            "BaseSitDetail" -> {
                try {
                    val itemTitle =
                        helper.itemView.findViewById<TextView>(R.id.tvTitle)
                    val iconImg =
                        helper.itemView.findViewById<ImageView>(R.id.ivIcon)
                    var html = item.name

                    // A codeNodeMap value here is two parts joined by "_". A value with no
                    // underscore makes split(...)[1] throw, and the catch below swallows it, so
                    // the row keeps its previous text and colour.
                    val hashMap = adapter?.codeNodeMap

                    if (hashMap != null) {
                        // In this mode the map is keyed by the bare code. A code with no entry
                        // shows only the node name.
                        val value = hashMap[item.code]
                        if (value != null) {
                            val rr = value.split("_")[0]
                            val ff = value.split("_")[1]
                            // Only "inp" nodes add the yearly amount after the people count.
                            html = if (item.type == "inp") {
                                "$html：<font color=\"red\">$rr</font>人, 合计（$ff）元/年"
                            } else {
                                "$html：<font color=\"red\">$rr</font>人"
                            }
                        }
                    }

                    //设置item的文字颜色
                    if (item.isHaveChild) {
                        itemTitle.setTextColor(
                            ContextCompat.getColor(
                                helper.itemView.context,
                                R.color.text_main_color
                            )
                        )
                        iconImg.visibility = View.VISIBLE
                    } else {
                        itemTitle.setTextColor(
                            ContextCompat.getColor(
                                helper.itemView.context,
                                R.color.text_base_color
                            )
                        )
                        iconImg.visibility = View.GONE
                    }
                    //加载文字，进行图文处理
                    itemTitle.text = Html.fromHtml(html)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "AllSerDetail" -> {
                try {
                    val itemTitle =
                        helper.itemView.findViewById<TextView>(R.id.tvTitle)
                    // isSec decides whether deeper rows show both person-times and item-times, or
                    // only one count.
                    val isSec = "section" == item.type
                    val codeNodeMap = adapter?.codeNodeMap
                    // Keys are the code plus a suffix, for example "0103_Rc". A missing key counts
                    // as 0. A non-numeric value makes toInt throw into the catch below.
                    val rc = codeNodeMap?.get("${item.code}_Rc")?.toInt() ?: 0
                    val xc = codeNodeMap?.get("${item.code}_Xc")?.toInt() ?: 0
                    val rs = codeNodeMap?.get("${item.code}_Rs")?.toInt() ?: 0
                    val f = codeNodeMap?.get("${item.code}_F")?.toInt() ?: 0
                    val fno = codeNodeMap?.get("${item.code}_FNo")?.toInt() ?: 0
                    val titleBuffer = StringBuffer()

                    // Codes shorter than 3 characters always show all three counts. Longer codes
                    // show rs, then either rc and xc for sections or rc alone.
                    if (item.code.length < 3) {
                        titleBuffer.append("${item.name}落实:${rs.toString().wrapRedText()}人,${rc.toString().wrapRedText()}人次,${xc.toString().wrapRedText()}项次")
                    } else {
                        titleBuffer.append("${item.name}落实:${rs.toString().wrapRedText()}人,")
                        if (isSec) {
                            titleBuffer.append("${rc.toString().wrapRedText()}人次,${xc.toString().wrapRedText()}项次")
                        } else {
                            titleBuffer.append("${rc.toString().wrapRedText()}项次")
                        }

                        if ("radTxtGrp" == item.type) {
                            // For example, f=500 and fno=120 show a total of 500 split into 380
                            // and 120.
                            val remaining = f - fno
                            titleBuffer.append(",合计:<font color=\"#CD5B55\">$f</font>元（残联：<font color=\"#CD5B55\">$remaining")
                            titleBuffer.append("</font>元,其他：<font color=\"#CD5B55\">$fno</font>元)")
                        }
                    }

                    //设置item的文字颜色
                    if (item.isHaveChild) {
                        itemTitle.setTextColor(
                            ContextCompat.getColor(
                                helper.itemView.context,
                                R.color.text_main_color
                            )
                        )
                    } else {
                        itemTitle.setTextColor(
                            ContextCompat.getColor(
                                helper.itemView.context,
                                R.color.text_base_color
                            )
                        )
                    }
                    //加载文字，进行图文处理
                    itemTitle.text = Html.fromHtml(titleBuffer.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Every classity other than the two above, including null, is formatted here.
                bindNodeText(helper, item)
            }
        }

        //设置展开或者收起的箭头方向
        updateExpandIcon(helper, node, false)
    }

    /**
     * Only payload 1000, the one onClick passes to expandOrCollapse, is acted on. A partial bind
     * rotates the arrow with animation and leaves the title as it is.
     */
    override fun convert(helper: BaseViewHolder, node: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == 1000) {
                //展开收起的动画
                updateExpandIcon(helper, node, true)
            }
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        // expandOrCollapse runs first, so isExpanded below already reflects the new state.
        // getAdapter()!! throws if the provider is not attached.
        getAdapter()!!.expandOrCollapse(position, animate = true, notify = true, 1000)
        val serNode = data as SerNode
        if (serNode.isExpanded) {
            // The elvis binds tighter than ==, so a null or empty child list both trigger the
            // load. Nodes that already hold children expand without reloading.
            if (serNode.childNode?.size ?: 0 == 0) {
                // adapter!! throws here when the provider was built with a null adapter.
                AsyncUtils.doAsync(
                    this,
                    ServiceStatChildLoader(adapter!!, serNode, this)
                )
            }
        }
    }

    /**
     * 绑定节点文字到标题
     * @param helper BaseViewHolder
     * @param item SerNode
     */
    private fun bindNodeText(helper: BaseViewHolder, item: SerNode) {
        try {
            val itemTitle =
                helper.itemView.findViewById<TextView>(R.id.tvTitle)

            // The unit applies only to deeper rows: "section" nodes count people, and every other
            // type counts item-times.
            val unit = if ("section" == item!!.type) {
                "人"
            } else {
                "项次"
            }
            val codeNodeMap = adapter?.codeNodeMap
            val rc = codeNodeMap?.get("${item.code}_Rc")?.toInt() ?: 0
            val xc = codeNodeMap?.get("${item.code}_Xc")?.toInt() ?: 0
            val rs = codeNodeMap?.get("${item.code}_Rs")?.toInt() ?: 0
            val f = codeNodeMap?.get("${item.code}_F")?.toInt() ?: 0
            val fno = codeNodeMap?.get("${item.code}_FNo")?.toInt() ?: 0
            val titleBuffer = StringBuffer()


            // Top-level rows (codes under 3 characters) use a label chosen by classity. Only
            // CollectSerReqDetail1 uses rs and wrapRedText, and the others colour rc and xc with
            // inline font tags.
            if (item.code.length < 3) {

                when(adapter?.statNode?.classity){
                    "CollectSerReqDetail1"->{
                        titleBuffer.append("${item.name}: 落实:${rs.toString().wrapRedText()}人,${rc.toString().wrapRedText()}人次,${xc.toString().wrapRedText()}项次")
                    }
                    "BaseSerIndDetail1"->{
                        titleBuffer.append("${item.name}: 落实<font color=\"#CD5B55\">${rc}</font>人,<font color=\"#CD5B55\">${xc}</font>项次")
                    }
                    "BaseSerReqDetail1"->{
                        titleBuffer.append("${item.name}: 需求<font color=\"#CD5B55\">${rc}</font>人,<font color=\"#CD5B55\">${xc}</font>项次")
                    }
                    else->{
                        titleBuffer.append("${item.name}:<font color=\"#CD5B55\">${rc}</font>人,<font color=\"#CD5B55\">${xc}</font>项次")
                    }
                }

            } else {
                // Deeper rows show a single rc count with the unit, except CollectSerReqDetail1,
                // which repeats the section split used by AllSerDetail.
                when(adapter?.statNode?.classity){
                    "CollectSerReqDetail1"->{
                        titleBuffer.append("${item.name}:  落实 ,${rs.toString().wrapRedText()}人,")
                        if ("section" == item.type) {
                            titleBuffer.append("${rc.toString().wrapRedText()}人次,")
                            titleBuffer.append(xc.toString().wrapRedText() + "项次")
                        } else {
                            titleBuffer.append("${rc.toString().wrapRedText()}项次")
                        }
                    }
                    "BaseSerIndDetail1"->{
                        titleBuffer.append("${item.name}:  落实 <font color=\"#CD5B55\">${rc}</font>${unit}")
                    }
                    "BaseSerReqDetail1"->{
                        titleBuffer.append("${item.name}:  需求 <font color=\"#CD5B55\">${rc}</font>${unit}")
                    }
                    else->{
                        titleBuffer.append("${item.name}:  落实 <font color=\"#CD5B55\">${rc}</font>${unit}")
                    }
                }

                // The funding breakdown is added for "radTxtGrp" rows in every mode except
                // BaseSerReqDetail1.
                if ("radTxtGrp" == item.type) {
                    val remaining = f - fno
                    if("BaseSerReqDetail1" != adapter?.statNode?.classity){
                        titleBuffer.append(",合计:<font color=\"#CD5B55\">$f</font>元（残联：<font color=\"#CD5B55\">$remaining")
                        titleBuffer.append("</font>元,其他：<font color=\"#CD5B55\">$fno</font>元)")
                    }
                }
            }

            //设置item的文字颜色
            if (item.isHaveChild) {
                itemTitle.setTextColor(
                    ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.text_main_color
                    )
                )
            } else {
                itemTitle.setTextColor(
                    ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.text_base_color
                    )
                )
            }
            //加载文字，进行图文处理
            itemTitle.text = Html.fromHtml(titleBuffer.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param helper viewHolder
     * @param item nodeData
     * @param isAnimate 是否使用动画
     */
    private fun updateExpandIcon(
        helper: BaseViewHolder,
        item: BaseNode,
        isAnimate: Boolean
    ) {
        // The arrow points down (90°) when the node is expanded and right (0°) when collapsed.
        // isAnimate is passed straight to rotateView.
        val item = item as SerNode

        //设置展开和收缩
        val icon = helper.getView<AppCompatImageView>(R.id.ivIcon)
        val toDegree = if (item.isExpanded) 90f else 0f
        icon.rotateView(toDegree, isAnimate)
    }
}
