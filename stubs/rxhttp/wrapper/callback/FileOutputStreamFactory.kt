// Stand-in for RxHttp's file download target (FileOutputStreamFactory; rxhttp is on JitPack only): the path a download is written to.
package rxhttp.wrapper.callback

class FileOutputStreamFactory(val path: String)
