package network

/** Values of a view model's status. */
object Status {
    const val IDLE = 0
    const val LOADING = 1
    const val ERROR = 2
}
