// Stand-in for the kotlin-android-extensions output of layout fragment_list (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.fragment_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.welrevex.zhlf.R

val Fragment.mRecyclerView: RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
