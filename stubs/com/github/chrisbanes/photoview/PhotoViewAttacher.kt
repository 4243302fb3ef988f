// Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes.photoview, JitPack only).
package com.github.chrisbanes.photoview

open class PhotoViewAttacher : viewer.ZoomAttacher()
