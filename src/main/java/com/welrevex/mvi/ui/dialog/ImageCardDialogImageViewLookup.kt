/*
 * Returns the AppCompatImageView with id imageView from the ImageCardDialog, repeating the lookup
 * each time and giving a nullable result.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatImageView
import com.welrevex.mvi.R

class ImageCardDialogImageViewLookup(
    private val dialog: ImageCardDialog
) : () -> AppCompatImageView? {
    override fun invoke(): AppCompatImageView? {
        return dialog.findViewById<AppCompatImageView>(R.id.imageView)
    }
}
