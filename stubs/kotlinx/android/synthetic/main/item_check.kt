// Stand-in for the kotlin-android-extensions output of layout item_check (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.item_check.view

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import net.welrevex.zhlf.R

val View.chkItem: CheckBox get() = findViewById(R.id.chkItem)
val View.ivCondition: ImageView get() = findViewById(R.id.ivCondition)
