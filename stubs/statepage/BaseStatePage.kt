// Stand-in for MultiStatePage's page state base (com.zy.multistatepage.MultiState, JitPack only) under the shrunk name the code uses.
package statepage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zy.multistatepage.MultiStateContainer

abstract class BaseStatePage {
    abstract fun onCreateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View

    abstract fun onViewCreated(view: View)
}
