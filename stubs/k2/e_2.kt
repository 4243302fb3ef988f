// Stand-in for AgentWebConfig under its shrunk name (com.just.agentweb, not on Maven Central): b = syncCookie.
package k2

import com.just.agentweb.AgentWebConfig

object e_2 {
    @JvmStatic
    fun b(url: String?, cookies: String?) = AgentWebConfig.syncCookie(url, cookies)
}
