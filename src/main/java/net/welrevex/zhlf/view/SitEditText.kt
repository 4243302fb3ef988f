/*
 * Turns the field into a tap-to-open picker: each click hides the keyboard and either closes the
 * popup or opens it, reloads every situation code on a background thread, then fills the tree on
 * the main thread.
 */
package net.welrevex.zhlf.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ext.hideKeyboard
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.SitCodeTreeAdapter
import net.welrevex.zhlf.adapter.section.node.SitCodeNode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import per.goweii.anylayer.dialog.DialogLayer
import per.goweii.anylayer.popup.PopupLayer
import popup.AnchorPopupLayer
import provider.NodeListener
import util.UserSession

/** Picks a situation code from a popup tree below it: the text shows its name, the tag holds its SitCodeNode. */
class SitEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs), View.OnClickListener {
    /**
     * Built on first use and reused, anchored below this field and aligned to its left.
     */
    private val dialog by lazy {
        AnchorPopupLayer(this).apply {
            align(PopupLayer.Align.Direction.VERTICAL, PopupLayer.Align.Horizontal.ALIGN_PARENT_LEFT, PopupLayer.Align.Vertical.BELOW, true)
            Z(false)
            contentView(R.layout.recycler_view)
            animStyle(DialogLayer.AnimStyle.TOP)
        }
    }

    private val mAdapter by lazy {
        SitCodeTreeAdapter(1, object : NodeListener<SitCodeNode> {
            // A pick closes the popup and overwrites both text and tag, so they stay in step;
            // typing into the field changes the text without touching the tag.
            override fun onNodeClick(node: SitCodeNode) {
                dialog.dismiss(true)
                setText(node.name)
                tag = node
            }
        })
    }

    fun dismissDialog() {
        dialog.dismiss(true)
    }

    init {
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        hideKeyboard(this)
        if (dialog.isShown()) {
            dialog.dismiss(true)
            return
        }
        dialog.show()
        doAsync {
            val data = ArrayList<BaseNode>()
            // The !! throws if a code or name is null; a missing type becomes an empty string.
            for (code in UserSession.getSitCodes(null)) data.add(SitCodeNode(code.code!!, code.name!!, code.type ?: ""))
            uiThread {
                // The adapter is attached only here, after loading, so the popup can show empty
                // until the first list arrives.
                dialog.getView<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
                mAdapter.setList(data)
            }
        }
    }
}
