/*
 * Lists the base-record fields of one DisBase with an icon showing whether each has a selected
 * value. initView reads disBase and baseSurvey from the arguments and builds sitMap, so it must
 * run before lazyLoadData, which reads all three. On a background thread lazyLoadData runs
 * DisCodeLoader, then builds one ViewData per row returned by the disCodeDao query chain and fills
 * it by type from either baseSurvey or disBase. The finished list goes to the adapter on the UI
 * thread, and the adapter greys names whose code is in checkedCodes.
 */
package net.welrevex.zhlf.ui.activity.ppc.fragment

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import b5.disCodeDao
import b5.sitMap

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import m5.h_2

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisBase

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import p4.fillDate
import p4.fillInput
import p4.fillRadio
import p4.fillTree

import r4.DisCodeLoader

class PpcBaseFragment: BaseVmCommonFragment() {

    companion object

    /**
     * Both are lateinit, so reading them before initView assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disBase: DisBase;
    lateinit var baseSurvey: BaseSurvey;
    /**
     * Built from disBase.sitCode in initView and passed only to DisCodeLoader.
     */
    lateinit var sitMap: Map<String, String>;

    var viewDataList = mutableListOf<ViewData>();

    var checkedCodes = mutableSetOf<String>();  //名称置灰显示的code
    /**
     * In this file it is read only by DisCodeLoader; the adapter ignores it.
     */
    var lockedCodes = mutableSetOf<String>();

    private val mAdapter: ListAdapter by lazy { ListAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.recycler_view;
    }

    override fun initView() {
        arguments?.also {
            // If either parcelable is missing, return@also skips the remaining assignments and
            // leaves those fields unset.
            disBase=it.getParcelable<DisBase>("param_disbase")?:return@also;
            baseSurvey=it.getParcelable<BaseSurvey>("param_basesurvey")?:return@also;
            sitMap=sitMap(disBase.sitCode);
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).run {
            adapter=mAdapter;
        }
    }

    override fun lazyLoadData() {
        doAsync {
            // DisCodeLoader receives both code sets and viewDataList before the loop below appends
            // to that list.
            DisCodeLoader(checkedCodes, lockedCodes, disBase, sitMap, null, viewDataList).load();
            val queryBuilder=h_2(disCodeDao);
            queryBuilder.g(DisCodeDao.Properties.Grp.a("disBase"));
            queryBuilder.f(DisCodeDao.Properties.IsCond);
            var codes=queryBuilder.b().c();
            codes.forEach{
                var data=ViewData().also { viewData ->
                    viewData.code=it.code;
                    viewData.name=it.name;
                    viewData.type=it.type;
                    // A null dictType is stored as an empty string.
                    viewData.dictType=it.dictType?:"";
                }

                // Rows of any other type are added with only code, name, type and dictType set.
                when(data.type){
                    "inp"->{
                        // These three survey-level codes are filled from baseSurvey, and every
                        // other input code is filled from disBase; for example, an inp row with
                        // code surveyPhone reads baseSurvey.
                        if("inquirer"==data.code||"inquirerTime"==data.code||"surveyPhone"==data.code)
                            data.fillInput(baseSurvey);
                        else
                            data.fillInput(disBase);
                    }
                    "rad"->{
                        data.fillRadio(disBase);
                    }
                    "date"->{
                        if("inquirerTime"==data.code)
                            data.fillDate(baseSurvey);
                        else
                            data.fillDate(disBase);
                    }
                    "tree"->{
                        data.fillTree(disBase);
                    }
                }
                viewDataList.add(data);
            }
			// setList touches views, so it is posted back to the main thread after the background
			// work ends.
			uiThread {
			    mAdapter.setList(viewDataList);
			}
		};
    }

    inner class ListAdapter(layoutResId: Int = R.layout.item_list_base) :
        BaseQuickAdapter<ViewData, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: ViewData) {
            holder.itemView.run {
                findViewById<TextView>(R.id.tvName).text=item.name;
                findViewById<TextView>(R.id.tvSelName).run {
                    text=item.selName;
                }
                // Codes in checkedCodes get a light grey name, and every other code is reset to
                // black, because recycled rows keep their old colour.
                if (checkedCodes.contains(item.code))
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.LTGRAY);
                else
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.BLACK);
                // A null or empty selName shows the unselected icon.
                if (item.selName.isNullOrEmpty())
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_unselect);
                else
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_sight_selected);
            }

        }

    }

}
