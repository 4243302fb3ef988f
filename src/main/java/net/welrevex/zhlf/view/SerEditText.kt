/*
 * An EditText that toggles a popup anchored below it, listing a two-level tree of service codes
 * from UserSession. Opening the popup builds the tree in the background, keeping only entries
 * whose reqIndeed equals reqIndeedType. Back on the UI thread, the adapter is attached once and
 * given the new list. Picking a node closes the popup, shows the node's name as the text and
 * stores the node in tag.
 */
package net.welrevex.zhlf.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import util.UserSession
import popup.AnchorPopupLayer
import provider.NodeListener
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.SerCodeTreeAdapter
import net.welrevex.zhlf.adapter.section.node.SerCodeNode
import provider.SerCodeIndProvider
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import per.goweii.anylayer.dialog.DialogLayer
import per.goweii.anylayer.popup.PopupLayer
import com.welrevex.mvi.ext.hideKeyboard

class SerEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs), View.OnClickListener{
    /**
     * Built on first use. It sits below this view, aligned to the parent's left, and its content
     * layout holds the recyclerView used in onClick.
     */
    private val dialog by lazy { AnchorPopupLayer(this).apply {
        align(PopupLayer.Align.Direction.VERTICAL, PopupLayer.Align.Horizontal.ALIGN_PARENT_LEFT, PopupLayer.Align.Vertical.BELOW, true)
        Z(false)
        contentView(R.layout.recycler_view)
        animStyle(DialogLayer.AnimStyle.TOP)
    } }

    /**
     * Gets reqIndeedType as it is when the adapter is first created; later values reach it through
     * the setter.
     */
    private val mAdapter by lazy {
        SerCodeTreeAdapter(1,null,object : NodeListener<SerCodeNode> {
                override fun onNodeClick(bean: SerCodeNode) {
                    dialog.dismiss(true)
                    setText(bean.name)
                    // The tag holds the whole chosen SerCodeNode, not only the name that is shown.
                    tag = bean
                }
            },reqIndeedType)
    }
    /**
     * Becomes true after the first load, so the RecyclerView's adapter is set only once, and later
     * loads only replace the list.
     */
    private var adapterAttached = false

    /**
     * Only service codes with this reqIndeed value are listed.
     */
    var  reqIndeedType = "1"
        set(reqIndeed) {
            field = reqIndeed
            // Provider 0 must be a SerCodeIndProvider, or this cast throws. Setting the value
            // also creates mAdapter if it does not exist yet.
            mAdapter.getItemProvider(0).run {
                this as SerCodeIndProvider
                this.reqIndeed = reqIndeed
            }

        }
    
    /**
     * Exposes the same lazily built popup that the click toggles.
     */
    val pop : DialogLayer
        get() {
            return dialog
        }
    
    fun dismissDialog(){
        dialog.dismiss(true)
}
    init {
        setOnClickListener(this)
    }

    // Toggles the popup; on opening, the code tree is loaded off the main thread
    override fun onClick(v: View?) {
        hideKeyboard(this)
        // The toggle runs 100 ms after the click, posted on the clicking thread's Handler.
        Handler().postDelayed({
            // When dialog.isShown() is true, the click only calls dismiss(true). Otherwise the popup is shown
            // and the tree is rebuilt from UserSession.
            if (dialog.isShown()){
                dialog.dismiss(true)
            }else {
                dialog.show()
                doAsync {
                    val data = ArrayList<BaseNode>()
                    for (parent in UserSession.getSerCodes()) {
                        // A parent that fails the filter drops its whole branch. For example, with
                        // reqIndeedType "1", a parent with "2" is skipped even if its children
                        // have "1".
                        if (parent.reqIndeed!=reqIndeedType) continue
                        val children = ArrayList<BaseNode>()
                        for (child in UserSession.getSerCodes(parentCode = parent.code)) {
                            if (child.reqIndeed!=reqIndeedType) {
                                continue
                            }
                            // Children are filtered on their own reqIndeed. A null child type
                            // becomes "", while the child's code and name must be non-null.
                            children.add(SerCodeNode(child.code!!,child.name!!,child.type ?: "",true))
                        }
                        // Parents start expanded, so their children show as soon as the list is
                        // set.
                        val node = SerCodeNode(parent.code!!, parent.name!!, parent.type!!,true, children).apply { isExpanded = true }
                        data.add(node)
                    }
                    uiThread {
                        if (!adapterAttached) {
                            (dialog.getView(R.id.recyclerView) as RecyclerView?)?.adapter = mAdapter
                            adapterAttached = !adapterAttached
                        }
                        // Each opening replaces the whole list with the freshly built tree.
                        mAdapter.setList(data)
                    }
                }
            }
        },100)
    }
}
