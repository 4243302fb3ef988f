// Stand-in for the kotlin-android-extensions output of layout fragment_detail (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.fragment_detail

import android.view.View
import net.welrevex.zhlf.R
import android.app.Activity
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.classic.common.MultipleStatusView

val Activity.multipleStatusView: MultipleStatusView get() = findViewById(R.id.multipleStatusView)
val Fragment.multipleStatusView: MultipleStatusView get() = requireView().findViewById(R.id.multipleStatusView)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshLayout)
val Activity.tvDetail: TextView get() = findViewById(R.id.tvDetail)
val Fragment.tvDetail: TextView get() = requireView().findViewById(R.id.tvDetail)
