/*
 * Fetches one information entry from the server and opens its files. initView reads the entry id
 * and the title, initData sends a Get_Information_Info request with the id and the logged-in user
 * as JSON, and each result from the view model is passed to handleResult. showData chooses by the
 * entry's DataType field: type 3 sends all images to a preview screen, a single file of another
 * type opens at once, and several files appear in a two-column grid whose taps call openFile.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.net.Uri

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import utils.ActivityNavigator
import utils.JsonHelper
import util.UserSession

import com.classic.common.MultipleStatusView
import com.donkingliang.imageselector.entry.Image

import config.AppSettings

import kotlinx.android.synthetic.main.activity_list.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.DownFileAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.ext.downloadFile
import net.welrevex.zhlf.model.bean.DownFile
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.User

import fileutil.FileLoader

import java.util.Date

class InformationActivity: BaseVmCommonActivity() {
    private lateinit var id: String
    private var dataMap: Map<String, String>? = null
    private var user: User? = null

    override fun getLayoutId(): Int = R.layout.activity_list

    override fun initView() {
        id = intent?.getStringExtra("param_id") ?: return
        // The title is the name extra, or empty, but only when a files-type extra was passed;
        // without one initView returns after setting only id.
        val name = intent?.getStringExtra("param_files_type")?.let {
            intent?.getStringExtra("name") ?: ""
        }?: return
        tvHeaderTitle.text = name
        statusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
    }

    override fun initData() {
        // Without a logged-in user no request is sent.
        user = UserSession.getUser()?.let { it } ?:return

        params["id"] = id
        params["userJson"] = JsonHelper.toJson(user!!)
        params["param"] = "Get_Information_Info"
        getViewModel().loadData(params)
    }

    override fun initObserver() {
        super.initObserver()
        getViewModel().dataResult.observe(this, Observer {
            handleResult(it)
        }
        )
    }

    override fun showData(data: GetData) {

        dataMap = JsonHelper.jsonToMap(data.data)

        // extra holds the file list as JSON; when it is null or empty nothing is shown.
        if (data.extra?.isNotEmpty() == true) {
            val list = JsonHelper.jsonToList(data.extra)
            when (dataMap?.get("DataType") ?: "") {
                "3" -> {
                    val imageList = arrayListOf<Image>()
                    list.forEach {
                        // Each FileAddress is relative and is appended to the file server URL.
                        val imgPath = "${AppSettings.fileServerUrl}${it["FileAddress"]}"
                        imageList.add(Image(imgPath, Date().time, "", "", Uri.parse(imgPath)))
                    }

                    PreviewImageActivity.start(this@InformationActivity, imageList, arrayListOf(), false, imageList.size, 0)
                    ActivityNavigator.finishActivity(InformationActivity::class.java)
                }
                else -> {
                    if (list.size == 1) {
                        openFile(list[0], true)
                    } else {
                        // The adapter gets the DataType, and each tapped item goes to openFile
                        // with singleFile false, so the grid screen stays open.
                        val adapter = DownFileAdapter(dataMap?.get("DataType") ?: "")
                        adapter.setOnItemClickListener { _, _, position ->
                            @Suppress("UNCHECKED_CAST")
                            openFile(adapter.getItem(position) as Map<String, String>, false)
                        }
                        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
                        mRecyclerView.adapter = adapter
                        adapter.setList(list)
                    }
                }
            }
        }
    }

    /**
     * How a file opens depends on the DataType of the loaded entry: 2 loads it with FileLoader, 1
     * downloads it to the app download path, and any other value does nothing. singleFile marks a
     * file opened without the grid; for type 2 the screen then finishes, and for type 1 the flag
     * is passed on to downloadFile.
     */
    fun openFile(map: Map<String, String>, singleFile: Boolean? = false) {
        val downFile = DownFile()

        when (dataMap?.get("DataType") ?: "") {
            "2" -> {
                val address = "${AppSettings.fileServerUrl}${map["FileAddress"]}"
                FileLoader(address, this, this).load()
                       if (singleFile == true)
                           finish()
            }
            "1" -> {
                // The name is the last path segment, so docs/files/report.pdf gives report.pdf; a
                // missing address gives an empty name and an empty suffix.
                val fileName = map["FileAddress"]?.split("/")?.last() ?: ""
                // The suffix is the text after the last dot, e.g. report.pdf gives
                // .pdf.
                val fileSuffix = if (fileName.contains(".")) "." + fileName.substringAfterLast(".") else ""
                downFile.name = fileName
                downFile.suffix = fileSuffix
                downFile.downloadFile(this, "${AppSettings.fileServerUrl}${map["FileAddress"]}", AppSettings.downloadPath, lifecycleScope, singleFile)
            }
        }

    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
