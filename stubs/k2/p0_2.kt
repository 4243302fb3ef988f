// Stand-in for AgentWeb's WebChromeClient under its shrunk name (com.just.agentweb, not on Maven Central).
package k2

open class p0_2 : com.just.agentweb.WebChromeClient()
