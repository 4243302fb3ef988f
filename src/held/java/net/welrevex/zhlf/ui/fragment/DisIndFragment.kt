/*
 * Lists the service codes that apply to a disabled person, grouped under two-character root codes.
 * setupViews reads the Disabled argument, builds the adapter and follows updates posted under the
 * "param_disabled" bus key. Each onResume queries SerCode rows on a background thread, filters
 * them, builds a RootNode/ItemIndNode tree and hands it to the adapter on the UI thread.
 */
package net.welrevex.zhlf.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import checker.RequirementChecker
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.jeremyliao.liveeventbus.LiveEventBus
import format.LabelFormatter
import kotlinx.android.synthetic.main.fragment_list.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemIndNode
import net.welrevex.zhlf.adapter.section.node.RootNode
import net.welrevex.zhlf.adapter.section.provider.FullSpanProvider
import net.welrevex.zhlf.adapter.section.provider.IndNodeProvider
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.daobean.SerCode
import net.welrevex.zhlf.relation.GetTip
import org.greenrobot.greendao.query.WhereCondition
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import util.UserSession

class DisIndFragment: BaseVmCommonFragment() {

    /**
     * Both lateinit fields are set only in setupViews with a signed-in user and a "param_disabled"
     * argument; onResume skips its work while they are unset.
     */
    lateinit var mAdapter: DisIndSectionAdapter

    lateinit var disabled: Disabled

    /**
     * Not used by onResume, which builds its own set on each background run.
     */
    val selectedCodes = HashSet<String>()

