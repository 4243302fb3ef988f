// Stand-in for ImageSelector's PreviewActivity (com.donkingliang.imageselector, JitPack only): pages through the images handed to it.
package com.donkingliang.imageselector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.donkingliang.imageselector.adapter.ImagePagerAdapter
import com.donkingliang.imageselector.entry.Image
import com.donkingliang.imageselector.view.MyViewPager

class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = MyViewPager(this)
        pager.adapter = ImagePagerAdapter(this, images)
        pager.currentItem = intent.getIntExtra("position", 0)
        setContentView(pager)
    }

    companion object {
        private var images: ArrayList<Image>? = null

        /** Opens the preview of [images] at [position]; the selection arguments only matter to the picker. */
        @JvmStatic
        fun openActivity(activity: Activity, images: ArrayList<Image>, selected: ArrayList<Image>, isSingle: Boolean, maxCount: Int, position: Int) {
            this.images = images
            activity.startActivityForResult(Intent(activity, PreviewActivity::class.java).putExtra("position", position), 18)
        }
    }
}
