/*
 * Removes requirement codes that do not fit a person's record from a code set and reqMap. Category
 * selection works the same way: a null or empty category runs all three rule methods, 1B, 1D and
 * 1E run one each, and 1A, 1C or any other value runs none. Each rule derives ages and numeric
 * fields from disBase and passes '|'-separated groups to excludeCodes. excludeCodes prunes codes
 * and reqMap together. disBase must be non-null before any rule runs.
 */
package app.disability.rule

import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.IdCardUtil

/**
 * 按残疾人基本信息筛除不适用的需求项
 */
class RequirementFilter(
    disBase: DisBase?,
    reqMap: HashMap<String, String>,
    codes: LinkedHashSet<String>?
) {
    var disBase: DisBase? = disBase
    var reqMap: MutableMap<String, String> = reqMap
    var codes: MutableSet<String>? = codes
    var category: String? = null

    // 本次要排除的代码，处理后即清空
    var pendingCodes: MutableMap<String, String> = LinkedHashMap()

    fun applyBasicRequirements() {
        val age = IdCardUtil.getAge(disBase?.identNum)
        val sex = disBase!!.sex
        val cardStatus = AppUtils.toInt(disBase!!.cardStatus, -1)
        val hukouKind = AppUtils.toInt(disBase!!.hukouKind, -1)
        val disableKind = AppUtils.toInt(disBase!!.disableKind, -1)
        val disableLevel = AppUtils.toInt(disBase!!.disableLevel, -1)
        val school = AppUtils.toInt(disBase!!.school, -1)
        val sitCode = disBase?.sitCode ?: ""

        if (school == -1) excludeCodes("1BIA")
        if (age < 20) excludeCodes("1BIB")
        if ((age < 16) || !(("男" == sex && age <= 59) || ("女" == sex && age <= 54)) || sitCode.indexOf("$1FA$") <= -1)
            excludeCodes("1BJA|1BJB|1BJC")
        if ((age < 16) || !(("男" == sex && age <= 59) || ("女" == sex && age <= 54)))
            // This test matches the 1BJ test without the sitCode check, so 1BK and 1BL follow only
            // the age and sex window.
            excludeCodes("1BK|1BL")
        if (age < 16 || cardStatus != 1 || hukouKind != 1)
            excludeCodes("1BO")
        if (cardStatus != 1 || hukouKind != 1)
            excludeCodes("1BNA|1BNB")
        // The 1BH group survives only for cardStatus 1 at ages 16 to 60, with disableKind 5, 6 or
        // 7, or kind 4 at level 1 or 2. Kind and level go through toInt and back to strings before
        // isOneOf, so a value like 4 at level 3 is excluded.
        if (!(16 <= age && age < 61 && cardStatus == 1 && (AppUtils.isOneOf(disableKind.toString(), "5|6|7") || (disableKind == 4 && AppUtils.isOneOf(disableLevel.toString(), "1|2")))))
            excludeCodes("1BHA|1BHB|1BHC")
        // The 1BP group is kept only from age 60 upward.
        if (age < 60)
            excludeCodes("1BPA|1BPB|1BPC")
    }

    fun applyDisabilityRequirements() {
        val cardStatus = AppUtils.toInt(disBase!!.cardStatus, -1)
        val live = AppUtils.toInt(disBase!!.live, -1)
        val disableKind = disBase!!.disableKind
        val sitCode = disBase?.sitCode ?: ""

        if (cardStatus != 1) {
            excludeCodes("1DBAA|1DBAB|1DBAC")
            excludeCodes("1DBBA|1DBBB|1DBBC")
            excludeCodes("1DBCA|1DBCB|1DBCC")
        }
        // 1DC needs all three of these: cardStatus 1, disableKind 4 or 7, and $1KC$ in sitCode.
        // Missing any one removes it.
        if (cardStatus != 1 || !AppUtils.isOneOf(disableKind, "4|7") || sitCode.indexOf("$1KC$") < 0)
            excludeCodes("1DC")
        // When live is 1, all six 1DD codes go. Otherwise 1DDE stays only for kinds 2, 3 or 7, and
        // 1DDF only for kinds 1 or 7. For example, kind 7 keeps both, and kind 2 keeps only 1DDE.
        if (live != 1) {
            if (!AppUtils.isOneOf(disableKind, "2|3|7"))
                excludeCodes("1DDE")
            if (!AppUtils.isOneOf(disableKind, "1|7"))
                excludeCodes("1DDF")
        } else {
            excludeCodes("1DDA|1DDB|1DDC|1DDD|1DDE|1DDF")
        }
    }

    fun applyLevelRequirements() {
        val cardStatus = AppUtils.toInt(disBase!!.cardStatus, -1)
        val disableLevel = disBase!!.disableLevel

        if (!(cardStatus == 1 && AppUtils.isOneOf(disableLevel, "1|2")))
            excludeCodes("1EA")
        // 1EB needs only cardStatus 1, while 1EA also requires level 1 or 2.
        if (cardStatus != 1)
            excludeCodes("1EB")
    }

    /**
     * Codes are staged in pendingCodes, removed from codes and reqMap, and then cleared for the
     * next group. A null codes set is skipped.
     */
    fun excludeCodes(group: String) {
        for (code in group.split("|")) {
            pendingCodes[code] = ""
        }
        codes?.removeAll(pendingCodes.keys)
        for (key in pendingCodes.keys) {
            reqMap.remove(key)
        }
        pendingCodes.clear()
    }

    fun applyByCategory() {
        codes?.remove("1CO")
        when {
            category.isNullOrEmpty() -> {
                applyBasicRequirements()
                applyDisabilityRequirements()
                applyLevelRequirements()
            }
            "1A" == category -> { }
            "1B" == category -> applyBasicRequirements()
            "1C" == category -> { }
            "1D" == category -> applyDisabilityRequirements()
            "1E" == category -> applyLevelRequirements()
        }
    }
}
