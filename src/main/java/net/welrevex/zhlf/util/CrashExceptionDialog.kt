/*
 * Supplies the two buttons of an Anko alert shown for a crash report, as a function the alert
 * builder is passed to.
 */
package net.welrevex.zhlf.util

import android.content.DialogInterface

import util.UserSession

import org.jetbrains.anko.AlertBuilder

/**
 * Buttons of the crash report dialog: "yes" saves the report, both buttons close the app.
 */
class CrashExceptionDialog(private val exceptionReport: String) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.positiveButton(android.R.string.yes) { dialog ->
            dialog.dismiss()
            try {
                // exitApp runs only after the write succeeds; if writing throws, the exception is
                // printed and the app stays open.
                FileUtil.writeFile(FileUtil.crashLogPath, exceptionReport)
                UserSession.exitApp()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        builder.negativeButton(android.R.string.no) { dialog ->
            dialog.dismiss()
            UserSession.exitApp()
        }
    }
}
