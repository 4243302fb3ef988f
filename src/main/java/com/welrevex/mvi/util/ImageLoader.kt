/*
 * Loads images into ImageViews with Coil and also serves as the picture selector's ImageEngine.
 * Every method returns without loading when NetworkStatus reports no connection. Otherwise it
 * enqueues an ImageRequest on the context's Coil loader, so loading finishes asynchronously.
 */
package com.welrevex.mvi.util

import android.content.Context
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import com.luck.picture.lib.engine.ImageEngine
import com.welrevex.mvi.R
import network.NetworkStatus

class ImageLoader : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) = loadSimple(context, url, imageView)

    fun loadThumbnail(context:Context,url:String,imageView: ImageView) {
        if (!NetworkStatus.isConnected(context)) {
            return
        }

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(270,270)
            .placeholder(R.drawable.ps_image_placeholder)
            .target(imageView)
            .build()
        context.imageLoader.enqueue(request)
    }

    fun loadResized(context: Context?, view: ImageView?, url: String?,w:Int,h:Int) {
        if (!NetworkStatus.isConnected(context)) {
            return
        }
        if (context == null) {
            return
        }
        val request = ImageRequest.Builder(context).apply {
            // A zero or negative width or height leaves the size unset, so Coil's default sizing
            // applies.
            if (w > 0 && h > 0) {
                size(w,h)
            }
        }
        // With a null view, neither data nor target is set, but the request is still built and
        // enqueued.
        view?.let {
            request.run{
                data(url)
                target(it)
            }
        }

        context.imageLoader.enqueue(request.build())
    }

    fun loadSimple(context: Context,url:String,imageView: ImageView) {
        if (!NetworkStatus.isConnected(context)) {
            return
        }
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(imageView)
            .build()
        context.imageLoader.enqueue(request)
    }
}
