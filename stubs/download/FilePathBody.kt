// Stand-in for RxHttp's file download target (FileOutputStreamFactory; rxhttp is on JitPack only) under the name the code uses: the path a download is written to.
package download

class FilePathBody(val path: String)
