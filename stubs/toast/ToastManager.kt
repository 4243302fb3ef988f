// Stand-in for Toaster (com.hjq.toast) under the shrunk name the code calls: its style and show().
package toast

import com.hjq.toast.Toaster

object ToastManager {
    var style: Toaster.IToastStyle
        get() = Toaster.getStyle()
        set(value) = Toaster.setStyle(value)

    fun show(text: Any?) = Toaster.show(text)
}
