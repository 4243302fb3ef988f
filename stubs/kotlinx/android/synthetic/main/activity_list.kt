// Stand-in for the kotlin-android-extensions output of layout activity_list (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.activity_list

import android.view.View
import net.welrevex.zhlf.R
import android.app.Activity
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView

/**
 * Each access searches anew, without the plugin's view cache; Fragment getters throw without a
 * view instead of giving null.
 */
val Activity.tvHeaderTitle: TextView get() = findViewById(R.id.tvHeaderTitle)
val Fragment.tvHeaderTitle: TextView get() = requireView().findViewById(R.id.tvHeaderTitle)
val Activity.tv1: TextView get() = findViewById(R.id.tv1)
val Fragment.tv1: TextView get() = requireView().findViewById(R.id.tv1)
val Activity.tv2: TextView get() = findViewById(R.id.tv2)
val Fragment.tv2: TextView get() = requireView().findViewById(R.id.tv2)
val Activity.multipleStatusView: MultipleStatusView get() = findViewById(R.id.multipleStatusView)
val Fragment.multipleStatusView: MultipleStatusView get() = requireView().findViewById(R.id.multipleStatusView)
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Fragment.mRecyclerView: RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
