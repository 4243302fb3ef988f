/*
 * Each click flips one flag on the shared builder and mirrors it in the toggle button's label and
 * a layout's visibility. Repeated clicks therefore alternate between the editing and non-editing
 * states.
 */
package com.welrevex.mvi.ui.dialog

import android.view.View
import com.hjq.shape.view.ShapeButton

/**
 * Mode BUN toggles isChangingUnit and unitLayout; any other mode toggles isChangingPhone and
 * resetPhoneLayout. These flags pick the branches DialogClickListener takes when submitting.
 */
class EditToggleListener(
    private val builder: AidCustApplDialogBuilder,
    private val toggleButton: ShapeButton,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            BUN -> {
                builder.isChangingUnit = !builder.isChangingUnit

                // The label switches between two fixed strings: one while the edit is open and one
                // while it is closed.
                if (builder.isChangingUnit) {
                    toggleButton.text = "取消"
                } else {
                    toggleButton.text = "修改"
                }

                builder.unitLayout?.visibility = if (builder.isChangingUnit) View.VISIBLE else View.GONE
            }
            else -> {

                builder.isChangingPhone = !builder.isChangingPhone

                if (builder.isChangingPhone) {
                    toggleButton.text = "取消"
                } else {
                    toggleButton.text = "修改"
                }

                builder.resetPhoneLayout?.visibility = if (builder.isChangingPhone) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        /**
         * Holds the same value, 0, as DialogClickListener.BUN, so one mode number works for both
         * listeners.
         */
        const val BUN = 0             // 验证码
    }
}
