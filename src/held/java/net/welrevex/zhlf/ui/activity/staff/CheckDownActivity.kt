/*
 * Lists stored records whose unit code begins with the current user's unit code, under a header
 * giving the unit and a total. loadData starts two independent background tasks: setDesc sets the
 * header and recordCount, and the other maps one page of records to strings for bindData. Clearing
 * asks first, then resets offset and reloads.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.text.Html
import android.view.View

import kotlinx.android.synthetic.main.activity_list.*

import m5.h_2

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.DisListAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.DisBaseDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.User

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import utils.ToastUtil
import util.UserSession

/**
 * 查看下载数据
 *
 */
class CheckDownActivity : BaseVmCommonActivity() {
    private var currentUser: User? = null
    private val adapter by lazy {
        DisListAdapter(0,1)
    }
    /**
     * Written by setDesc on a background thread and read by the clear button. It stays 0 until the
     * first count arrives, so a tap before then shows the already-cleared toast.
     */
    private var recordCount: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun bindListeners() {
        tv1.setOnClickListener {
            if (recordCount > 0) {
                alert("您确定要删除本地数据吗？") {
                    positiveButton(android.R.string.yes) {
                        currentUser?.let {
                            val builder = h_2(DaoFactory.getInstance().disBaseDao)

                            // 按单位编码前缀筛选
                            builder.g(DisBaseDao.Properties.UnitCode.d("${it.unit?.unitCode}%"))
                            val deleteQuery = builder.d();
                            deleteQuery.c()

                            h_2(DaoFactory.getInstance().disDetailDao).d().c()
                            h_2(DaoFactory.getInstance().serMonthFundDao).d().c()
                            h_2(DaoFactory.getInstance().serMonthNumDao).d().c()
                            h_2(DaoFactory.getInstance().baseSurveyDao).d().c()
                            // Reset before loadData so that the reload copies 0 into the builder
                            // instead of the old offset.
                            offset = 0;
                            // Qualified with the activity because the alert builder is the
                            // receiver here. This gives the AnkoAsyncContext<CheckDownActivity>
                            // that setDesc needs.
                            this@CheckDownActivity.doAsync {
                                setDesc(it)
                            }
                            adapter.data.clear()
                            adapter.notifyDataSetChanged()
                            ToastUtil.show("删除成功")
                        }
                        // Outside let, so it runs even with no user, but loadData then does
                        // nothing.
                        loadData()
                    }
                    // Does nothing. setCancelable(false) after show() stops back or outside taps
                    // from closing the dialog, so one of the two buttons must be pressed.
                    negativeButton(android.R.string.no) { }
                }.show().setCancelable(false)

            } else {
                ToastUtil.show("当前用户下载数据已清空")
            }

        }

    }

    override fun initView() {
        currentUser = UserSession.getCurrentUser()
        tv1.text = getString(R.string.clear)
        tv1.visibility= View.VISIBLE

        tvHeaderTitle.text=getString(R.string.information_preview)

        mRecyclerView.adapter = adapter
        bindAdapter(adapter)
    }

    override fun loadData() {
        currentUser?.let { user->
            doAsync{
                setDesc(user)
            }
            doAsync {

                val qb = h_2(DaoFactory.getInstance().disBaseDao)
                // The text is the unit code followed by %. A null unit or unitCode becomes the
                // literal null%; for example, unit code 3201 gives 3201%.
                qb.g(DisBaseDao.Properties.UnitCode.d("${user.unit?.unitCode}%"))

                //数据
                qb.f = limit
                qb.g = offset
                qb.e()
                // 按更新时间倒序
                qb.b.append("updateTime DESC")
                qb.f()
                val list = qb.b().c()

                val dataList = ArrayList<MutableMap<String, String>>()

                list.forEach{
                    // dataMap : 字段和值映射
                    val dataMap = mutableMapOf<String, String>()
                    // Null fields become empty strings, so every map holds all six keys.
                    dataMap.put("Name", it.name ?: "")
                    dataMap.put("IdentNum", it.identNum ?: "")
                    dataMap.put("DisableNum", it.disableNum ?: "")
                    dataMap.put("UpdateTime", it.updateTime ?: "")
                    dataMap.put("UnitCode", it.unitCode ?: "")
                    dataMap.put("SurveyFlag", it.surveyFlag ?: "")

                    //dataList 里放的是每一条记录的对应的值
                    dataList.add(dataMap)
                }
                uiThread {
                    val getData = GetData()
                    getData.setSuccess(true)
                    bindData(getData, dataList, adapter)
                }
            }

        }
    }
    /**
     * 设置描叙
     */
    private fun AnkoAsyncContext<CheckDownActivity>.setDesc(user: User){

        // Declared on AnkoAsyncContext so it can call uiThread. The count runs on the calling
        // background thread, and only the view update goes to the UI thread.
        val qb = h_2(DaoFactory.getInstance().disBaseDao)
        qb.g(DisBaseDao.Properties.UnitCode.d("${user.unit?.unitCode}%"))

        //总数
        val count = qb.c().c()
        recordCount = count
        // Html.fromHtml below renders the font tags in red. A null unit name prints as null.
        val desc = "单位："+"${user.unit?.unitName}" + "-<font color=red>"+"${user.unit?.unitName}</font><br> " +
                "总数：<font color=red>${recordCount}</font>人"
        uiThread {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text= Html.fromHtml(desc)
        }
    }


}
