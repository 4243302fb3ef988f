/*
 * Shows a read-only profile of the organization tied to the current user. loadInitialData requests
 * the record with an encrypted where clause on the user's id. onDataLoaded parses the reply into
 * OrgInfo and fills the header and labelled bars inside a lifecycle coroutine. Coded fields are
 * turned into display names through local dictionary lookups. Before that, initListeners builds
 * one checkbox per top-level service type from the local SerCode table, and onDataLoaded ticks the
 * boxes found in the organization's serType.
 */
package com.welrevex.mvi.ui.activity.org

import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SimpleSQLiteQuery
import com.welrevex.mvi.util.AppUtils
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.SerCode
import com.welrevex.mvi.databinding.ActivityOrgInfoBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.OrgInfo
import com.welrevex.mvi.http.DataRequest
import com.welrevex.mvi.util.CodeUtil
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.JsonUtil
import kotlinx.coroutines.launch

class OrgInfoActivity : BaseCommonVmActivity<ActivityOrgInfoBinding>() {
    override fun loadInitialData() {
        extras.run {
            // The clause is AES-encrypted before it goes into extras, and it matches only records
            // whose OrgUserID equals the logged-in user's id.
            put("whereSQL",AppUtils.aesEncrypt("OrgUserID='${user?.id}'"))
            put("param","Org_Get_OrgInfo_Record")
        }
        DataRequest.getData(extras,true,viewModel)
    }

    override fun initListeners() {
        // Only service codes two characters long with reqIndeed '2' become checkboxes.
        val sql = SimpleSQLiteQuery("SELECT * FROM SerCode WHERE length(code) = 2 AND reqIndeed = '2'")
        DaoProvider.getSerCodeDao2().getSerCodeListBySQL(sql).forEach {
            var chkSer= CheckBox(this).apply {
                setButtonDrawable(R.drawable.selector_chk_type)
                setPadding(30,3,3,3)
                background=null
                // The boxes cannot be clicked, so they only display what the server returned; each
                // keeps its SerCode in tag for the matching loop in onDataLoaded.
                isClickable = false
                tag=it
                text=it.name
            }
            binding.itemsLayout.addView(chkSer)
        }
    }

    override fun onDataLoaded(data: GetData) {
        // A malformed payload is logged and yields null, and in that case nothing on screen
        // changes.
        val orgInfo: OrgInfo? = try {
            JsonUtil.gson.fromJson<OrgInfo>(data.data, object : TypeToken<OrgInfo>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        orgInfo?.let {
            lifecycleScope.launch {
                binding.toolbar.tvHeaderTitle.text=it.orgName
                it.orgScale?.let {
                    // Empty strings are skipped, so no dictionary lookup is made for them.
                    if (it.isNotEmpty()){
                        DaoProvider.getDictDao2().getDictFromDataValue("86",orgInfo.orgScale)?.dataName.let {
                            binding.scaleBar.setRightText(it)
                        }
                    }
                }
                it.orgSize?.let {
                    if (it.isNotEmpty()){
                        DaoProvider.getDictDao2().getDictFromDataValue("87",orgInfo.orgSize)?.dataName.let {
                            binding.sizeBar.setRightText(it)
                        }
                    }
                }
                orgInfo.departMent?.let {
                    if (it.isNotEmpty()){
                        DaoProvider.getDictDao2().getDictFromDataValue("88",orgInfo.departMent)?.dataName.let {
                            binding.deptBar.setRightText(it)
                        }
                    }
                }
                binding.contacterNameBar.setRightText(orgInfo.contacterName)
                binding.contacterPhoneBar.setRightText(orgInfo.contacterPhone)
                binding.addressBar.setRightText(orgInfo.address)
                orgInfo.serUnitCode?.let {
                    if (it.isNotEmpty()){
                        // A value such as "A,B" is split into two codes before CodeUtil.joinCodes
                        // builds the text that is shown.
                        CodeUtil.joinCodes(it.split(",")).let {
                            binding.serUnitBar.setRightText(it)
                        }
                    }
                }
                val layout=binding.itemsLayout
                val count=layout.childCount
                val serType=orgInfo.serType
                // Walks the checkboxes added in initListeners and ticks a box when serType
                // contains its code; boxes are never unticked here.
                for (index in 0 until count){
                    val child=layout.getChildAt(index)
                    if (child is CompoundButton){
                        val sc=child.tag as SerCode
                        if (serType != null && serType.contains(sc.code))
                            child.isChecked=true
                    }
                }
            }
        }
    }
}
