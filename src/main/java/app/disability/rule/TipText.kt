/*
 * Builds display text for a SerCode according to the Tip kind. Each handled kind first calls
 * appendFlags on the empty buffer. It then adds headed, full-width-indented sections only for
 * fields that are non-null and non-empty. Any other Tip value returns an empty string.
 */
package app.disability.rule

import com.welrevex.mvi.dao.bean.SerCode
import com.welrevex.mvi.relation.GetTip.Tip

/**
 * 按提示类型构建 SerCode 的提示文案
 */
object TipText {
    @JvmStatic
    fun buildTip(c: SerCode, tip: Tip): kotlin.String {
        val s = java.lang.StringBuffer()
        when (tip) {
            // REQTIP adds up to three sections in this order: nameTip, reqTip and
            // logicalCondition. Each one is skipped when its field is null or empty.
            Tip.REQTIP -> {
                appendFlags(c, s)
                if (!c.nameTip.isNullOrEmpty() && c.nameTip!!.length > 0) {
                    s.append("\n指标解释：\n")
                    s.append("　　" + c.nameTip + "\n")
                }
                if (!c.reqTip.isNullOrEmpty() && c.reqTip!!.length > 0) {
                    s.append("\n需求导航：\n")
                    s.append("　　" + c.reqTip + "\n")
                }
                if (!c.logicalCondition.isNullOrEmpty() && c.logicalCondition!!.length > 0) {
                    s.append("\n逻辑关联：\n")
                    s.append("　　" + c.logicalCondition + "\n")
                }
            }
            Tip.SERTIP -> {
                appendFlags(c, s)
                if (!c.nameTip.isNullOrEmpty() && c.nameTip!!.length > 0) {
                    s.append("\n指标解释：\n")
                    s.append("　　" + c.nameTip + "\n")
                }
                if (!c.serTip.isNullOrEmpty() && c.serTip!!.length > 0) {
                    s.append("\n落实导航：\n")
                    s.append("　　" + c.serTip + "\n")
                }
            }
            // OVERSEERTIP and ANALYSETIP use the same heading and differ only in which field fills
            // it.
            Tip.OVERSEERTIP -> {
                appendFlags(c, s)
                if (!c.overSeerTip.isNullOrEmpty() && c.overSeerTip!!.length > 0) {
                    s.append("\n导航：\n")
                    s.append("　　" + c.overSeerTip + "\n")
                }
            }
            Tip.ANALYSETIP -> {
                appendFlags(c, s)
                if (!c.analyseTip.isNullOrEmpty() && c.analyseTip!!.length > 0) {
                    s.append("\n导航：\n")
                    s.append("　　" + c.analyseTip + "\n")
                }
            }
            else -> {
            }
        }
        return s.toString()
    }

    @JvmStatic
    fun appendFlags(c: SerCode, s: StringBuffer) {
        if (("1" == c.baseFlag)) {
            s.append("基层、")
        }
        if (("1" == c.orgFlag)) {
            s.append("机构、")
        }
        if (("1" == c.provinceFlag)) {
            s.append("省级部门、")
        }
        if (("1" == c.cityFlag)) {
            s.append("市级部门、")
        }
        if (("1" == c.countyFlag)) {
            s.append("区级部门、")
        }
        // The code relies on s being empty on entry, which buildTip ensures. The header can then
        // go at index 0, and the deleted last character is the trailing 、. For example, base and
        // city flags give the header, then 基层、市级部门, then a newline.
        if (s.length > 0) {
            s.insert(0, "实施主体：\n　　")
            s.deleteCharAt(s.length - 1)
            s.append("\n")
        }
    }
}
