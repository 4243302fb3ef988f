/*
 * Shows the top-level site codes for one DisBase, along with a text result fetched through the
 * view model. lazyLoadData queries sitCodeDao for codes of length two and gives them to the
 * adapter. If the record has both identNum and disableNum, it also passes both through
 * AesUtils.encrypt into a request map for requestLevelFlag. observeViewModel renders the mzData
 * field of a successful result as HTML in the tv view. Tapping a row looks up that code's name and
 * opens PpcSitOneActivity with the record, the code and the name. Each row's icon is chosen on a
 * background thread by whether its code occurs in disBase.sitCode.
 */
package net.welrevex.zhlf.ui.activity.ppc.fragment

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import b5.sitCodeDao

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import m5.h_2
import m5.j_2

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.dao.SitCodeDao
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.model.daobean.SitCode
import net.welrevex.zhlf.ui.activity.ppc.PpcSitOneActivity

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PpcSitFragment : BaseVmCommonFragment() {

    companion object

    lateinit var disBase: DisBase;
    /**
     * Assigned in lazyLoadData from the query result.
     */
    lateinit var sitCodes: List<SitCode>;

    override fun getLayoutId(): Int {
        return R.layout.fragment_list;
    }

    override fun initView() {
        arguments?.also {
            // If the parcelable is missing, disBase stays unset, and lazyLoadData and the adapter
            // would then throw on access.
            disBase=it.getParcelable<DisBase>("param_disbase")?:return@also;
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).run {
            adapter=mAdapter;
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData();

        val queryBuilder=h_2(sitCodeDao);
        // The raw condition length(code)=2 keeps two-character codes such as 1A.
        queryBuilder.g(j_2.c_2("length(code)=2"));
        sitCodes=queryBuilder.b().c();
        sitCodes.forEach { code: SitCode ->
            ViewData().also{ data->
                data.code=code.code!!;
                data.name=code.name;
                data.type=code.type;
                viewDataList.add(data);
            };
        }

        // Unlike PpcBaseFragment, this query and setList run on the calling thread.
        mAdapter.setList(viewDataList);

        var identNum=disBase.identNum
        var disableNum=disBase.disableNum

        // The request is sent only when both numbers are non-empty; otherwise tv keeps its layout
        // text.
        if(!identNum.isNullOrEmpty() && !disableNum.isNullOrEmpty()){
            LinkedHashMap<String, String>().also { map ->
                map.put("identNum", AesUtils.encrypt(identNum!!));
                map.put("disableNum", AesUtils.encrypt(disableNum!!));
                map.put("param", "Get_Level_Flag");
                getViewModel().requestLevelFlag(map);
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel();
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        getViewModel().result.observe(viewLifecycleOwner, Observer<GetData> {
            it.takeIf { it.isSuccess }?.run {
                JsonHelper.toMap(data)?.also { map ->
                    var mzData=(map["mzData"] as String?)?:"";
                    requireView().findViewById<TextView>(R.id.tv).text = Html.fromHtml(mzData);
                }
            };
        })
    }


    var viewDataList=arrayListOf<ViewData>();
    val mAdapter: ListAdapter by lazy {
        ListAdapter().also {
            it.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val code=(adapter.getItem(position) as ViewData).code!!;
                    val queryBuilder=h_2(sitCodeDao);
                    queryBuilder.g(SitCodeDao.Properties.Code.a(code));
                    // The name passed to the next screen comes from this fresh query rather than
                    // from the clicked item.
                    var name=queryBuilder.b().d().name;

                    ActivityNavigator.moveActivity(PpcSitOneActivity::class.java,
                        mapOf(
                            "param_disbase" to this@PpcSitFragment.disBase,
                            "param_code" to code,
                            "param_name" to name));
                }
            })
        }
    }

    inner class ListAdapter(layoutResId: Int = R.layout.item_list_ser) :
        BaseQuickAdapter<ViewData, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: ViewData) {
            helper.itemView.run {
                // Replaces the two-character sequence backslash-n in names with a real line break.
                findViewById<TextView>(R.id.tvName).text=
                    item.name?.replace("\\n","\n");

                (findViewById<ImageView>(R.id.ivIcon) as ImageView ).run {
                    // The icon is reset first, so a recycled row does not show the previous row's
                    // icon while the background check runs.
                    setImageResource(R.mipmap.ic_sight_unselect);
                    var code = item.code!!;
                    var base=this@PpcSitFragment.disBase;
                    var help=this;
                    // The tag records which code this view is bound to when the background task
                    // starts.
                    help.tag=code;
                    this@ListAdapter.doAsync {
                        // A null sitCode is treated as empty, so no two-character code matches.
                        var srcSit=base.sitCode ?: ""

                        //编码出现在sitCode中时显示半选图标
                        var resouID = if( srcSit.indexOf(code)>=0 )
                            // Example: with sitCode "1AA,1FA", code "1F" is found at index 4 and
                            // code "1A" at index 0; both get the half icon.
                            R.mipmap.ic_sight_half_selected
                        else
                            R.mipmap.ic_sight_unselect

                        uiThread {
                            // A late result is dropped if the view was rebound meanwhile; for
                            // example, a view bound to 1A and then rebound to 1F has tag 1F, so
                            // the result for 1A is ignored.
                            if (help.tag == code) help.setImageResource(resouID)
                        }
                    }
                }
            }

        }

    }


}
