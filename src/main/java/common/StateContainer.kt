package common

import android.view.View
import com.zy.multistatepage.MultiStateContainer

/**
 * Wraps the view in a multi-state container that takes its place in the layout.
 */
fun View.wrapWithStateContainer(): MultiStateContainer = MultiStateContainer.bindMultiState(this)

@JvmName("wrapViewWithStateContainer")
fun wrapWithStateContainer(view: View): MultiStateContainer = view.wrapWithStateContainer()
