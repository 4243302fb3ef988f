// Stand-in for ImageSelector's MyViewPager (com.donkingliang.imageselector, JitPack only): a ViewPager.
package com.donkingliang.imageselector.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
