/*
 * Shows a paged notice list and tracks which notices the user has opened. Pages are requested
 * through the view model using offset and limit parameters. onDataReceived parses the response
 * JSON and marks each item as read if its id is in the reads set. The adapter's load-more callback
 * moves the offset forward by one page before asking again. Opening an item launches the notice
 * screen, adds its id to reads, writes the whole set to a private file and posts a notice_is_read
 * event.
 */
package com.welrevex.mvi.ui.fragment

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.databinding.FragmentNoticeBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.Notice
import com.welrevex.mvi.entity.UserKind
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ui.activity.MainActivity
import com.welrevex.mvi.ui.activity.NoticeLauncher
import com.welrevex.mvi.ui.adapter.NoticeItemAdapter
import com.welrevex.mvi.util.JsonUtil
import common.wrapWithStateContainer
import com.welrevex.mvi.http.GetData as GetDataIntent

class NoticeFragment : BaseCommonFragment<FragmentNoticeBinding>(), OnItemClickListener {
    /**
     * Filled from MainActivity.getReadIds() in onFirstResume, and it must be set before any data
     * arrives; the cast keeps the same set object, so additions made here are visible through it.
     */
    lateinit var reads: MutableSet<String>
    val params = HashMap<String, String>()
    var pageOffset = 0
    val pageSize get() = defaultPageSize
    private val mAdapter by lazy {
        NoticeItemAdapter()
            .apply {
                setOnItemClickListener(this@NoticeFragment)
                setLoadMoreCallback {
                    // The offset grows by one page before each fetch, for example 0, then
                    // pageSize, then twice pageSize.
                    pageOffset += pageSize
                    fetchPage()
                }
            }
    }

    override fun initViews(view: View) {
        binding.run {
            stateContainer = recyclerView.wrapWithStateContainer()
            recyclerView.adapter = mAdapter
        }
    }

    override fun onFirstResume() {
        @Suppress("UNCHECKED_CAST")
        reads = (context as MainActivity).getReadIds() as MutableSet<String>
        fetchPage()
    }

    fun fetchPage() {
        params.run {
            put("userJson", JsonUtil.toJson2(user))
            put("limit", pageSize.toString())
            put("offset", pageOffset.toString())
            // The request's param value depends on whether the user is a DisableUser.
            if (user?.userKind == UserKind.DisableUser) {
                put("param", "Get_Notice_Board_List_New")
            } else {
                put("param", "Get_Announcement_List")
            }
            // The same params map is reused across calls, so each put overwrites the previous
            // page's values.
            viewModel.dispatch(GetDataIntent(this, true))
        }
    }

    override fun onDataReceived(result: GetData) {
        // Any parse failure produces an empty page rather than an error.
        val list: List<Notice> = try {
            val type = object : TypeToken<List<Notice>>() {}.type
            JsonUtil.gson.fromJson(result.data, type)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        list.forEach {
            it.isRead = reads.contains(it.id)
        }
        // pageOffset tells setPagedData which page this list belongs to.
        mAdapter.setPagedData(pageOffset, list, null)
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (adapter.getItem(position) as Notice).run {
            NoticeLauncher.start(requireActivity(), title, content)
            if (!reads.contains(id)) {
                reads.add(id)
                val context = requireContext()
                try {
                    // The whole reads set is rewritten to the private file each time, replacing
                    // its earlier content.
                    val stream = context.openFileOutput("notice", Context.MODE_PRIVATE)
                    stream.write(JsonUtil.toJson2(reads).toByteArray())
                    stream.flush()
                    stream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LiveEventBus.get("notice_is_read", Boolean::class.javaObjectType).post(true)
                isRead = true
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object
}
