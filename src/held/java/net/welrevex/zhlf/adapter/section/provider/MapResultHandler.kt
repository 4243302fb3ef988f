/*
 * Passes a result map from a dialog to OrgIndNodeProvider.applyResult, together with the held
 * indMap and the node's code.
 */
package net.welrevex.zhlf.adapter.section.provider

import util.ResultCallback
import net.welrevex.zhlf.adapter.section.node.ItemIndNode
import providers.OrgIndNodeProvider

class MapResultHandler(
    private val provider: OrgIndNodeProvider,
    private val indMap: HashMap<String, String>,
    private val entity: ItemIndNode
) : ResultCallback<Map<String, String>> {
    override fun onResult(t: Map<String, String>) {
        // provider.dialog is read when the result arrives, not when this handler is built.
        provider.applyResult(
            t,
            provider.dialog,
            indMap,
            entity.code
        )
    }


}
