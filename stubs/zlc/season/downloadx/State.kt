// Stand-in for DownloadX (zlc.season.downloadx, not on Maven Central): the states of a download.
package zlc.season.downloadx

sealed class State {
    object None : State()
    object Waiting : State()
    object Downloading : State()
    object Stopped : State()
    object Failed : State()
    object Succeed : State()
}
