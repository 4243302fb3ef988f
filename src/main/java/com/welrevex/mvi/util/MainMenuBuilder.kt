/*
 * Builds the main-screen menu as a list of one-entry maps, each pairing an icon resource id with
 * its label, chosen by the current user's kind and, for platform users, by role group. Items are
 * added in display order. Some are added only when AppUtils reports online, or when the region
 * code is shorter than 35 characters. A null user, another user kind or an unlisted role group
 * gives an empty list.
 */
package com.welrevex.mvi.util

import com.welrevex.mvi.App
import com.welrevex.mvi.R
import com.welrevex.mvi.entity.UserKind

object MainMenuBuilder {
    @JvmStatic
    fun getString2(resId: Int): String = App.instance.getString(resId)

    @JvmStatic
    fun addCommonItems(list: ArrayList<Map<Int, String>>) {
        list.add(mapOf(R.mipmap.main_record to getString2(R.string.main_xxlr)))
        list.add(mapOf(R.mipmap.main_query to getString2(R.string.main_xxcx)))
        list.add(mapOf(R.mipmap.main_statistics to getString2(R.string.main_sjtj)))
        if (AppUtils.isOnline()) {
            list.add(mapOf(R.mipmap.main_synchro to getString2(R.string.main_xxtb)))
        }
        list.add(mapOf(R.mipmap.main_file_down to getString2(R.string.main_zlxz)))
        if (AppUtils.isOnline()) {
            list.add(mapOf(R.mipmap.main_dis_down to getString2(R.string.main_xxxz)))
        }
        if (AppUtils.getRegionCode().length < 35) {
            list.add(mapOf(R.mipmap.main_teams to getString2(R.string.main_jzdw)))
        }
        list.add(mapOf(R.mipmap.main_village to getString2(R.string.main_csxx)))
        list.add(mapOf(R.mipmap.main_fj to getString2(R.string.main_fjsh)))
    }

    fun getMenuItems(): List<Map<Int, String>> {
        // A new list is built on each call, so the menu follows the current user, network and
        // region state at that moment.
        val list = ArrayList<Map<Int, String>>()
        val user = AppUtils.getUser()
        when (user?.userKind) {
            UserKind.UserPlat -> {
                // Role groups are matched as strings; a null role or any other value adds nothing.
                when (user.role?.roleGroup) {
                    "1" -> addCommonItems(list)
                    "4" -> addCommonItems(list)
                    "5" -> {
                        list.add(mapOf(R.mipmap.main_record to getString2(R.string.main_jglf)))
                        list.add(mapOf(R.mipmap.main_query to getString2(R.string.main_xxcx)))
                        list.add(mapOf(R.mipmap.main_dis_info_audit to getString2(R.string.main_jgxx)))
                        list.add(mapOf(R.mipmap.main_statistics to getString2(R.string.main_sjtj)))
                    }

                    "9" -> {
                        list.add(mapOf(R.mipmap.main_record to getString2(R.string.main_cjrfw)))
                        list.add(mapOf(R.mipmap.main_query to getString2(R.string.main_xxcx)))
                        list.add(mapOf(R.mipmap.main_statistics to getString2(R.string.main_sjtj)))
                        if (AppUtils.getRegionCode().length < 35) {
                            list.add(mapOf(R.mipmap.main_teams to getString2(R.string.main_jzdw)))
                        }
                        list.add(mapOf(R.mipmap.main_village to getString2(R.string.main_csxx)))
                    }

                    "15" -> {
                        list.add(mapOf(R.mipmap.main_fj to getString2(R.string.main_fjsh)))
                    }
                }
            }

            UserKind.DisableUser -> {
                list.add(mapOf(R.mipmap.main_dis_info to getString2(R.string.main_wdxx)))
                // The teams icon is reused here with a different label.
                list.add(mapOf(R.mipmap.main_teams to getString2(R.string.main_zwxx)))
                list.add(mapOf(R.mipmap.main_file_down to getString2(R.string.main_zlyd)))
                list.add(mapOf(R.mipmap.main_village to getString2(R.string.main_csxx)))
                list.add(mapOf(R.mipmap.main_fj to getString2(R.string.main_fjsq)))
            }

            else -> {}
        }
        return list
    }
}
