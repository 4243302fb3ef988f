// Stand-in for the kotlin-android-extensions output of layout activity_query_staff (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.activity_query_staff

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import net.welrevex.zhlf.R
import net.welrevex.zhlf.view.SerEditText
import net.welrevex.zhlf.view.SitEditText
import net.welrevex.zhlf.view.UnitView

/**
 * Every getter runs findViewById on each call, where the plugin keeps found views in a cache per
 * activity.
 */
val Activity.tvHeaderTitle: TextView get() = findViewById(R.id.tvHeaderTitle)
val Activity.tv1: TextView get() = findViewById(R.id.tv1)
val Activity.tv_unit: UnitView get() = findViewById(R.id.tv_unit)
val Activity.etSitName1: EditText get() = findViewById(R.id.etSitName1)
val Activity.etSitValue1: SitEditText get() = findViewById(R.id.etSitValue1)
val Activity.etSitName2: EditText get() = findViewById(R.id.etSitName2)
val Activity.etSitValue2: SitEditText get() = findViewById(R.id.etSitValue2)
val Activity.etSerName1: EditText get() = findViewById(R.id.etSerName1)
val Activity.etSerValue1: SerEditText get() = findViewById(R.id.etSerValue1)
val Activity.etAgeMin: EditText get() = findViewById(R.id.etAgeMin)
val Activity.etAgeMax: EditText get() = findViewById(R.id.etAgeMax)
val Activity.etCondName1: EditText get() = findViewById(R.id.etCondName1)
val Activity.etCondValue1: EditText get() = findViewById(R.id.etCondValue1)
val Activity.etCondName2: EditText get() = findViewById(R.id.etCondName2)
val Activity.etCondValue2: EditText get() = findViewById(R.id.etCondValue2)
val Activity.etCondName3: EditText get() = findViewById(R.id.etCondName3)
val Activity.etCondValue3: EditText get() = findViewById(R.id.etCondValue3)
val Activity.cardStatus: View get() = findViewById(R.id.cardStatus)
val Activity.checkData: View get() = findViewById(R.id.checkData)
