/*
 * Gives callers the application object by returning `App.instance` unchanged.
 */
package app.config

import com.welrevex.mvi.App

object AppProvider {
    fun getApp(): App {
        return App.instance
    }
}
