/*
 * Binds each photo slot from an AidPhoto bean. It picks an image source by the shape of the url
 * and loads it asynchronously through Coil's shared image loader into the slot's image view. It
 * also shows the photo name, with a trailing star when the photo is required.
 */
package net.welrevex.zhlf.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import coil.imageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import coil.request.ImageRequest
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.bean.AidPhoto
import java.io.File

class AidPhotoAdapter(layoutResId: Int= R.layout.item_photo)
    : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        item as AidPhoto
        val v = holder.itemView
        val url = item.url
        // A null or empty url shows the "add" placeholder resource. A url starting with "http"
        // (which also covers https) is loaded from the network. Anything else is treated as a
        // local file path.
        if (url.isNullOrEmpty()) {
            v.findViewById<AppCompatImageView>(R.id.ivPhotoUrl).let {
                it.context.imageLoader.enqueue(ImageRequest.Builder(it.context)
                    .data(R.mipmap.image_add_sel)
                    .target(it).build())
            }
        }else if(url.startsWith("http")){
            v.findViewById<AppCompatImageView>(R.id.ivPhotoUrl).let {
                it.context.imageLoader.enqueue(ImageRequest.Builder(it.context)
                    .data(url)
                    .target(it).build())
            }
        }else{
            v.findViewById<AppCompatImageView>(R.id.ivPhotoUrl).let {
                val file = File(url)
                it.context.imageLoader.enqueue(ImageRequest.Builder(it.context)
                    .data(file)
                    .target(it).build())
            }
        }
        v.findViewById<TextView>(R.id.tvPhotoTitle).let {
            it.text = item.photoName
            // The else branch clears the drawables because rows are recycled. Without it, a star
            // from a required photo would stay on a later optional one. A null requiredFlag counts
            // as not required.
            if(item.requiredFlag==true){
                val drawable = ContextCompat.getDrawable(v.context,R.drawable.ic_star)
                v.findViewById<TextView>(R.id.tvPhotoTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drawable,null)
            }  else  {
                v.findViewById<TextView>(R.id.tvPhotoTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null)
            }
        }
    }
}
