// Stand-in for the kotlin-android-extensions output of layout activity_query_aid (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.activity_query_aid

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import net.welrevex.zhlf.R

/**
 * Each access searches the view tree anew, where the plugin caches each found view per activity.
 */
val Activity.tvHeaderTitle: TextView get() = findViewById(R.id.tvHeaderTitle)
val Activity.tv1: TextView get() = findViewById(R.id.tv1)
val Activity.tv_unit: TextView get() = findViewById(R.id.tv_unit)
val Activity.tv_apply_code: TextView get() = findViewById(R.id.tv_apply_code)
val Activity.cbCommunityPass: CheckBox get() = findViewById(R.id.cbCommunityPass)
val Activity.cbCommunityFail: CheckBox get() = findViewById(R.id.cbCommunityFail)
val Activity.cbTownPass: CheckBox get() = findViewById(R.id.cbTownPass)
val Activity.cbTownFail: CheckBox get() = findViewById(R.id.cbTownFail)
val Activity.cbCountyPass: CheckBox get() = findViewById(R.id.cbCountyPass)
val Activity.cbCountyFail: CheckBox get() = findViewById(R.id.cbCountyFail)
val Activity.cbPublicityPass: CheckBox get() = findViewById(R.id.cbPublicityPass)
val Activity.cbPublicityFail: CheckBox get() = findViewById(R.id.cbPublicityFail)
val Activity.tvCondName1: TextView get() = findViewById(R.id.tvCondName1)
val Activity.tvCondName2: TextView get() = findViewById(R.id.tvCondName2)
val Activity.tvCondName3: TextView get() = findViewById(R.id.tvCondName3)
val Activity.tvCondName4: TextView get() = findViewById(R.id.tvCondName4)
val Activity.tvCondValue1: TextView get() = findViewById(R.id.tvCondValue1)
val Activity.tvCondValue2: TextView get() = findViewById(R.id.tvCondValue2)
val Activity.tvCondValue3: TextView get() = findViewById(R.id.tvCondValue3)
val Activity.tvCondValue4: TextView get() = findViewById(R.id.tvCondValue4)
