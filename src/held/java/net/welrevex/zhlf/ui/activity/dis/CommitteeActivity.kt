/*
 * Lists committee contacts for the signed-in user. initData needs a current user and wires up the
 * shared list layout. loadData sends that user's name with the Dis_Get_Committee_List parameter
 * through the view model, and observeData passes each mDataResult to handleData. showData turns
 * the returned JSON into maps for the adapter, which shows a name and a phone number per row.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import utils.JsonHelper
import util.UserSession
import format.LabelFormatter
import t4.PhoneClickListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.activity_list.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.User

class CommitteeActivity : BaseVmCommonActivity() {

    private val mAdapter by lazy {
        CommitteeAdapter()
    }

    lateinit var user: User;

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initData() {
        // Without a current user the setup stops here and user stays uninitialised.
        user = UserSession.getCurrentUser() ?: return;
        mStatusView = multipleStatusView
        tvHeaderTitle.text = getString(R.string.main_zwxx)
        mRecyclerView.adapter = mAdapter
    }


    override fun loadData() {
        super.loadData()
        // Only the user name is sent, wrapped in a new User.
        mParams.put("userJson", JsonHelper.toJson(User(user.userName)));
        mParams.put("param", "Dis_Get_Committee_List")

        getViewModel().requestData(mParams)
    }

    override fun observeData() {
        super.observeData()
        getViewModel().mDataResult.observe(this, Observer {

            handleData(it)
        })
    }

    override fun showData(data: GetData) {
        // Each element becomes a string map, which the adapter reads by the keys "name" and
        // "phone".
        val response = JsonHelper.parseList(data.data)
        mAdapter.setList(response)
    }


    class CommitteeAdapter(layout: Int = R.layout.item_committee) : BaseQuickAdapter<Map<String, String>, BaseViewHolder>(layout) {

        override fun convert(helper: BaseViewHolder, item: Map<String, String>) {
            helper.itemView.apply {

                findViewById<TextView>(R.id.tv_value1).text = LabelFormatter.format("姓名", item["name"]);

                findViewById<TextView>(R.id.tv_value2).text = LabelFormatter.format("联系电话", item["phone"]);

                // The listener gets the row view and the whole map, so the phone icon acts on that
                // row's entry.
                findViewById<AppCompatImageView>(R.id.iv_phone).setOnClickListener(PhoneClickListener(this, item));
            }

        }
    }
}
