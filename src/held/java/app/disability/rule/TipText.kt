package app.disability.rule

import com.welrevex.mvi.dao.bean.SerCode
import com.welrevex.mvi.relation.GetTip.Tip

/**
 * 按提示类型构建 SerCode 的提示文案
 */
object TipText {
    /**
     * Sections come in a fixed order: the implementer line, then each non-empty text under its
     * heading. An unknown tip type gives an empty string.
     */
    @JvmStatic
    fun buildTip(c: SerCode, tip: Tip): kotlin.String {
        // The buffer starts empty, so appendFlags' length check sees only the flags it adds.
        val s = java.lang.StringBuffer()
        when (tip) {
            Tip.REQTIP -> {
                appendFlags(c, s)
                if (!c.getNameTip().isNullOrEmpty() && c.getNameTip().length > 0) {
                    s.append("\n指标解释：\n")
                    s.append("　　" + c.getNameTip() + "\n")
                }
                if (!c.getReqTip().isNullOrEmpty() && c.getReqTip().length > 0) {
                    s.append("\n需求导航：\n")
                    s.append("　　" + c.getReqTip() + "\n")
                }
                if (!c.getLogicalCondition().isNullOrEmpty() && c.getLogicalCondition().length > 0) {
                    s.append("\n逻辑关联：\n")
                    s.append("　　" + c.getLogicalCondition() + "\n")
                }
            }
            Tip.SERTIP -> {
                appendFlags(c, s)
                if (!c.getNameTip().isNullOrEmpty() && c.getNameTip().length > 0) {
                    s.append("\n指标解释：\n")
                    s.append("　　" + c.getNameTip() + "\n")
                }
                if (!c.getSerTip().isNullOrEmpty() && c.getSerTip().length > 0) {
                    s.append("\n落实导航：\n")
                    s.append("　　" + c.getSerTip() + "\n")
                }
            }
            Tip.OVERSEERTIP -> {
                appendFlags(c, s)
                if (!c.getOverSeerTip().isNullOrEmpty() && c.getOverSeerTip().length > 0) {
                    s.append("\n导航：\n")
                    s.append("　　" + c.getOverSeerTip() + "\n")
                }
            }
            Tip.ANALYSETIP -> {
                appendFlags(c, s)
                if (!c.getAnalyseTip().isNullOrEmpty() && c.getAnalyseTip().length > 0) {
                    s.append("\n导航：\n")
                    s.append("　　" + c.getAnalyseTip() + "\n")
                }
            }
            else -> {
            }
        }
        return s.toString()
    }

    @JvmStatic
    fun appendFlags(c: SerCode, s: StringBuffer) {
        if (("1" == c.getBaseFlag())) {
            s.append("基层、")
        }
        if (("1" == c.getOrgFlag())) {
            s.append("机构、")
        }
        if (("1" == c.getProvinceFlag())) {
            s.append("省级部门、")
        }
        if (("1" == c.getCityFlag())) {
            s.append("市级部门、")
        }
        if (("1" == c.getCountyFlag())) {
            s.append("区级部门、")
        }
        // This is skipped when no flag matched. Otherwise the header goes in front and the
        // trailing "、" is dropped.
        if (s.length > 0) {
            s.insert(0, "实施主体：\n　　")
            s.deleteCharAt(s.length - 1)
            s.append("\n")
        }
    }
}
