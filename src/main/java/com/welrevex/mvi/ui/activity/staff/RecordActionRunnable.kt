/*
 * Runs one of four steps for DisRecordActivity, chosen by actionType. Value 0 shows the submit
 * button, builds DisBaseFragment and DisSitFragment, each given the activity's disabled record
 * under "disabled", and binds them to the ViewPager and tabs. Value 1 rebuilds the tabs through
 * setupTabs. Value 2 sends the record as a check save, and any other value adds or saves the
 * record. Both save paths serialize the user, the record and the version code with
 * JsonUtil.toJson2. They then show the dialog and dispatch a state to the activity's viewModel.
 */
package com.welrevex.mvi.ui.activity.staff

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.ext.showSuccessState
import com.welrevex.mvi.http.SaveCheckState
import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.ui.adapter.SimpleFragmentPagerAdapter
import com.welrevex.mvi.ui.fragment.DisBaseFragment
import com.welrevex.mvi.ui.fragment.DisSitFragment
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.getVersionCode

class RecordActionRunnable(
    private val activity: DisRecordActivity,
    private val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            2 -> {
                // normalizeSitCodes runs before serializing, so the recordJson built below
                // includes its changes.
                activity.normalizeSitCodes()
                activity.showDialog()

                // This branch builds a fresh map, unlike the else branch, which writes into the
                // shared activity.params.
                val map = LinkedHashMap<String, String>()
                map["userJson"] = JsonUtil.toJson2(activity.user)
                val disabled = JsonUtil.toJson2(activity.disabled)
                map["recordJson"] = disabled
                map["mobileVerCode"] = JsonUtil.toJson2(activity.getVersionCode())
                map["param"] = "Save_Check_Data"
                activity.viewModel.dispatch(
                    SaveCheckState(map)
                )
            }

            1 -> {
                activity.setupTabs()
                activity.stateContainer?.showSuccessState()
            }

            0 -> {
                val binding = activity.binding
                val submitButton = binding.toolbar.tvSubmit
                submitButton.visibility = View.VISIBLE
                // Submit clicks go to RecordClickListener with type 1, which calls
                // validateAndSave.
                submitButton.setOnClickListener(
                    RecordClickListener(activity, binding, 1)
                )
                val baseFragment = DisBaseFragment()
                val baseBundle = Bundle()
                baseBundle.putParcelable("disabled", activity.disabled)
                baseFragment.arguments = baseBundle
                val sitFragment = DisSitFragment()
                val sitBundle = Bundle()
                sitBundle.putParcelable("disabled", activity.disabled)
                sitFragment.arguments = sitBundle
                activity.fragments =
                    listOf<BaseCommonFragment<*>>(baseFragment, sitFragment)
                val titles = listOf<CharSequence>(
                    activity.getString(R.string.jcxx),
                    activity.getString(R.string.zkxx)
                )
                val pagerAdapter = SimpleFragmentPagerAdapter(
                    activity.supportFragmentManager,
                    activity.fragments,
                    titles
                )
                val viewPager = binding.viewPager
                viewPager.adapter = pagerAdapter
                // The offscreen limit equals the fragment count, 2 here, so both pages stay loaded
                // while the user switches tabs.
                viewPager.offscreenPageLimit = activity.fragments.size

                val tab = binding.tabLayout
                tab.setupWithViewPager(viewPager)
                tab.tabMode = TabLayout.MODE_FIXED
                activity.stateContainer?.showSuccessState()
            }

            else -> {
                // New records skip normalizeSitCodes and use the add request; existing records are
                // normalized first and then saved.
                if (activity.isAdd) {
                    activity.params["param"] =
                        "Add_Disable_Record"
                } else {
                    activity.normalizeSitCodes()
                    activity.params["param"] =
                        "Save_Disable_Record"
                }
                // activity.params lives on the activity across runs, so these keys overwrite any
                // values left from an earlier save.
                activity.params["userJson"] = JsonUtil.toJson2(activity.user)
                activity.params["recordJson"] = JsonUtil.toJson2(activity.disabled)
                activity.params["mobileVerCode"] =
                    JsonUtil.toJson2(activity.getVersionCode())
                activity.showDialog()
                activity.viewModel.dispatch(
                    SaveData(activity.params)
                )
            }
        }
    }
}
