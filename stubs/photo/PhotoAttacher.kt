// Stand-in for PhotoView's PhotoViewAttacher under the shrunk name the code uses.
package photo

open class PhotoAttacher : viewer.ZoomAttacher()
