// Stand-in for the kotlin-android-extensions output of layout activity_dis_record (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.activity_dis_record

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import net.welrevex.zhlf.R

val Activity.tvHeaderTitle: TextView get() = findViewById(R.id.tvHeaderTitle)
val Activity.tv1: TextView get() = findViewById(R.id.tv1)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.mTabLayout: TabLayout get() = findViewById(R.id.mTabLayout)
