package provider

import net.welrevex.zhlf.adapter.section.node.SitCodeNode

/** A situation code of a record's detail list: a click hands the node to the listener. */
class SitCodeDetailProvider(listener: NodeListener<SitCodeNode>?) : SitCodeProvider(listener)
