// Stand-in for the kotlin-android-extensions output of layout item_list_ser (a compiler plugin no Maven build has): each view by findViewById.
package kotlinx.android.synthetic.main.item_list_ser.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.welrevex.zhlf.R

val View.tvName: TextView get() = findViewById(R.id.tvName)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.ivIcon: ImageView get() = findViewById(R.id.ivIcon)
