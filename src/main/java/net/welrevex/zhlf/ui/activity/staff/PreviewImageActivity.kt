/*
 * Shows a swipeable, full-screen preview of images handed over by start(), which parks the list in
 * the companion field selectedImages and launches this screen with request code 18. initView
 * copies that list into images and builds an ImagePagerAdapter over it. Tapping a page toggles the
 * top and bottom bars together with the system UI flags, and a "current/total" indicator follows
 * the pager. finish() returns result 18 with is_confirm false and clears the shared list.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.viewpager.widget.ViewPager
import com.donkingliang.imageselector.adapter.ImagePagerAdapter
import com.donkingliang.imageselector.entry.Image
import com.donkingliang.imageselector.view.MyViewPager
import compat.VersionUtils
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity

class PreviewImageActivity : BaseVmCommonActivity() {
    override fun getLayoutId() = R.layout.activity_preview_image
    var images: ArrayList<Image>? = null
    var isSingle = true

    var viewPager: MyViewPager? = null
    var indicator: TextView? = null
    var topBar: RelativeLayout? = null
    var bottomBar: RelativeLayout? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initView() {
        // 状态栏, 适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // Android P
            // From Android P on, SHORT_EDGES lets the window lay out into the display cutout area;
            // the changed attributes are written back so the window applies them.
            val lp = window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setFullScreen(true)
        // start() must have filled selectedImages first, since both indicator updates below
        // dereference images with !!.
        images = selectedImages

        // 选中按钮状态设置
        val bitmap =
            BitmapFactory.decodeResource(resources, R.drawable.icon_image_select)
        var drawable = BitmapDrawable(resources, bitmap)
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)

        val bitmap2 =
            BitmapFactory.decodeResource(resources, R.drawable.icon_image_un_select)
        var drawable2 = BitmapDrawable(resources, bitmap2)
        // 这一步必须要做,否则不会显示.
        drawable2.setBounds(0, 0, bitmap2.width, bitmap2.height)

        if (VersionUtils.isAndroidL()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#373c3d")
        }

        viewPager = findViewById(R.id.vp_image)
        indicator = findViewById(R.id.tv_indicator)
        topBar = findViewById(R.id.rl_top_bar)
        bottomBar = findViewById(R.id.rl_bottom_bar)

        // The top bar is pushed down by the status bar height, read from the framework dimen
        // resource; if that id is not found (0), no margin is added. The cast requires the top bar
        // to sit in a RelativeLayout.
        val relativeLayoutParams = topBar?.layoutParams as RelativeLayout.LayoutParams
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        relativeLayoutParams.topMargin = if (resourceId > 0) resources.getDimensionPixelSize(
            resourceId
        ) else 0
        topBar?.layoutParams = relativeLayoutParams

        findViewById<View>(R.id.btn_back).setOnClickListener { this.finish() }
        val adapter = ImagePagerAdapter(this@PreviewImageActivity, images)
        // Once the adapter is attached, a tap on any page flips both bars at once: visible bars
        // are hidden with setFullScreen(true), and hidden bars are shown again with
        // setFullScreen(false).
        viewPager!!.adapter = adapter
        // 设置状态栏，标题栏，底部容器的状态
        adapter.onItemClickListener = ImagePagerAdapter.OnItemClickListener { _, _ ->
            if (topBar!!.visibility == View.VISIBLE) {
                topBar!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                setFullScreen(true)

            } else {
                topBar!!.visibility = View.VISIBLE
                bottomBar!!.visibility = View.VISIBLE
                setFullScreen(false)
            }
        }


        // 页数滑动监听
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            // Pages are zero-based, so the third of five images shows "3/5".
            override fun onPageSelected(position: Int) {
                if (indicator != null) {
                    indicator!!.text = ("" + (position + 1) + "/" + images!!.size)
                }

            }
        })

        // Set directly because the pager reports no page change when it stays on page 0. A
        // non-zero starting position then overwrites this text through onPageSelected.
        indicator!!.text = "1/" + images!!.size

        val position = intent.getIntExtra("position", 0)
        viewPager!!.currentItem = position
    }

    /**
     * Both the back button and the default back handling end here, so each exit reports code 18
     * and releases the static list.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("is_confirm", false)
        setResult(18, intent)
        selectedImages = null
        super.finish()
    }

    /**
     * 设置全屏或者恢复
     *
     * @param fullScreen
     */
    fun setFullScreen(fullScreen: Boolean) {

        // true sets only SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN. false sets it together with
        // SYSTEM_UI_FLAG_FULLSCREEN. Each call replaces all earlier systemUiVisibility flags.
        if (fullScreen) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option

        } else {
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN)
            decorView.systemUiVisibility = option
        }
    }

    companion object {

        var selectedImages: ArrayList<Image>? = null

        /**
         * Only images is kept, in the companion field; the count, single flag and position travel
         * as Intent extras. The request code 18 matches the result code finish() sets.
         */
        fun start(activity: Activity, images: ArrayList<Image>?, selectedImages: ArrayList<Image>?, isSingle: Boolean, maxSelectNum: Int, position: Int) {
            this.selectedImages = images
            val intent = Intent(activity, PreviewImageActivity::class.java)
            intent.putExtra("max_select_count", maxSelectNum)
            intent.putExtra("is_single", isSingle)
            intent.putExtra("position", position)
            activity.startActivityForResult(intent, 18)
        }
    }
}
