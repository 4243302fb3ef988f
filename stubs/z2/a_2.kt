// Stand-in for the loading dialog library's style base under the shrunk name the code uses (z2.a_2): padding, text size and background of the dialog.
package z2

import android.app.Application
import android.graphics.drawable.GradientDrawable

abstract class a_2 {
    abstract fun b(context: Application): GradientDrawable
    abstract fun c(context: Application): Int
    abstract fun d(context: Application): Float
    abstract fun e(context: Application): Int
}
