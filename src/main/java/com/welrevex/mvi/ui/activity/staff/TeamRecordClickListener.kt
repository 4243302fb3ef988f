/*
 * Handles the delete and save buttons of TeamRecordActivity, chosen by the type passed in. Both
 * paths refill the activity's shared extras map, show a progress dialog and dispatch an intent to
 * the activity's view model. The map's values are turned into strings first. Saving first runs
 * validation that stops at the first failure and shows a toast. It checks that required form rows
 * are filled, then applies rules that depend on the committee's cadresType. The newRecord flag
 * then decides whether an add or an update is dispatched.
 */
package com.welrevex.mvi.ui.activity.staff

import android.util.Log
import android.view.View
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.http.AddData
import com.welrevex.mvi.http.DelData
import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.JsonUtil
import java.text.DateFormat
import java.text.SimpleDateFormat

class TeamRecordClickListener(val activity: TeamRecordActivity, val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // extras is shared with the activity and cleared first, so nothing left over from
                // an earlier request is sent.
                activity.extras.apply {
                    clear()
                    put("userJson", JsonUtil.toJson2(activity.user))
                    val committee = activity.committee
                    // With no committee or no id, onClick returns at once. The extras then hold
                    // only userJson, and no dialog is shown and no request is sent.
                    if(committee != null&&committee.id != null) {
                        put("id", committee.id!!)
                    }else{
                        return
                    }
                    put("param", "Delete_Committee_Record")
                    activity.showDialog()
                    // mapValues turns each value into its string form. The LinkedHashMap copy
                    // keeps the insertion order userJson, id, param.
                    activity.viewModel.dispatch(DelData(LinkedHashMap(mapValues { "${it.value}" })))
                }
            }
            else -> {

                // run yields false at the first failed rule, after its toast; it yields true only
                // when every check passes.
                val isValidata = run {
                    // sections, optional codes, answered fields and the member fields need no check
                    for (data in activity.mAdapter.data) {
                        // A row counts as answered if its code is in changedFields or it has a
                        // non-empty selName.
                        if (data.type == "section" || activity.changedFields.contains(data.code)) {
                            continue
                        }
                        val selName = data.selName
                        if (!selName.isNullOrEmpty()) {
                            continue
                        }
                        // An empty row fails only if its code is none of these four, so these four
                        // may stay blank.
                        if (data.code != "cpMember"
                            && data.code != "npcMember"
                            && data.code != "cppcCMember"
                            && data.code != "otherGoodTypeRemark"
                        ) {
                            toastMessage(data.name + "必填！")
                            return@run false
                        }
                    }
                    val committee = activity.committee
                    if (committee != null) {
                        // For cadresType "7" the unit code must be exactly 29 characters long, and
                        // for "8" exactly 35; a null code fails both.
                        if (committee.cadresType == "7") {
                            val unitCode = committee.unitCode
                            if (unitCode == null || unitCode.length != 29) {
                                toastMessage("单位只能为乡镇!")
                                return@run false
                            }
                        }
                        if (committee.cadresType == "8") {
                            val unitCode = committee.unitCode
                            if (unitCode == null || unitCode.length != 35) {
                                toastMessage("单位只能为村社!")
                                return@run false
                            }
                        }
                        // For cadresType "3", jobType2 must be "2" or "5"; a null jobType2 fails.
                        if (committee.cadresType == "3" && "2" != committee.jobType2
                            && "5" != committee.jobType2
                        ) {
                            toastMessage("职务类别只能选残协主席、副主席!")
                            return@run false
                        }
                        // Every cadresType except "5" and "6" needs a valid inOfficeTime.
                        if (committee.cadresType != "5" && committee.cadresType != "6") {
                            val inOfficeTime = committee.inOfficeTime ?: ""
                            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                            // the time is valid only if it parses and formats back unchanged
                            var isValidTime = false
                            try {
                                val date = format.parse(inOfficeTime)
                                // The round trip rejects values that SimpleDateFormat's lenient
                                // parse would accept: a month of 13 rolls into the next year and
                                // formats back differently. A null time becomes "" and fails
                                // because parse throws.
                                isValidTime = inOfficeTime == date?.let { format.format(it) }
                            } catch (e: Exception) {
                            }
                            if (!isValidTime) {
                                toastMessage("请输入有效时间!")
                                return@run false
                            }
                        }
                        val specialSubsidy=committee.specialSubsidy
                        // Only a non-empty subsidy whose parsed integer is above 5000 is rejected
                        // here.
                        if(specialSubsidy!=null&&specialSubsidy.isNotEmpty()&& AppUtils.parseIntOrDefault(committee.specialSubsidy,-1)>5000){
                            toastMessage("专干专委补贴不能超过50000!")
                            return@run false
                        }
                    }
                    true
                }
                if(isValidata){
                    activity.extras.apply {
                        clear()
                        put("userJson", JsonUtil.toJson2(activity.user))
                        put("committeeJson", JsonUtil.toJson2(activity.committee))
                        put("param", "Save_Committee_Record")

                        Log.i("committee",JsonUtil.toJson2(activity.committee))
                        activity.showDialog()
                        // newRecord selects AddData for a record not yet stored and SaveData for
                        // an update. Both get the same stringified map.
                        if (activity.newRecord) {
                            activity.viewModel.dispatch(AddData(LinkedHashMap(mapValues { "${it.value}" })))
                        } else {
                            activity.viewModel.dispatch(SaveData(LinkedHashMap(mapValues { "${it.value}" })))
                        }
                    }


                }
            }
        }

    }

}
