package model

/** Kind of a failed request. */
enum class ErrorType { NETWORK_ERROR, REQUEST_ERROR, UNKNOWN_ERROR }
