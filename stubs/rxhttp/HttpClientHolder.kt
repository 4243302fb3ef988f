// Stand-in for RxHttp's download call (RxHttp.get(url).toDownloadObservable; rxhttp is on JitPack only) under the names the code uses.
package rxhttp

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import rxhttp.wrapper.callback.FileOutputStreamFactory
import rxhttp.wrapper.callback.UriFactory
import rxhttp.wrapper.param.Param

object HttpClientHolder {
    @JvmStatic
    fun get(url: String): Download = Download(url)

    @JvmStatic
    fun createDownload(url: String): Download = Download(url)

    class Download(private val url: String) {
        /** Downloads into the target; emits its uri. */
        fun toDownloadObservable(target: UriFactory, append: Boolean): Progress = Progress(Observable.fromCallable {
            val param = Param.get(url)
            param.getOkHttpClient().newCall(param.buildRequest()).execute().use { response ->
                if (!response.isSuccessful) throw rxhttp.wrapper.exception.HttpStatusCodeException(response, null)
                target.openOutputStream(append).use { out -> response.body!!.byteStream().copyTo(out) }
            }
            target.resolveUri()!!
        }.subscribeOn(Schedulers.io()))

        /** Downloads into the file at the body's path; emits its uri. */
        fun toDownloadObservable(body: FileOutputStreamFactory, append: Boolean): Progress = Progress(Observable.fromCallable {
            val param = Param.get(url)
            param.getOkHttpClient().newCall(param.buildRequest()).execute().use { response ->
                if (!response.isSuccessful) throw rxhttp.wrapper.exception.HttpStatusCodeException(response, null)
                java.io.FileOutputStream(body.path, append).use { out -> response.body!!.byteStream().copyTo(out) }
            }
            Uri.fromFile(java.io.File(body.path))
        }.subscribeOn(Schedulers.io()))
    }

    class Progress(private val upstream: Observable<Uri>) {
        /** The progress callback (not reported by this stand-in). */
        fun onMainProgress(progress: (Any?) -> Unit): Observable<Uri> = upstream

        /** Reports 100 % to the consumer (on the main thread) when the download is done. */
        fun onProgress(consumer: io.reactivex.functions.Consumer<Any?>): Observable<Uri> = upstream.doOnNext {
            android.os.Handler(android.os.Looper.getMainLooper()).post { consumer.accept(rxhttp.wrapper.entity.Progress(100, 0L, 0L)) }
        }
    }
}
