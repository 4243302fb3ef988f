/*
 * Works out, from one DisBase record's age, card status, residence, household kind and schooling,
 * which field names go into visibleFields or hiddenFields and which situation codes are selected.
 * A field queued in selNames is blanked in DisBase and in its ViewData by applySelNames. Codes go
 * through the pendingCodes queue into selectedCodes, while hasAnyCode reads sitMap, which
 * markHidden and addToSitMap change. applyRules runs the field rules in batches and reruns
 * applyLinkageRules after each blanking, so code choices follow the cleared values.
 */
package app.disability.rule

import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.IdCardUtil

/**
 * sitMap is read by hasAnyCode and changed in place. When selectedCodes, visibleFields or
 * hiddenFields is null, the updates aimed at it are skipped.
 */
class FieldVisibilityRules(
    val visibleFields: LinkedHashSet<String>?,
    val hiddenFields: LinkedHashSet<String>?,
    var disBase: DisBase?,
    var sitMap: MutableMap<String, String>,
    selectedCodes: LinkedHashSet<String>?,
    viewDataList: ArrayList<ViewData>?,
) {
    var selectedCodes: MutableSet<String>? = selectedCodes
    var viewDataList: List<ViewData>? = viewDataList
    /**
     * Scratch queue filled by markVisible, markHidden and addToSitMap and emptied by every
     * flushPending, so it is empty between calls.
     */
    val pendingCodes: LinkedHashMap<String, String> = LinkedHashMap()
    /**
     * Maps field names to the value applySelNames writes; every assignment in this class stores an
     * empty string. applySelNames empties it each time.
     */
    var selNames: LinkedHashMap<String, String> = LinkedHashMap()

    fun applyRules() {
        // identNum joins visibleFields only when the record has one; the other names below are
        // added unconditionally.
        if (disBase?.identNum != null) {
            visibleFields?.add("identNum")
        }
        visibleFields?.add("disableNum")
        visibleFields?.add("sex")
        visibleFields?.add("birthdate")
        visibleFields?.add("age")
        visibleFields?.add("fromSource")
        visibleFields?.add("cardStatus")
        visibleFields?.add("nationPlace")
        visibleFields?.add("inquirerTime")
        visibleFields?.add("levelFlag")
        visibleFields?.add(
            "updateTime"
        )

        // cardStatus "1" puts name, disableKind and disableLevel in visibleFields and disableNum
        // and cardTime in hiddenFields. Any other value, or one parseIntOr maps to -1, does the
        // reverse and queues disableNum and cardTime for blanking.
        disBase?.let { base ->
            if (AppUtils.parseIntOr(base.cardStatus, -1) == 1) {
                visibleFields?.add("name")
                visibleFields?.add("disableKind")
                visibleFields?.add("disableLevel")
                hiddenFields?.add("disableNum")
                hiddenFields?.add("cardTime")
            } else {
                visibleFields?.add("cardTime")
                visibleFields?.remove("name")
                visibleFields?.remove("disableKind")
                visibleFields?.remove("disableLevel")
                selNames["disableNum"] = ""
                selNames["cardTime"] = ""
                hiddenFields?.remove("disableNum")
                hiddenFields?.remove("cardTime")
            }
        }

        // nativePlace appears twice in this list; the set keeps one entry.
        for (field in listOf(
            "name", "nation", "nativePlace", "identNum", "hukouKind", "familySize", "disableSize",
            "telephone", "disableKind", "disableLevel", "disableReason", "phoneType", "postcode", "live",
            "houserIdentNum", "houserName", "guardianName", "ecnomic", "houseStatus", "setUpApp",
            "nativePlace", "address", "inquirer", "surveyPhone", "surveyFlag", "disableImpeach", "unitCode"
        )) {
            hiddenFields?.add(field)
        }

        // This first linkage pass runs before any field has been blanked.
        applyLinkageRules()

        disBase?.let { base ->
            val age = IdCardUtil.getAge(base.identNum)
            // Example: age 30 with a disableKind that matchesPattern rejects for 5|6|7 queues
            // guardianName for blanking and adds it to visibleFields. Age 12 moves guardianName to
            // hiddenFields instead.
            if (age > 17 && !ValidationUtil.matchesPattern(
                    base.disableKind,
                    "5|6|7"
                )
            ) {
                selNames["guardianName"] = ""
                visibleFields?.add("guardianName")
                hiddenFields?.remove("guardianName")
            } else {
                visibleFields?.remove("guardianName")
                hiddenFields?.add("guardianName")
            }
        }

        // Blanks the queued fields first, so the linkage pass after it sees the cleared DisBase
        // values.
        applySelNames()
        applyLinkageRules()

        disBase?.let { base ->
            if (AppUtils.parseIntOr(base.notSchool, -1) == 2) {
                visibleFields?.remove("notSchoolReason")
                hiddenFields?.add("notSchoolReason")
            } else {
                selNames["notSchoolReason"] = ""
                visibleFields?.add("notSchoolReason")
                hiddenFields?.remove("notSchoolReason")
            }
        }

        // applySchoolRules does its own applySelNames and applyLinkageRules before returning.
        applySchoolRules()

        disBase?.let { base ->
            val age2 = IdCardUtil.getAge(base.identNum)
            val school = base.school ?: ""
            val notSchool = base.notSchool ?: ""
            // marriage leaves visibleFields first, so only the age test decides it. Example: age
            // 25 puts it in hiddenFields; age 19 queues it for blanking and adds it to
            // visibleFields.
            visibleFields?.remove("marriage")
            if (age2 >= 20) {
                hiddenFields?.add("marriage")
            } else {
                hiddenFields?.remove("marriage")
                selNames["marriage"] = ""
                visibleFields?.add("marriage")
            }
            visibleFields?.remove("education")
            if (age2 >= 15) {
                hiddenFields?.add("education")
            } else {
                hiddenFields?.remove("education")
                selNames["education"] = ""
                visibleFields?.add("education")
            }
            // Example: age 10 with notSchool "1" is outside 3..5, so notSchool is queued for
            // blanking.
            if (age2 !in 3..5 && ValidationUtil.matchesPattern(
                    notSchool,
                    "1"
                )
            ) {
                selNames["notSchool"] = ""
                visibleFields?.add("notSchool")
            }
            if (age2 !in 6..14 && ValidationUtil.matchesPattern(
                    notSchool,
                    "2"
                )
            ) {
                selNames["notSchool"] = ""
                visibleFields?.add("notSchool")
            }
            if (age2 !in 15..18 && ValidationUtil.matchesPattern(
                    notSchool,
                    "3"
                )
            ) {
                selNames["notSchool"] = ""
                visibleFields?.add("notSchool")
            }
            // From here, only the 3..18 age check decides whether notSchool stays in
            // visibleFields. The checks above still leave their queued selNames entries.
            visibleFields?.remove("notSchool")
            if (age2 !in 3..18) {
                selNames["notSchool"] = ""
                visibleFields?.add("notSchool")
            }
            // Each school value has its own age window. Example: school "2" at age 20 falls
            // outside 5..18 and is queued for blanking.
            if (age2 > 10 && ValidationUtil.matchesPattern(school, "1")) {
                selNames["school"] = ""
                visibleFields?.add("school")
            }
            if (age2 !in 5..18 && ValidationUtil.matchesPattern(
                    school,
                    "2"
                )
            ) {
                selNames["school"] = ""
                visibleFields?.add("school")
            }
            if (age2 !in 11..24 && ValidationUtil.matchesPattern(
                    school,
                    "3"
                )
            ) {
                selNames["school"] = ""
                visibleFields?.add("school")
            }
            if (age2 !in 14..27 && ValidationUtil.matchesPattern(
                    school,
                    "4"
                )
            ) {
                selNames["school"] = ""
                visibleFields?.add("school")
            }
            if (age2 < 15 && (ValidationUtil.matchesPattern(school, "5") || ValidationUtil.matchesPattern(
                    school,
                    "6"
                ))
            ) {
                selNames["school"] = ""
                visibleFields?.add("school")
            }
        }

        // Applies the school, marriage and education blanking before the linkage and house rules
        // read DisBase.
        applySelNames()
        applyLinkageRules()
        // The second call runs on DisBase values that the first call has already blanked and
        // relinked.
        applyHouseRules()
        applyHouseRules()
        applySchoolRules()
    }

    /**
     * Puts the codes into sitMap, so hasAnyCode finds them, and removes them from selectedCodes.
     */
    fun addToSitMap(codePipe: String) {
        for (code in codePipe.split("|")) {
            pendingCodes[code] = ""
        }
        flushPending(pendingCodes, select = false, toSitMap = true)
    }

    // Applies the queued codes to the selected set and the situation map, then empties the queue.
    fun flushPending(
        pendingCodes: LinkedHashMap<String, String>,
        select: Boolean,
        toSitMap: Boolean,
    ) {
        // Adds on select and removes otherwise; nothing happens when selectedCodes is null.
        if (selectedCodes != null) {
            if (select) selectedCodes!!.addAll(pendingCodes.keys)
            else selectedCodes!!.removeAll(pendingCodes.keys)
        }
        // Writing to sitMap takes priority. Otherwise only a deselect removes the codes from
        // sitMap, so markVisible never changes sitMap.
        if (toSitMap) {
            sitMap.putAll(pendingCodes)
        } else if (!select) {
            for (code in pendingCodes.keys) sitMap.remove(code)
        }
        // The queue is cleared even when selectedCodes is null, so codes do not carry over to the
        // next call.
        pendingCodes.clear()
    }

    /**
     * Selects or deselects situation codes from age, card status, disability level and kind,
     * residence, household kind, sex and schooling. Order matters: markHidden removes codes from
     * sitMap, so a code hidden early makes later hasAnyCode checks on it false. Where two calls
     * touch the same code, the later one wins.
     */
    fun applyLinkageRules() {
        if (disBase == null) return
        val age = IdCardUtil.getAge(disBase?.identNum)
        // Returns early when disBase is null, so every !! below sees a non-null disBase. applyRules
        // calls this even when disBase is null.
        val cardStatus = AppUtils.parseIntOr(disBase!!.cardStatus, -1)
        val disableLevel = AppUtils.parseIntOr(disBase!!.disableLevel, -1)
        val disableKind = AppUtils.parseIntOr(disBase!!.disableKind, -1)

        if (age >= 16) {
            markVisible("1AAA")
        } else markHidden("1AAA")
        // Example: age 30 with 1AAA in sitMap selects 1AAB. At age 12, 1AAA was just hidden and
        // removed from sitMap, so 1AAB is hidden too.
        if (age in 16..59 && hasAnyCode("1AAA")) {
            markVisible("1AAB")
        } else markHidden("1AAB")
        if (hasAnyCode("1AAC")) {
            markVisible("1AAD")
        } else markHidden("1AAD")
        if (age >= 16) {
            if (hasAnyCode("1AAA")) markHidden("1ABA")
            else markVisible("1ABA")
            if (hasAnyCode("1AAC")) markHidden("1ABB")
            else markVisible("1ABB")
            markVisible("1ABCA|1ABCB|1ABCC")
        } else markHidden("1ABA|1ABB|1ABCA|1ABCB|1ABCC")

        if (cardStatus == 1) {
            markVisible("1ACA|1ACB|1ACD|1ACCA|1ACCB|1ACCC|1ACCD")
        } else markHidden("1ACA|1ACB|1ACD|1ACCA|1ACCB|1ACCC|1ACCD")
        if (cardStatus == 1) {
            markVisible("1ADA")
        } else markHidden("1ADA")
        // Example: cardStatus 1, level 3 and kind 6 selects 1ADB; level 3 with kind 1 hides it.
        if (cardStatus == 1 &&
            (ValidationUtil.matchesPattern(disableLevel.toString(), "1|2")
                    || (ValidationUtil.matchesPattern(disableLevel.toString(), "3|4")
                    && ValidationUtil.matchesPattern(disableKind.toString(), "5|6|7")))
        ) {
            markVisible("1ADB")
        } else markHidden("1ADB")

        val live = AppUtils.parseIntOr(disBase!!.live, -1)
        val hukouKind = AppUtils.parseIntOr(disBase!!.hukouKind, -1)
        // live 1 hides every 1B code, and also 1CA; 1CA additionally needs hukouKind 1.
        if (live != 1) markVisible("1BA|1BB|1BC|1BD|1BE|1BF|1BG")
        else markHidden("1BA|1BB|1BC|1BD|1BE|1BF|1BG")
        if (live != 1 && hukouKind == 1) markVisible("1CA")
        else markHidden("1CA")

        if (IdCardUtil.getAge(
                disBase?.identNum
            ) >= 60
        ) markVisible("1EA|1EB|1EC")
        else markHidden("1EA|1EB|1EC")

        val age2 = IdCardUtil.getAge(disBase?.identNum)
        val sex = disBase!!.sex
        val live2 = AppUtils.parseIntOr(disBase!!.live, -1)
        val school = AppUtils.parseIntOr(disBase!!.school, -1)
        // Example: sex 男, age 40, live 2 and a school value that parses to -1 selects the 1F
        // codes. The sub-codes stay selected only when 1FA is already in sitMap.
        if (age2 >= 16 && ("男" == sex && age2 <= 59 || "女" == sex && age2 <= 54) && live2 != 1 && school == -1) {
            markVisible("1FA|1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED")
            if (hasAnyCode("1FA")) markVisible("1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED")
            else markHidden("1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED")
        } else markHidden("1FA|1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED")

        val age3 = IdCardUtil.getAge(disBase?.identNum)
        val live3 = AppUtils.parseIntOr(disBase!!.live, -1)
        val school2 = AppUtils.parseIntOr(disBase!!.school, -1)
        val sex2 = disBase!!.sex
        // Runs only when 1FA is absent from sitMap; if the 1F block above hid 1FA, it was removed
        // from sitMap.
        if (age3 >= 16 && ("男" == sex2 && age3 <= 59 || "女" == sex2 && age3 <= 54) && live3 != 1 && !hasAnyCode(
                "1FA"
            )
        ) {
            markVisible("1GA|1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG|1GCB|1GCC|1GCD|1GCE|1GDA|1GDB")
            // With a parsable school, 1GA goes into sitMap rather than staying selected, which
            // makes the hasAnyCode check below true and puts 1GBA in sitMap as well.
            if (school2 != -1) addToSitMap("1GA")
            else markVisible("1GA")
            if (hasAnyCode("1GA")) {
                markVisible("1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG|1GCB|1GCC|1GCD|1GCE|1GDA|1GDB")
                if (school2 != -1) {
                    addToSitMap("1GBA")
                    markHidden("1GBB|1GBC|1GBD|1GBE|1GBF|1GBG")
                } else markHidden("1GBA")
            } else markHidden("1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG|1GCB|1GCC|1GCD|1GCE|1GDA|1GDB")
        } else markHidden("1GA|1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG|1GCB|1GCC|1GCD|1GCE|1GDA|1GDB")

        if (AppUtils.parseIntOr(disBase!!.cardStatus, -1) == 1) {
            markVisible("1LAAA|1LAAB|1LAB|1LAC|1LBA|1LBB|1LBC|1LBD|1LBE")
            // These three checks overlap on the same codes. Because the later calls win, the 1LAC
            // check has the last word on 1LAAA, 1LAAB and 1LAB.
            if (hasAnyCode("1LAAA")) {
                markVisible(
                    "1LAAB"
                )
                markHidden("1LAB|1LAC")
            } else {
                markHidden(
                    "1LAAB"
                )
                markVisible("1LAB|1LAC")
            }
            if (hasAnyCode("1LAB")) markHidden("1LAAA|1LAAB|1LAC")
            else {
                markVisible(
                    "1LAAA|1LAAB|1LAC"
                )
            }
            if (hasAnyCode("1LAC")) markHidden("1LAAA|1LAAB|1LAB")
            else {
                markVisible(
                    "1LAAA|1LAAB|1LAB"
                )
            }
            // 1FA may already be gone from sitMap because of the 1F block, which hides this group.
            if (hasAnyCode("1FA") && hasAnyCode("1LAAA")) markVisible("1LBA|1LBB|1LBC|1LBD|1LBE")
            else markHidden("1LBA|1LBB|1LBC|1LBD|1LBE")
        } else markHidden("1LAAA|1LAAB|1LAB|1LAC|1LBA|1LBB|1LBC|1LBD|1LBE")

        val age4 = IdCardUtil.getAge(disBase?.identNum)
        val live4 = AppUtils.parseIntOr(disBase!!.live, -1)
        // Example: age 30 with live 2 selects 1IA. The 1IB codes are hidden when 1IA is in sitMap
        // and selected otherwise.
        if (age4 in 6..69 && live4 != 1) {
            markVisible("1IA|1IBA|1IBB|1IBC|1IBD")
            if (hasAnyCode("1IA")) markHidden("1IBA|1IBB|1IBC|1IBD")
            else markVisible("1IBA|1IBB|1IBC|1IBD")
        } else markHidden("1IA|1IBA|1IBB|1IBC|1IBD")
        // This check depends only on 1KE being in sitMap, not on age or card status.
        if (hasAnyCode("1KE")) markVisible("1KHA|1KHB|1KHC|1KHD|1KHE|1KHF|1KHH")
        else markHidden("1KHA|1KHB|1KHC|1KHD|1KHE|1KHF|1KHH")
    }

    /**
     * Returns true as soon as any code from the list is a key in sitMap; selectedCodes is not
     * consulted.
     */
    fun hasAnyCode(codePipe: String): Boolean {
        for (code in codePipe.split("|")) {
            if (sitMap.containsKey(code)) return true
        }
        return false
    }

    /**
     * Deselects the codes and removes them from sitMap.
     */
    fun markHidden(codePipe: String) {
        for (code in codePipe.split("|")) pendingCodes[code] = ""
        flushPending(pendingCodes, select = false, toSitMap = false)
    }

    /**
     * Selects the codes; sitMap is left as it is.
     */
    fun markVisible(codePipe: String) {
        for (code in codePipe.split("|")) pendingCodes[code] = ""
        flushPending(pendingCodes, select = true, toSitMap = false)
    }

    // Writes the queued values into the matching DisBase fields and view items, then empties the queue.
    fun applySelNames() {
        if (selNames == null) selNames = LinkedHashMap()
        if (!selNames.isEmpty()) {
            viewDataList?.let { list ->
                for (viewData in list) {
                    // Only fields that have a ViewData with a matching code are written; the final
                    // clear drops the rest.
                    if (selNames.containsKey(viewData.code)) {
                        // Sets the DisBase field whose name equals the view code. A reflection
                        // failure, such as no such field, a null disBase or a non-String field, is
                        // printed, and selName is still set below.
                        try {
                            val field = DisBase::class.java.getDeclaredField(viewData.code!!)
                            field.isAccessible = true
                            field[disBase] = selNames[viewData.code!!]
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        viewData.selName = selNames[viewData.code]
                        selNames.remove(viewData.code)
                    }
                }
            }
        }
        // Runs even when viewDataList is null, so queued names never outlive one call.
        selNames.clear()
    }

    /**
     * Settles school and edu membership from notSchool, school, edu and age, then blanks the
     * queued fields and relinks codes.
     */
    fun applySchoolRules() {
        disBase?.let { base ->
            val notSchool = AppUtils.parseIntOr(base.notSchool, -1)
            val edu = AppUtils.parseIntOr(base.edu, -1)
            val school = AppUtils.parseIntOr(base.school, -1)
            val age = IdCardUtil.getAge(disBase?.identNum)
            // Example: age 10 with a parsable notSchool queues school for blanking and adds it to
            // visibleFields. At age 20 school stays out of visibleFields.
            visibleFields?.remove("school")
            if (age in 3..18 && notSchool != -1) {
                selNames["school"] = ""
                visibleFields?.add("school")
            }
            // A parsable school moves edu to hiddenFields; otherwise edu is queued for blanking.
            if (school != -1) {
                visibleFields?.remove("edu")
                hiddenFields?.add("edu")
            } else {
                selNames["edu"] = ""
                visibleFields?.add("edu")
                hiddenFields?.remove("edu")
            }
            // Example: age 20 with edu 3 queues edu for blanking. Age 10 with school 2 and edu 3
            // keeps it.
            if ((age < 6 || age > 16 || school != 2 && school != 3) && edu == 3) {
                selNames["edu"] = ""
            }
        }
        applySelNames()
        applyLinkageRules()
    }

    /**
     * Settles houseStatus, ecnomic and isPoor from live and hukouKind, then blanks and relinks
     * like applySchoolRules.
     */
    fun applyHouseRules() {
        disBase?.let { base ->
            val hukouKind = AppUtils.parseIntOr(base.hukouKind, -1)
            val live = AppUtils.parseIntOr(base.live, -1)
            // live 1 queues both houseStatus and ecnomic for blanking and adds them to
            // visibleFields.
            if (live == 1) {
                hiddenFields?.remove("houseStatus")
                selNames["houseStatus"] = ""
                visibleFields?.add("houseStatus")
                hiddenFields?.remove("ecnomic")
                selNames["ecnomic"] = ""
                visibleFields?.add("ecnomic")
            } else {
                visibleFields?.remove("houseStatus")
                hiddenFields?.add("houseStatus")
                val houseStatus = base.houseStatus ?: ""
                // houseStatus stays in hiddenFields but is also blanked and added to visibleFields
                // when its value fits the hukouKind case. Example: hukouKind 1 with "2", or
                // another kind with "8".
                if (hukouKind == 1) {
                    if (ValidationUtil.matchesPattern(houseStatus, "1|2")) {
                        selNames["houseStatus"] = ""
                        visibleFields?.add("houseStatus")
                    }
                } else if (ValidationUtil.matchesPattern(houseStatus, "3|4|5|8")) {
                    selNames["houseStatus"] = ""
                    visibleFields?.add("houseStatus")
                }
                // For residents with live other than 1, hukouKind 1 shows ecnomic and hides
                // isPoor; any other kind does the reverse.
                if (hukouKind == 1) {
                    selNames["ecnomic"] = ""
                    visibleFields?.add("ecnomic")
                    hiddenFields?.remove("ecnomic")
                    visibleFields?.remove("isPoor")
                    hiddenFields?.add("isPoor")
                } else {
                    visibleFields?.remove("ecnomic")
                    hiddenFields?.add("ecnomic")
                    hiddenFields?.remove("isPoor")
                    selNames["isPoor"] = ""
                    visibleFields?.add("isPoor")
                }
            }
        }
        // Blanking happens before relinking, so the codes follow the cleared house fields.
        applySelNames()
        applyLinkageRules()
    }
}
