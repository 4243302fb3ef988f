/*
 * Registers one row provider at construction, chosen from type and kind, and later lets callers
 * refresh detail rows through it. Type 0 uses AllSerIndDetailProvider for the two detail kinds and
 * SerCodeStateProvider otherwise, while type 1 uses SerCodeIndProvider with the listener. Every
 * row maps to view type 0, so updateDetail works only after construction with type 0 and one of
 * those two kinds.
 */
package net.welrevex.zhlf.adapter.section

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import provider.AllSerIndDetailProvider
import provider.NodeListener
import provider.SerCodeIndProvider
import provider.SerCodeStateProvider
import net.welrevex.zhlf.adapter.section.node.SerCodeNode

class SerCodeTreeAdapter(
        private val type: Int = 0,
        val kind: String? = "",
        private val listener: NodeListener<SerCodeNode>? = null,
        private val reqIndeed: String = "1"
) : BaseNodeAdapter() {
    init {
        when (type) {
            0 -> {
                if (kind == "AllSerIndDetailNew") {
                    addNodeProvider(AllSerIndDetailProvider(reqIndeed))
                } else if (kind == "AllSerDetail") {
                    addNodeProvider(AllSerIndDetailProvider(reqIndeed))
                } else {
                    // For type 0 with any other kind, kind must be non-null, or !! throws
                    // NullPointerException during construction.
                    addNodeProvider(SerCodeStateProvider(kind!!, reqIndeed))
                }

            }
            1 -> {
                addNodeProvider(SerCodeIndProvider(listener, reqIndeed))
            }
            else -> {
            }
        }
    }

    /**
     * Made public so updateDetail and outside callers can fetch the provider that was registered.
     */
    public override fun getItemProvider(viewType: Int) = super.getItemProvider(viewType)

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return 0
    }


    /**
     * Stores the first map of fundList as aidKze when fundList is not empty, then redraws every
     * row. It throws NullPointerException when no provider exists, and the cast fails if the
     * provider is of another kind.
     */
    fun updateDetail(list: List<Map<String, Any?>>, fundList: List<Map<String, Any?>>) {
        val provider = getItemProvider(0)

        if (provider != null) {
            var probider = provider as AllSerIndDetailProvider
            if (!fundList.isNullOrEmpty()) {
                probider.aidKze = fundList[0]
            }
            probider.adapter?.notifyDataSetChanged()
        } else {
            throw NullPointerException()
        }


    }

}
