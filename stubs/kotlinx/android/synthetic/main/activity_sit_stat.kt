// Stand-in for the kotlin-android-extensions output of layout activity_sit_stat (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.activity_sit_stat

import android.view.View
import net.welrevex.zhlf.R
import android.app.Activity
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import net.welrevex.zhlf.view.UnitView

/**
 * Each access searches anew, without the plugin's view cache; Fragment getters throw when no view
 * exists instead of giving null.
 */
val Activity.multipleStatusView: MultipleStatusView get() = findViewById(R.id.multipleStatusView)
val Fragment.multipleStatusView: MultipleStatusView get() = requireView().findViewById(R.id.multipleStatusView)
val Activity.tvHeaderTitle: TextView get() = findViewById(R.id.tvHeaderTitle)
val Fragment.tvHeaderTitle: TextView get() = requireView().findViewById(R.id.tvHeaderTitle)
val Activity.tv_Unit: UnitView get() = findViewById(R.id.tv_Unit)
val Fragment.tv_Unit: UnitView get() = requireView().findViewById(R.id.tv_Unit)
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Fragment.mRecyclerView: RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
val Activity.tvDesc: TextView get() = findViewById(R.id.tvDesc)
val Fragment.tvDesc: TextView get() = requireView().findViewById(R.id.tvDesc)
