/*
 * Caches the user in memory and mirrors it as JSON under one settings key; clearing writes null to
 * both.
 */
package net.welrevex.zhlf.model.store

import utils.JsonHelper
import net.welrevex.zhlf.model.bean.User
import util.SpUtils

/** The signed-in user, kept in the settings across starts. */
object UserStore {
    private const val KEY = "zhlf_user"
    private var user: User? = null

    @JvmStatic
    fun setUser(u: User?) {
        user = u
        SpUtils.put(KEY, if (u == null) null else JsonHelper.toJson(u))
    }

    @JvmStatic
    fun getUser(): User? {
        // A null result keeps the cache empty, so the next call reads the settings again.
        if (user == null) user = JsonHelper.fromJson(SpUtils.get(KEY, ""), User::class.java)
        return user
    }

    @JvmStatic
    fun isLogin(): Boolean = getUser() != null

    @JvmStatic
    fun clear() = setUser(null)
}
