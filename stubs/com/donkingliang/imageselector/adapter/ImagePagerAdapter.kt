// Stand-in for ImageSelector's ImagePagerAdapter (com.donkingliang.imageselector, JitPack only): one image per page, loaded with Coil.
package com.donkingliang.imageselector.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import coil.load
import com.donkingliang.imageselector.entry.Image

class ImagePagerAdapter(private val context: Context, private val images: List<Image>?) : PagerAdapter() {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, image: Image)
    }

    /** The listener of a tap on a page. */
    var onItemClickListener: OnItemClickListener? = null

    override fun getCount(): Int = images?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images!![position]
        val view = ImageView(context)
        view.load(image.uri)
        view.setOnClickListener { onItemClickListener?.onItemClick(position, image) }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
