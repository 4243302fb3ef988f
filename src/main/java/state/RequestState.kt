package state

/** State a request ended in. */
enum class RequestState { SUCCESS, ERROR }