    /**
     * Roots use the full-span provider and items use IndNodeProvider; the item types are 0 for a
     * root, 1 for an item and -1 for anything else. The init block reads disabled, so that field
     * must be set before construction.
     */
    inner class DisIndSectionAdapter : BaseNodeAdapter() {
        init {
            addFullSpanNodeProvider(FullSpanProvider())
            addNodeProvider(IndNodeProvider(disabled))
        }

        override fun getItemType(data: List<BaseNode>, position: Int): Int {
            return when (data[position]) {
                is RootNode -> 0
                is ItemIndNode -> 1
                else -> -1
            }
        }

        // Only updates the item provider's copy; the caller must notify the adapter for rows to
        // redraw.
        fun updateDisabled(disabled: Disabled) {
            (getItemProvider(1) as IndNodeProvider).updateDisabled(disabled)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    /**
     * Each bare return exits setupViews. Without a user, arguments or a parcelable, neither the
     * observer nor the adapter is set, and onResume then skips its work.
     */
    override fun setupViews() {
        if (UserSession.currentUser() != null) {
            (arguments ?: return).let {
                val argument: Disabled = it.getParcelable("param_disabled") ?: return
                disabled = argument
                mAdapter = DisIndSectionAdapter()
            }
            // 订阅 disabled 对象的更新
            LiveEventBus.get("param_disabled", Disabled::class.java).observe(viewLifecycleOwner, Observer {
                disabled = it
                mAdapter.updateDisabled(disabled)
                mAdapter.notifyDataSetChanged()
            })

            mRecyclerView.adapter = mAdapter
            description.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        if (!::disabled.isInitialized || !::mAdapter.isInitialized) return
        doAsync {
            val serCodes = UserSession.serCodeDao()
            val selectedCodes = HashSet<String>()
            // The person's unit code is used when present. Otherwise, or when it is shorter than
            // 17 characters, the signed-in user's unit code replaces it.
            var unitCode = disabled.disBase?.unitCode
            if (unitCode == null || unitCode.isEmpty()) {
                unitCode = UserSession.currentUser()?.unit?.unitCode
            }
            // The clause starts as an OR group: code '1', or codes that start with "1" and have at
            // least one more character.
            val qDao = StringBuffer()
            qDao.append("(code = '").append(1).append("' ")
            qDao.append("OR code LIKE '").append(1).append("_%' ")
            if(unitCode == null || unitCode.length < 17) {
                unitCode = UserSession.currentUser()?.unit?.unitCode
            }
            val scopeArgs = ArrayList<Any>()
            // For example, a 23-character unit code adds both scoped pairs with four arguments in
            // placeholder order: its 17-character prefix twice, then its 23-character prefix
            // twice. A 20-character code adds only the first pair. A scoped row matches when
            // unitScope is '0' or equals the prefix.
            if (unitCode != null) {
                if (unitCode.length >= 17) {
                    // 按单位编码前 17 位筛选 3 开头的条件
                    qDao.append("OR (code = '").append(3).append("' AND (unitScope='0' OR unitScope = ?)) ")
                    qDao.append("OR (code LIKE '").append(3).append("%' AND (unitScope='0' OR unitScope = ?)) ")
                    scopeArgs.add(unitCode.substring(0, 17))
                    scopeArgs.add(unitCode.substring(0, 17))
                }
                if (unitCode.length >= 23) {
                    // 按单位编码前 23 位筛选 4 开头的条件
                    qDao.append("OR (code = '").append(4).append("' AND (unitScope='0' OR unitScope = ?)) ")
                    qDao.append("OR (code LIKE '").append(4).append("%' AND (unitScope='0' OR unitScope = ?))")
                    scopeArgs.add(unitCode.substring(0, 23))
                    scopeArgs.add(unitCode.substring(0, 23))
                }
            }
            // Closing the group makes reqIndeed = '1' apply to every alternative above.
            qDao.append(")").append(" AND reqIndeed = '").append(1).append("' ")
            val criteria = serCodes.queryBuilder()
                .where(WhereCondition.StringCondition(qDao.toString(), *scopeArgs.toTypedArray()))
                .build()
            val allSerCodes = criteria.list()
            val serIndMap = UserSession.parseSerInd(disabled.disBase?.serInd)
            // Every non-section code is added to selectedCodes before RequirementChecker is given
            // the set; the loop below keeps only codes still present in it.
            allSerCodes.forEach {
                if(it.type != "section") {
                    selectedCodes.add(it.code)
                }
            }
            RequirementChecker(disabled.disBase, serIndMap, selectedCodes, null).check()
            var tmpCode = ""
            var rootSerCode: SerCode? = null
            val needSelect = ArrayList<SerCode>()
            // Walks the rows in the order the query returns them. A two-character code becomes the
            // current root. A selected code with baseFlag "1" is kept, and the current root is
            // added once when the two-character prefix changes. Example: rows "31", "3101", "3102"
            // yield "31", "3101", "3102".
            allSerCodes.forEach {
                when {
                    it.code.length == 2 -> {
                        rootSerCode = it
                    }
                    // Catches codes shorter than two characters.
                    it.code.length <= 2 -> return@forEach
                    it.type == "section" -> return@forEach
                    selectedCodes.contains(it.code) -> {
                        if(it.baseFlag.isNotEmpty() && it.baseFlag == "1") {
                            val rootFlag = it.code.substring(0, 2)
                            if(tmpCode != rootFlag) {
                                rootSerCode?.let {
                                    needSelect.add(it)
                                }
                            }
                            tmpCode = rootFlag
                            needSelect.add(it)
                        }
                    }
                }
            }
            val adapterNodes = ArrayList<RootNode>()

            // Each two-character entry becomes a group. A nested pass collects every longer code
            // that starts with it, so a root added twice produces two identical groups.
            needSelect.forEach {
                when {
                    it.code.length != 2 -> {
                        return@forEach
                    }
                    it.code.length == 2 -> {
                        val childNodes = ArrayList<ItemIndNode>()
                        val code = it.code
                        needSelect.forEach {
                            when {
                                it.code.length > 2 && it.code.startsWith(code, false) -> {
                                    val tip = GetTip.instance.tip(it, GetTip.Tip.SERTIP)
                                    val serTip = "落实导航：\n\u3000\u3000${it.serTip}\n"
                                    val checkIdent = UserSession.checkIdent(it.type, it.code, disabled.disBase?.identNum)
                                    val inode = ItemIndNode(it.name, it.code, tip, if(it.serTip.isNullOrEmpty()) "" else serTip, checkIdent)
                                    // Fund bounds are parsed only for codes that pass checkIdent,
                                    // with 0 used when parsing fails; otherwise they keep the
                                    // node's defaults.
                                    if(checkIdent) {
                                        inode.fundMin = LabelFormatter.parseOrDefault(it.valCondition, 0)
                                        inode.fundMax = LabelFormatter.parseOrDefault(it.valType, 0)
                                    }
                                    childNodes.add(inode)
                                }
                                else -> return@forEach
                            }
                        }
                        adapterNodes.add(RootNode(childNodes, it.name))
                    }
                }
            }
            // setList replaces the whole list on the main thread, because adapters must not be
            // changed from the background thread.
            uiThread {
                mAdapter.setList(adapterNodes)
            }
        }
    }

    companion object
}
