/*
 * Lists reading materials page by page through the view model, filtered by three dictionary-backed
 * spinners, a search text and the unit stored in unitView's tag. Each spinner gets its choices
 * from local Dict rows via loadDictSpinner. A selection stores the chosen value, resets offset,
 * scrolls to the top and calls requestData, which packs every filter into params and asks the view
 * model for the list. observeViewModel turns each result into DownFile rows, and onItemClick
 * plays, downloads or opens a row depending on its remark and name.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jaredrummler.materialspinner.MaterialSpinner
import config.AppSettings
import org.greenrobot.greendao.query.QueryBuilder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.ReadListAdapter
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.ext.downloadFile
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.DownFile
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.daobean.Dict
import com.welrevex.mvi.view.ClearEditText
import net.welrevex.zhlf.view.UnitView
import video.VideoPlayer

/**
 * 阅卷清单
 */
class ReadingListActivity : BaseVmCommonActivity(), OnItemClickListener {
    override fun getLayoutId() = R.layout.activity_dis_list

    var orderBy = ""
    var fileType = ""
    var department = ""
    /**
     * Created on first use; the activity registers itself so taps reach onItemClick.
     */
    val adapter by lazy {
        ReadListAdapter().apply {
            this.setOnItemClickListener(this@ReadingListActivity)
        }
    }


    override fun initView() {
        findViewById<TextView>(R.id.tvHeaderTitle).text = getString(R.string.main_zlyd)
        statusView = findViewById(R.id.multipleStatusView)
        searchInput = findViewById<ClearEditText>(R.id.acetInput)
        searchInput?.hint = getString(R.string.name_or_submitter)
        unitView = LayoutInflater.from(this).inflate(R.layout.unit_view, null) as UnitView
        val ll_search = LayoutInflater.from(this).inflate(R.layout.layout_condition, null)

        findViewById<LinearLayout>(R.id.ll_condition).run {
            addView(unitView)
            addView(ll_search)
        }

        // 业务部门
        findViewById<MaterialSpinner>(R.id.spinner1).apply {
            setHint("业务部门")
            var dictList: List<Dict>
            // Spinner position 0 is the 未选择 placeholder, so the returned rows line up with spinner
            // positions shifted by one.
            dictList = loadDictSpinner(findViewById(R.id.spinner1), "162")

            setOnItemSelectedListener { view, position, id, item ->
                if (position != 0) {
                    // For example, position 3 reads dictList[2], while position 0 clears the
                    // filter to an empty string.
                    orderBy = (dictList as MutableList)[position - 1].getDataValue()
                } else {
                    orderBy = ""
                }
                // Offset goes back to 0 and the list scrolls to the top, so a changed filter
                // restarts paging from the first page.
                offset = 0
                this@ReadingListActivity.findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(0)
                requestData()
            }
        }

        // 资料种类
        findViewById<MaterialSpinner>(R.id.spinner2).apply {
            setHint("资料种类")
            var dictList: List<Dict>
            // Dictionary type 111 feeds this spinner; its handler works like the first one but
            // writes fileType.
            dictList = loadDictSpinner(findViewById(R.id.spinner2), "111")

            setOnItemSelectedListener { view, position, id, item ->
                if (position != 0) {
                    fileType = (dictList as MutableList)[position - 1].getDataValue()
                } else {
                    fileType = ""
                }
                offset = 0
                this@ReadingListActivity.findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(0)
                requestData()
            }
        }

        // 发文单位
        findViewById<MaterialSpinner>(R.id.spinner3).apply {
            setHint("发文单位")
            var dictList: List<Dict>
            // Dictionary type 99 feeds this spinner; its handler writes department.
            dictList = loadDictSpinner(findViewById(R.id.spinner3), "99")

            setOnItemSelectedListener { view, position, id, item ->
                if (position != 0) {
                    department = (dictList as MutableList)[position - 1].getDataValue()
                } else {
                    department = ""
                }
                offset = 0
                this@ReadingListActivity.findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(0)
                requestData()
            }
        }

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        initAdapter(adapter)
    }

    /**
     * Queries the local greenDAO Dict table for rows whose DataType equals dataType and lists
     * their dataName values after a 未选择 placeholder. It returns the rows in the same order, so
     * spinner position p > 0 maps to row p − 1. With no matching rows, the spinner holds only the
     * placeholder.
     */
    fun loadDictSpinner(spinner: MaterialSpinner, dataType: String): MutableList<Dict> {
        val yearList = mutableListOf<String>()
        yearList.add("未选择")

        /*数据库*/
        val dictDao = DaoFactory.instance.getDictDao()
        val dictQueryBuilder = dictDao.queryBuilder()
        dictQueryBuilder.where(DictDao.Properties.DataType.eq(dataType))
        // 获取结果
        val dictworkYearList = dictQueryBuilder.build().list()

        for (bean in dictworkYearList) {
            yearList.add(bean.dataName)
        }

        spinner.setItems(yearList)
        // Empty text lets the hint set by the caller show until a choice is made.
        spinner.setText("")
        return dictworkYearList
    }

    override fun requestData() {
        // unitView's tag must hold an ItemUnitNode, or this cast throws.
        val node = unitView?.tag as ItemUnitNode
        params["unitCode"] = node.unitCode
        // 搜索名称
        val searchName: String = searchInput?.text.toString()
        if (searchName.isNotEmpty()) {
            // 单引号转义
            val escapedName = searchName.replace("'", "''")
            params["whereSQL"] = AesUtils.encrypt("(Name Like '%$escapedName%' or Submitter Like '%$escapedName%')")
        } else {
            // Removed, not left in place, so an empty search box stops filtering by the previous
            // text.
            params.remove("whereSQL")
        }
        params["limit"] = limit.toString()
        params["offset"] = offset.toString()
        // ob takes the 业务部门 spinner's value, while fileType and depart take the other two; each is
        // empty while 未选择 is picked.
        params["ob"] = orderBy
        params["fileType"] = fileType
        params["depart"] = department
        params["param"] = "Get_Reading_List"
        viewModel().requestList(params)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission's data field is parsed into DownFile objects and passed with the adapter
        // to handleListData.
        viewModel().listData.observe(this, Observer<GetData> {
            handleListData(it, JsonHelper.parseList(it.data, DownFile::class.java), adapter)
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        // Reads the activity's adapter property, which the parameter of the same name shadows; the
        // cast requires every row to be a DownFile.
        val item = this@ReadingListActivity.adapter.data[pos] as DownFile
        // remark "1" rows are files: names ending in .mp4, in any letter case, are streamed and
        // other files are downloaded to AppSettings.downloadPath. Any other remark opens
        // InformationActivity, with null fields passed as empty strings.
        if (item.remark == "1") {
            if ((item.name ?: "").toLowerCase().endsWith(".mp4")) {
                // 视频链接播放
                val url = AppSettings.fileBaseUrl + Uri.encode(item.name, "UTF-8")
                VideoPlayer(url, this, this).play()
            } else {
                // 文件下载
                item.downloadFile(this, AppSettings.fileBaseUrl + Uri.encode(item.name, "UTF-8"), AppSettings.downloadPath, lifecycleScope, false)
            }
        } else {
            // 详情
            ActivityNavigator.startActivity(InformationActivity::class.java, mutableMapOf(
                "param_id" to (item.url ?: ""),
                "param_files_type" to (item.suffix ?: ""),
                "name" to (item.name ?: "")
            ))
        }
    }
}
