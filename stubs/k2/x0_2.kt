// Stand-in for AgentWeb's WebViewClient under its shrunk name (com.just.agentweb, not on Maven Central).
package k2

open class x0_2 : com.just.agentweb.WebViewClient()
