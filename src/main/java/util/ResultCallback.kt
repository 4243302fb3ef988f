package util

/** Receives the value a dialog or picker produced. */
interface ResultCallback<T> {
    fun onResult(t: T)
}
