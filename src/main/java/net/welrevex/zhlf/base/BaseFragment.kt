/*
 * Base fragment that inflates getLayoutId without attaching it to the container, and calls
 * releaseResources once its view is destroyed. The paging fields start at page 0 with 20 items per
 * page.
 */
package net.welrevex.zhlf.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {



    var pageNum = 0
    var pageSize = 20
    var loaded:Boolean = false

    /**
     * 返回当前Fragment的布局ID
     */
    @LayoutRes
    abstract fun getLayoutId(): Int


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate( getLayoutId() , container, false)
    }

    open fun releaseResources() {

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Subclasses free view-bound resources here; it runs after the base view teardown.
        releaseResources()
    }


}
