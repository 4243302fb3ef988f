/*
 * Shows a paged list of notices fetched through the view model and remembers which ones the user
 * has opened. retryLoad fills paramMap from the current user and asks for the first page; loadMore
 * raises pageNum and asks again with the same map. observeViewModel marks each incoming notice
 * against the reads set, then replaces or appends the adapter's data. A click opens the detail
 * screen and, on the first open, adds the id to reads, writes the whole set to a file as JSON and
 * redraws the list.
 */
package net.welrevex.zhlf.ui.fragment

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import utils.ActivityNavigator
import utils.JsonHelper
import common.StorageUtil
import util.UserSession

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import config.AppSettings
import e2.a_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.NoticeAdapter
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.model.bean.Notice
import net.welrevex.zhlf.model.bean.UserKind
import net.welrevex.zhlf.ui.activity.MainActivity
import net.welrevex.zhlf.ui.activity.NotiveActivity
import net.welrevex.zhlf.util.EncryptUtil

class NoticeFragment : BaseVmCommonFragment(), OnItemClickListener {

    /**
     * Assigned from MainActivity's readIds in retryLoad; as a lateinit, any result or click
     * handled before that throws on access.
     */
    lateinit var reads: MutableSet<String>

    /**
     * Created on first use, and registers this fragment as the item click listener at that moment.
     */
    private val mAdapter by lazy {
        NoticeAdapter().apply {
            setOnItemClickListener(this@NoticeFragment)
        }
    }


    override fun initView() {
        statusView = requireView().findViewById(R.id.multipleStatusView)
        requireView().findViewById<RecyclerView>(R.id.rv).run {
            adapter = this@NoticeFragment.getAdapter()
        }

        getAdapter().apply {
            if (pageNum == 0) statusView?.e()
            loadMoreModule.setOnLoadMoreListener(::loadMore)
            loadMoreModule.isAutoLoadMore = true //自动加载
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false //开启后如果rv未满仍会加载下一页

        }
    }

    override fun retryLoad() {
        super.retryLoad()
        reads = (context as MainActivity).readIds.value

        // With a null user no request is sent and paramMap is left as it was.
        val user = UserSession.getUser()
        user?.run {
            paramMap["userJson"] = JsonHelper.toJson(user)
            paramMap["limit"] = "${pageSize}"
            paramMap["offset"] = "${pageNum}"
            // DisableUser accounts ask for a different list; every other kind gets the
            // announcement list.
            if(userKind == UserKind.DisableUser){
                paramMap["param"] = "Get_Notice_Board_List_New"
            }else{
                paramMap["param"] = "Get_Announcement_List"
            }
            viewModel.loadData(paramMap)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.dataResult.observe(viewLifecycleOwner, Observer {
            // Only successful results change the list; a failure leaves both the data and the
            // load-more state unchanged.
            if (it.isSuccess()) {
                val list = JsonHelper.fromJsonList(it.data, Notice::class.java) as ArrayList<Notice>
                for (notice in list) {
                    // The read flag comes from the stored ids, so an opened notice stays marked
                    // after a refetch.
                    notice.read = reads.contains(notice.id)
                }

                getAdapter().run {
                    if (pageNum == 0) {
                        statusView?.b()
                        setList(list)
                    } else {
                        addData(list)
                    }
                    // A short page, e.g. 7 items with pageSize 10, ends loading for good; a full
                    // page lets the next scroll to the end call loadMore.
                    if (list.size < pageSize) {
                        loadMoreModule.loadMoreEnd()//结束加载
                    } else {
                        loadMoreModule.loadMoreComplete()
                    }
                }
            }
        })

    }

    override fun getLayoutId(): Int = R.layout.fragment_notive

    /**
     * Run by the adapter's load-more module; reuses the map built in retryLoad and changes only
     * the offset.
     */
    private fun loadMore() {
        pageNum++
        paramMap["offset"] = "${pageNum * pageSize}"
        viewModel.loadData(paramMap)
    }

    fun getAdapter() = mAdapter

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val adapter = getAdapter()
        val item = adapter.getItem(position) as Notice
        ActivityNavigator.startActivity(NotiveActivity::class.java, mapOf("param_title" to item.title, "param_content" to item.content))

        // Only the first open of a notice writes the file and redraws the list; opening it again
        // just shows the detail screen.
        if (!reads.contains(item.id)) {
            reads.add(item.id)
            // Persist the ids of the notices that have been read
            try {
                val dir = File(StorageUtil.rootDir, AppSettings.dataDirName)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // The file name is the output of EncryptUtil.encrypt, so each write goes to the
                // same file.
                val file = File(dir, EncryptUtil.encrypt("AnnounRead.txt", "FILE_NAME_KEY_PLACEHOLDER"))
                // The whole set is written each time, replacing what the file held before.
                val bytes = JsonHelper.toJson(reads).toByteArray(Charsets.UTF_8)
                var stream: FileOutputStream? = null
                try {
                    stream = FileOutputStream(file)
                    stream.write(bytes)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        stream!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // Failures outside the stream, such as building the path, are only logged; the
                // notice is still marked read below.
                e.printStackTrace()
            }
            a_2.a("notice_is_read", Boolean::class.javaObjectType).a(true)
            item.read = true
            getAdapter().notifyDataSetChanged()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

    }
}
