/*
 * Lists downloadable reading files for the selected unit, with paging, a keyword search and three
 * dictionary-backed filter spinners. initListeners wires the views, adds the spinner row, and
 * hands the search field and unit view to the base activity. loadInitialData then builds a request
 * from those views and the current sort, type and department values, and sends it through
 * DataRequest to the view model. onDataLoaded parses the returned JSON into DownFile rows and
 * pages them into the adapter. Tapping a row either opens the file from the download server or
 * passes it on to InformationActivity.
 */
package com.welrevex.mvi.ui.activity.staff

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.DownFile
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.openDownloadedFile
import com.welrevex.mvi.ext.openFileUrl
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ui.adapter.FileAdapter
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.JsonUtil
import app.config.AppConfig
import java.util.Locale

class FileDownActivity : BaseCommonVmActivity<ActivityDisListBinding>(),
    OnItemClickListener {

    var departmentSpinner: MaterialSpinner? = null
    var materialTypeSpinner: MaterialSpinner? = null
    var unitSpinner: MaterialSpinner? = null

    var sortBy: String = ""

    var fileType: String = ""

    var departmentCode: String = ""

    companion object {
        const val INITIAL_INDEX = 0
    }


    /**
     * Created on first use; load-more requests go through StaffActionTask, and row taps come back
     * to onItemClick in this activity.
     */
    private val fileAdapter: FileAdapter by lazy {
        FileAdapter().apply {
            setLoadMoreCallback(StaffActionTask(this@FileDownActivity, 2))
            setOnItemClickListener(this@FileDownActivity)
        }
    }

    override fun loadInitialData() {
        val params = extras
        // Requires the unit view's tag to hold a UnitNode, so initListeners must have assigned
        // unitView before the first load.
        params.put("unitCode", (unitView?.tag as UnitNode).unitCode)
        val search = badgeAnchor?.text.toString()
        if (search.isNotEmpty()) {
            // 单引号转义，避免拼接进SQL时破坏语句
            val keyword = search.replace("'", "''")
            // For example, the input O'Neil becomes O''Neil, giving (Name Like '%O''Neil%' or
            // Submitter Like '%O''Neil%') before it is encrypted.
            val whereSQL = "(Name Like '%${keyword}%' or Submitter Like '%${keyword}%')"
            val enWhereSQL = AppUtils.aesEncrypt(whereSQL)
            params["whereSQL"] = enWhereSQL
        } else {
            // With an empty search box, any whereSQL already in params is dropped so no earlier
            // keyword filter is sent.
            params.remove("whereSQL")
        }
        // The page size and current offset select which slice of the list the server returns.
        params.put("limit", defaultPageSize.toString())
        params.put("offset", pageOffset.toString())
        params.put("ob", sortBy)
        params.put("fileType", fileType)
        params.put("depart", departmentCode)
        params.put("param", "Get_Reading_List")
        DataRequest.getData(
            params,
            false,
            viewModel
        )
    }

    override fun initListeners() {
        binding.apply {
            headerTitle.text = getString(R.string.main_zlxz)
            this@FileDownActivity.unitView = unitView
            unitView.visibility = View.VISIBLE
            searchLayout.visibility = View.VISIBLE
            inputEditText.hint = getString(R.string.name_or_submitter)
            badgeAnchor = inputEditText
            recyclerView.apply {
                stateContainer = AppUtils.wrapWithStateContainer(this)
                adapter = fileAdapter
            }
            // The filter row is inflated without a parent and then inserted at child index 2 of
            // the root layout.
            val layoutCondition = LayoutInflater.from(this@FileDownActivity).inflate(R.layout.layout_condition, null)
            departmentSpinner = layoutCondition.findViewById(R.id.spinner1)
            materialTypeSpinner = layoutCondition.findViewById(R.id.spinner2)
            unitSpinner = layoutCondition.findViewById(R.id.spinner3)
            // The three spinner fields are assigned just above, so setupSpinner can tell them
            // apart by equality when it picks the hint.
            setupSpinner(departmentSpinner, "162")
            setupSpinner(materialTypeSpinner, "111")
            setupSpinner(unitSpinner, "99")
            rootLayout.addView(layoutCondition, 2)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val downFile = fileAdapter.data[position]
        // Rows with remark "1" get their URL rebuilt from the download base address plus the
        // percent-encoded file name.
        if (downFile.remark == "1") {
            val lowerCase = downFile.name.lowercase(Locale.ROOT)
            // The name is lowercased first, so a name such as CLIP.MP4 also counts as a video and
            // is opened by URL instead of being downloaded.
            val isVideo = lowerCase.endsWith(".mp4")
            downFile.url = AppConfig.instance.fileDownloadUrl + Uri.encode(downFile.name, "UTF-8")
            if (isVideo) {
                downFile.openFileUrl(this)
            } else {
                downFile.openDownloadedFile(this, this)
            }
        } else {
            // Other rows pass their url as the id and their suffix as the type; start launches
            // nothing if any of these is null or empty.
            InformationActivity.start(
                this,
                downFile.name,
                downFile.url,
                downFile.suffix
            )
        }
    }

    override fun onDataLoaded(data: GetData) {
        // A parse failure is logged and replaced by an empty list, so the adapter still receives a
        // page.
        val items: List<DownFile> = try {
            val type = object : TypeToken<List<DownFile>>() {}.type
            JsonUtil.gson.fromJson(data.data, type)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        fileAdapter.setPagedData(pageOffset, items, stateContainer)
    }

    /**
     * 设置Spinner的提示和选项
     */
    fun setupSpinner(spinner: MaterialSpinner?, dataType: String) {
        // The spinner is compared with the three fields, so a spinner that is none of them gets no
        // hint.
        when (spinner) {
            departmentSpinner -> spinner?.hint = "业务部门"
            materialTypeSpinner -> spinner?.hint = "资料种类"
            unitSpinner -> spinner?.hint = "发文单位"
        }
        val list = DaoProvider.getDictDao2().getDictListFromDataType(dataType)
        val newList = ArrayList<Dict>()
        // A placeholder with an empty code goes first, so each displayed position matches the same
        // index in newList, which the selection listener receives.
        newList.add(Dict("未选择", ""))
        newList.addAll(list)
        val items = newList.map { it.dataName }
        spinner?.setItems(items)
        spinner?.text = ""
        spinner?.setHintTextColor(Color.BLACK)
        spinner?.setOnItemSelectedListener(SpinnerSelectListener(spinner, this, newList))
    }
}
