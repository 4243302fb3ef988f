/*
 * Removes codes that do not fit a person's record from both a code set and indMap. applyByCategory
 * chooses which rule groups run from category. A null or empty category runs all three groups, 1B,
 * 1D and 1E run one group each, and 1A, 1C or any other value runs none. Each rule reads fields
 * from disBase and passes '|'-separated groups to excludeCodes. disBase must be non-null before
 * any rule runs, since every rule method dereferences it with !!.
 */
package app.disability.rule

import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.IdCardUtil

/**
 * 按残疾人基本信息筛除不适用的指标
 */
class IndicatorFilter(
    disBase: DisBase?,
    indMap: HashMap<String, String>,
    codes: HashSet<String>?
) {
    var disBase: DisBase? = disBase
    var indMap: MutableMap<String, String> = indMap
    var codes: MutableSet<String>? = codes
    var category: String? = null

    // 本次要排除的代码，处理后即清空
    var pendingCodes: MutableMap<String, String> = LinkedHashMap()

    fun applyBasicRules() {
        val age = IdCardUtil.getAge(disBase?.identNum)
        val sex = disBase!!.sex
        val cardStatus = AppUtils.toInt(disBase!!.cardStatus, -1)
        val hukouKind = AppUtils.toInt(disBase!!.hukouKind, -1)
        val school = AppUtils.toInt(disBase!!.school, -1)
        val sitCode = disBase?.sitCode ?: ""

        if (school == -1) excludeCodes("1BIA")
        if (age < 20) excludeCodes("1BIB")
        // The 1BJ group is kept only for men aged 16 to 59 or women aged 16 to 54 whose sitCode
        // contains $1FA$. A woman aged 55 loses it, and so does anyone whose sex is neither value.
        if ((age < 16) || !(("男" == sex && age <= 59) || ("女" == sex && age <= 54)) || sitCode.indexOf("$1FA$") <= -1)
            excludeCodes("1BJA|1BJB|1BJC")
        if ((age < 16) || !(("男" == sex && age <= 59) || ("女" == sex && age <= 54)))
            excludeCodes("1BL")
        // A cardStatus or hukouKind other than 1, including the -1 fallback passed to toInt,
        // removes both the 1BM group and the 1BN group.
        if (cardStatus != 1 || hukouKind != 1)
            excludeCodes("1BMAA|1BMAB|1BMB")
        if (cardStatus != 1 || hukouKind != 1)
            excludeCodes("1BNA|1BNB")
    }

    fun applyDisabilityRules() {
        val cardStatus = AppUtils.toInt(disBase!!.cardStatus, -1)

        if (cardStatus != 1) {
            excludeCodes("1DBAA|1DBAB|1DBAC")
            excludeCodes("1DBBA|1DBBB|1DBBC")
            excludeCodes("1DBCA|1DBCB|1DBCC")
        }
    }

    fun applyLevelRules() {
        val age = IdCardUtil.getAge(disBase?.identNum)
        val cardStatus = AppUtils.toInt(disBase!!.cardStatus, -1)
        val disableLevel = disBase!!.disableLevel

        if (!(cardStatus == 1 && AppUtils.isOneOf(disableLevel, "1|2")))
            excludeCodes("1EA")
    }

    /**
     * Each group is staged in pendingCodes, removed from codes and indMap, and then cleared, so
     * the next call starts empty. A null codes set is skipped, but indMap is still pruned.
     */
    fun excludeCodes(group: String) {
        for (code in group.split("|")) {
            pendingCodes[code] = ""
        }
        codes?.removeAll(pendingCodes.keys)
        for (key in pendingCodes.keys) {
            indMap.remove(key)
        }
        pendingCodes.clear()
    }

    fun applyByCategory() {
        // 1CO is dropped from codes on every call, whatever category is, even when no rule group
        // runs.
        codes?.remove("1CO")
        when {
            category.isNullOrEmpty() -> {
                applyBasicRules()
                applyDisabilityRules()
                applyLevelRules()
            }
            "1A" == category -> { }
            "1B" == category -> applyBasicRules()
            "1C" == category -> { }
            "1D" == category -> applyDisabilityRules()
            "1E" == category -> applyLevelRules()
        }
    }
}
