/*
 * Shows a paged, searchable list of records for one unit and opens a detail screen for a tapped
 * row. The base where clause arrives in the intent and is stored in tag, while the unit is kept in
 * unitNode and in unitView's tag. loadInitialData appends the search filter, then sends the
 * encrypted clause with paging values. onDataLoaded adds each page to the adapter. The filter
 * screen can replace both the clause and the unit, and the list then restarts from offset zero.
 */
package com.welrevex.mvi.ui.activity.org

import android.content.Intent
import android.view.View
import com.welrevex.mvi.util.AppUtils
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.getParcelableExtraCompat
import com.welrevex.mvi.ext.isValidIdCard
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ext.showLoadingState
import com.welrevex.mvi.http.DataRequest
import com.welrevex.mvi.ui.adapter.OrgListAdapter
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi

class OrgListActivity : BaseCommonVmActivity<ActivityDisListBinding>() {
	private var unitNode: UnitNode? = null
	private val adapter by lazy { OrgListAdapter().apply {
		setLoadMoreCallback {
			// Each load-more moves the offset by one page; with a page size of 20, the second
			// load-more asks for offset 40.
			pageOffset += defaultPageSize
			loadInitialData()
		}
		setOnItemClickListener { _, _, position ->
			startActivity(Intent(this@OrgListActivity, OrgDisRecordActivity::class.java)
				.putExtra("name", data[position]["name"]?.toString()).putExtra("identNum", data[position]["identNum"]?.toString()))
		}
	} }

	override fun loadInitialData() {
		// An offset of zero means a fresh query, so the old rows are cleared and the loading state
		// is shown before the request.
		if(pageOffset == 0){
			stateContainer?.showLoadingState()
			adapter.setList(arrayListOf())
		}
		val sqlBuilder=StringBuffer()
		sqlBuilder.append(tag)
		val input=badgeAnchor?.text.toString().trim()
		if (input.isNotEmpty()){
			// 转义单引号，避免拼接出的 SQL 语句被截断
			val escaped=input.replace("'", "''")
			// Input that passes the ID card check is matched as a prefix of identNum, and anything
			// else as a prefix of name; for example, the text Li becomes name LIKE 'Li%'.
			if (input.isValidIdCard())
				sqlBuilder.append(" AND identNum LIKE '$escaped%'")
			else
				sqlBuilder.append(" AND name LIKE '$escaped%'")
		}
		sqlBuilder.append(" AND len(UnitCode) = 35 ")
		extras.run {
			// unitView's tag must already hold a UnitNode, set by initListeners or
			// onActivityResult; otherwise this cast throws.
			put("unitCode",(unitView?.tag as UnitNode).unitCode)
			put("limit", defaultPageSize.toString())
			put("offset", pageOffset.toString())
			put("userJson", JsonUtil.toJson2(user))
			put("whereSQL",AppUtils.aesEncrypt(sqlBuilder.toString()))
			put("param", "Org_Get_Disable_List")
		}
		DataRequest.getData(extras,false,viewModel)
	}

	override fun initView() {
		unitNode=intent.getParcelableExtraCompat("unitNode",UnitNode::class.java)
		tag= intent.getStringExtra("whereSQL") ?: ""
	}

	override fun initListeners() {
		binding.run {
			headerTitle.setText(R.string.main_xxlb)
			this@OrgListActivity.unitView=unitView.apply {
				visibility = View.VISIBLE
				unitNode?.let {
					text=it.unitName
					this.tag=it
				}
			}
			searchLayout.visibility = View.VISIBLE
			badgeAnchor=inputEditText.also { it.hint=getString(R.string.hint_id_card_or_name) }
			submitText.apply {
				visibility = View.VISIBLE
				setText(R.string.screening)
				// The filter screen is opened with request code 1001, which onActivityResult
				// checks together with result code 1003.
				setOnClickListener { startActivityForResult(Intent(this@OrgListActivity, OrgQueryActivity::class.java).putExtra("requestCode", 1001), 1001) }
			}
			stateContainer=AppUtils.wrapWithStateContainer(recyclerView)
			recyclerView.adapter=adapter
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if(requestCode==1001 && resultCode==1003){
			unitNode=data?.getParcelableExtra("unitNode")
			tag = data?.getStringExtra("whereSQL")
			unitNode?.let {
				unitView?.text=it.unitName
				unitView?.tag=it
			}
			// Resetting the offset makes loadInitialData clear the list and fetch the first page
			// for the new clause and unit.
			pageOffset=0
			loadInitialData()
		}
	}

	override fun onDataLoaded(data: GetData) {
		doAsync {
			// Parsing runs off the main thread, and an unreadable payload becomes an empty list,
			// so that page adds no rows.
			val list: List<MutableMap<String,String>> = try {
				JsonUtil.gson.fromJson<List<MutableMap<String,String>>>(data.data, object : TypeToken<List<MutableMap<String,String>>>() {}.type)
			} catch (e: Exception) {
				e.printStackTrace()
				emptyList()
			}
			// Each row gets a unitName derived from its UnitCode before the adapter receives it.
			list.forEach {it["unitName"]=AppUtils.unitName(it["UnitCode"])}
			runOnUi {
				adapter.setPagedData(pageOffset,list,stateContainer)
				setBadgeCount(data.extra)
			}
		}
	}

	companion object{
		private const val initialPage=0
	}
}
