/*
 * clear and logout both empty UserStore, and instance gives Java callers the object itself.
 */
package repository

import net.welrevex.zhlf.model.store.UserStore

/** Ends the stored login. */
object LoginStateHolder {
    @JvmStatic
    val instance: LoginStateHolder get() = this

    @JvmStatic
    fun clear() = UserStore.clear()

    @JvmStatic
    fun logout() = clear()
}
