/*
 * Shows the detail of one information record, identified by the id and name passed through start.
 * loadInitialData sends the id and the serialized user to the server. onDataLoaded reads the
 * record's DataType from the main payload and its file list from the extra payload. DataType "3"
 * opens every file in an image preview. A single file is opened directly, and several files are
 * shown in a two-column grid, from which openFile is called.
 */
package com.welrevex.mvi.ui.activity.staff

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.GridLayoutManager
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.http.DataRequest
import com.donkingliang.imageselector.PreviewActivity
import com.donkingliang.imageselector.entry.Image
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.DownFile
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.openDownloadedFile
import com.welrevex.mvi.ext.openFileUrl
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ui.adapter.InformationAdapter
import com.welrevex.mvi.util.JsonUtil
import app.config.AppConfig
import java.util.Date

class InformationActivity : BaseCommonVmActivity<ActivityDisListBinding>() {

    lateinit var name: String
    lateinit var id: String
    var dataInfo: Map<String, String>? = null

    companion object {
        fun start(
            context: Context,
            name: String?,
            id: String?,
            filesType: String?
        ) {
            // Returns without starting anything if any argument is null or empty, so the activity
            // always gets all three extras.
            if (name.isNullOrEmpty() || id.isNullOrEmpty() || filesType.isNullOrEmpty()) return
            val map = mapOf(
                "name" to name,
                "id" to id,
                "filesType" to filesType
            )
            val intent = Intent(context, InformationActivity::class.java)
            for ((key, value) in map) {
                if (value != null) {
                    intent.putPairExtras(key to value)
                }
            }
            context.startActivity(intent)
        }
    }

    private val infoAdapter: InformationAdapter by lazy {
        InformationAdapter(0).apply {
            // Grid taps go through InfoItemClickListener, which is given the adapter and this
            // activity.
            setLoadMoreCallback(StaffActionTask(this@InformationActivity, 3))
            setOnItemClickListener(InfoItemClickListener(this, this@InformationActivity))
        }
    }

    override fun initView() {
        // Both lateinit fields are set here from the intent, defaulting to empty strings;
        // loadInitialData and initListeners read them, so they must run after this.
        id = intent?.getStringExtra("id").orEmpty()
        name = intent?.getStringExtra("name").orEmpty()
        intent?.getStringExtra("filesType")
    }

    override fun loadInitialData() {
        val params = extras
        params.put("id", id)
        // The current user is sent as JSON next to the record id.
        params.put("userJson", JsonUtil.toJson2(user))
        params.put("param", "Get_Information_Info")
        DataRequest.getData(
            params,
            false,
            viewModel
        )
    }

    override fun initListeners() {
        binding.apply {
            headerTitle.text = name
            recyclerView.apply {
                stateContainer = AppUtils.wrapWithStateContainer(this)
                layoutManager = GridLayoutManager(this@InformationActivity, 2)
                adapter = infoAdapter
            }
        }
    }

    override fun onDataLoaded(data: GetData) {
        // A main payload that fails to parse leaves dataInfo null, so dataType becomes empty and
        // only the single-item or list branches can apply.
        dataInfo = try {
            val type = object : TypeToken<Map<String, String>>() {}.type
            JsonUtil.gson.fromJson<Map<String, String>>(data.data, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val dataType = dataInfo?.get("DataType").orEmpty()
        // An empty extra payload leaves the screen unchanged, with nothing listed or opened.
        if (data.extra.isNotEmpty()) {
            val items: List<Map<String, String>> = try {
                val type = object : TypeToken<List<Map<String, String>>>() {}.type
                JsonUtil.gson.fromJson(data.extra, type)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            if ("3".equals(dataType)) {
                val images = ArrayList<Image>()
                // 图片情况下，FileAddress要改成绝对路径
                items.forEach {
                    // Each relative FileAddress is prefixed with the information base URL so the
                    // preview gets an absolute address.
                    val uri = AppConfig.instance.informationUrl + it["FileAddress"]
                    images.add(Image(uri, Date().time, "", "", Uri.parse(uri)))
                }
                PreviewActivity.openActivity(this, images, ArrayList<Image>(), true, 1, 0)
            } else if (items.size == 1) {
                // 单数据情况下，直接重定向打开
                openFile(items[0], true)
            } else infoAdapter.apply {
                // The adapter's mode is set from DataType before the rows are set.
                mode = dataInfo?.get("DataType").orEmpty()
                setList(items)
            }
        }
    }

    /**
     * 根据资料类型打开不同文件
     */
    fun openFile(map: Map<String, String>, toFinish: Boolean?) {
        val downFile = DownFile()
        val dataType = dataInfo?.get("DataType").orEmpty()
        if ("2" == dataType) {
            downFile.url = AppConfig.instance.informationUrl + map["FileAddress"].orEmpty()
            downFile.openFileUrl(this)
            if (toFinish == true) finish()
        } else if ("1" == dataType) {
            val filePath = map["FileAddress"]?.split("/")
            val fileName = filePath?.getOrNull(1) ?: ""
            val fileType = fileName.substringAfterLast(".", "")
            downFile.name = fileName
            downFile.suffix = ".$fileType"
            downFile.url = AppConfig.instance.informationUrl + map["FileAddress"]
            downFile.openDownloadedFile(this, this)
        }
    }
}
