package listener

/** Receives the item a list row stands for when it is clicked. */
interface ItemClickListener<T> {
    fun onItemClick(item: T)
}
