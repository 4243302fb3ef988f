package provider

/** Receives the node of a code tree that was clicked. */
interface NodeListener<T> {
    fun onNodeClick(node: T)
}
