/*
 * Ticks or unticks a dictionary entry in a set shared with the caller. When remove returns false,
 * the entry was not ticked, so it is added; the row is then redrawn to show its new state.
 */
package util

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import net.welrevex.zhlf.adapter.ChkListAdapter
import net.welrevex.zhlf.model.daobean.Dict

/** A row of a multiple choice: ticks or unticks its entry. */
class ChkItemClickListener(private val adapter: ChkListAdapter, private val selected: MutableSet<Dict>) : OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dict = adapter.getItem(position)
        if (!selected.remove(dict)) selected.add(dict)
        adapter.notifyItemChanged(position)
    }
}
