/*
 * Runs the main screen: a bottom navigation bar switches between four fragments, which are hidden
 * and shown rather than replaced, and it keeps a red badge on the second item with the unread
 * notice count. On load, platform users send their locally saved read-notice ids to get a
 * new-notice count. Later "notice_is_read" events lower that count. A saved crash log is uploaded
 * when a user is logged in, and CrashLogCleaner deletes it once the upload succeeds. The
 * navigation listener reads `fragments`, so initViews must fill it before any item is selected.
 */
package net.welrevex.zhlf.ui.activity

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import utils.JsonHelper
import helper.StorageHelper
import helper.StringSetTypeToken
import utils.ToastUtil
import util.UserSession
import cn.jpush.android.api.JPushInterface
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import bus.EventBus
import config.AppSettings
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.NewMsg
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.bean.UserKind
import net.welrevex.zhlf.ui.fragment.AboutFragment
import net.welrevex.zhlf.ui.fragment.HomeFragment
import net.welrevex.zhlf.ui.fragment.MineFragment
import net.welrevex.zhlf.ui.fragment.NoticeFragment
import net.welrevex.zhlf.util.CryptoUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class MainActivity : BaseVmCommonActivity() {

    companion object{
        const val DEFAULT_INDEX = 0

        /**
         * The first child of the BottomNavigationView is cast to its menu view, and the item at
         * `index` is found there. An out-of-range index is ignored with no error.
         */
        private fun updateBadge(activity: MainActivity, index: Int, badgeNumber: Int) {
            val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

            // Get the first child of BottomNavigationView, which contains menu items
            val menuView = bottomNav.getChildAt(0) as BottomNavigationMenuView

            if (index < menuView.childCount) {
                val itemView = menuView.getChildAt(index)

                // Bind the shared badge view to the menu item
                val badge = activity.badgeView.value

                badge.bindTarget(itemView)
                badge.e(badgeNumber)
            }
        }
    }
    /**
     * Built on first use, which is when loadCommonData sends it. A missing file, no lines, blank
     * content, a read error or a parse error each gives an empty HashSet.
     */
    private val readIds: Set<String> by lazy {
        // 看看本地是否保存了已读信息
        try{
            val fileName = "${AppSettings.prefix}${CryptoUtil.encrypt("AnnounRead.txt", "XsGenKey123")}"
            val file = File(StorageHelper.dir, fileName)
            val json = if(file.exists()) {
                // Stays null until a line is read, so a file with no lines yields null JSON. Lines
                // are joined without separators.
                var builder: StringBuilder? = null
                try {
                    val reader = BufferedReader(InputStreamReader(FileInputStream(file), "utf-8"))
                    try {
                        while (true) {
                            val line = reader.readLine() ?: break
                            if (builder == null) builder = StringBuilder()
                            builder.append(line)
                        }
                    } finally {
                        reader.close()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                builder?.toString()
            } else null
            json?.let{ x -> if(x.isNotEmpty()) JsonHelper.gson?.fromJson(x, StringSetTypeToken().type) as HashSet<String> else null } ?: HashSet<String>()
        } catch(ex:Exception){
            ex.printStackTrace()
            HashSet<String>()
        }
    }
    /**
     * Keyed by menu item id, so the navigation listener can look up a fragment straight from the
     * selected item.
     */
    private lateinit var fragments:Map<Int, Fragment>
    /**
     * Starts at 0, so the first back press always shows the toast, because the current time is far
     * past 2000 ms.
     */
    private var lastBackPressTime: Long = 0
    private var unreadCount = 0  // 未读通知数量
    /**
     * Sequence number passed to JPush, increased on each call.
     */
    private var aliasIndex = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener {item ->
            val activity = this@MainActivity
            val newId = item.itemId
            // Only fragments from the map count, so other fragments held by the manager are never
            // hidden here.
            val oldFragment = activity.supportFragmentManager.fragments.firstOrNull { it.isVisible && activity.fragments.values.contains(it) }
            val newFragment = activity.fragments.entries.firstOrNull { it.key == newId }?.value
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            oldFragment?.takeIf { it.isVisible }?.let { fragmentTransaction.hide(it) }
            newFragment?.let { fragment ->
                if (fragment.isAdded) {
                    fragmentTransaction.show(fragment)
                } else {
                    // A fragment is added to R.id.fl only the first time. Later it is shown again,
                    // which keeps its state and avoids adding it twice.
                    fragmentTransaction.add(R.id.fl, fragment)
                }
            }

            fragmentTransaction.commit()

            // 切换图标的标题
            findViewById<TextView>(R.id.tvHeaderTitle).text = item.title
            // Returning true lets the navigation bar mark the item as selected.
            true
        }

        // Setting selectedItemId fires the listener above, so HomeFragment is added at startup.
        // DEFAULT_INDEX must be the menu position of R.id.home for the title to match.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.home
        findViewById<TextView>(R.id.tvHeaderTitle).text = findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.getItem(DEFAULT_INDEX).title
    }

    override fun initViews() {
        // 自动为JPush设置别名
        JPushInterface.setAlias(this, aliasIndex++,  (UserSession.currentUser?.id ?: "").replace("-",""))
        // Fragments the manager already holds, for example ones restored after recreation, are
        // reused so the map points at the live instances.
        fragments = mapOf(
            R.id.home to getOrCreateFragment(HomeFragment::class.java),
            R.id.notice to getOrCreateFragment(NoticeFragment::class.java),
            R.id.mine to getOrCreateFragment(MineFragment::class.java),
            R.id.about to getOrCreateFragment(AboutFragment::class.java),

        )
    }
    /**
     * 加载通用数据
     */
    override fun loadCommonData() {
        viewModel.copyDbFileFromAsset(this,
            mapOf("basic.db" to true, "staff.db" to true, "disabler.db" to true)
        )

        // 从网上加载
        UserSession.currentUser?.let {
            // Only UserPlat users ask for the count. The user is sent with just unit and role
            // filled in.
            if(it.userKind == UserKind.UserPlat){
                paramMap["userJson"] = JsonHelper.toJson(User().also { t ->
                    t.unit=it.unit
                    t.role=it.role
                })
                paramMap["reads"] = JsonHelper.toJson(readIds)
                paramMap["param"] = "Get_New_Announ_Count"
                viewModel.requestData(paramMap)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.newMsgResult.observe(this) {
            if (it.isSuccess) {
                // Only the first element's count is used. An empty result leaves the badge and
                // count unchanged.
                val array = JsonHelper.fromJson(it.data, NewMsg::class.java) as ArrayList<NewMsg>
                if(array.isNotEmpty()){
                    unreadCount = array[0].count
                    updateBadge(this@MainActivity,1,unreadCount)
                }
            }
        }
        viewModel.deleteResult.observe(this, CrashLogCleaner)
        // Each true event lowers the count by one, with zero as the floor. The badge is redrawn
        // either way.
        EventBus.channel("notice_is_read", Boolean::class.java).observe(this) {
            if(it){
                if(unreadCount>0)
                    unreadCount--
            }
            // 刷新上面通知图标时的红点
            updateBadge(this@MainActivity,1,unreadCount)
        }
        // 上传崩溃日志
        if(StorageHelper.isAvailable()){
            // Any read failure becomes an empty string, so nothing is reported.
            val exMsg = try{
                val dir = File(StorageHelper.dir, AppSettings.dirName)
                if(!dir.exists()) dir.mkdirs()
                val file = File(dir, "crashInfo.txt")
                if (file.exists()) file.readText() else ""
            } catch(ex:Exception){
                ex.printStackTrace()
                ""
            }

            if(exMsg.isNotEmpty()){
                // The log is reported only when a user is logged in.
                UserSession.currentUser?.let {
                    viewModel.reportException(mutableMapOf<String, String?>().also { t->
                        t["userJson"] = JsonHelper.toJson(it)
                        t["exMsg"] = exMsg
                        t["param"] = "Common_Log_Exception_Report"
                    })
                }
            }
        }
    }

    /**
     * A singleton holding no activity reference. On a successful report it deletes the log, but
     * only while storage is available.
     */
    private object CrashLogCleaner : Observer<GetData> {
        override fun onChanged(result: GetData) {
            if (result.isSuccess) {
                val dir = File(StorageHelper.dir, AppSettings.dirName + "crashInfo.txt")
                if (StorageHelper.isAvailable()) {
                    dir.delete()
                }
            }
        }
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Presses at 10000 and 11500 ms differ by 1500, which exits. Presses at 10000 and 12500
        // differ by 2500, which shows the toast again and restarts the timer.
        if (currentTime - lastBackPressTime < 2000) {
            // 两次返回小于2秒，退出应用
            UserSession.clear()
            super.onBackPressed()  // 退出应用
        } else {
            // 记录第一次返回时间，并提示用户再次按返回键退出
            ToastUtil.show(getString(R.string.press_again_to_exit))
            lastBackPressTime = currentTime
        }
    }

    /**
     * Matches the exact runtime class, so a subclass is not reused. A class that is not one of the
     * four listed throws IllegalArgumentException.
     */
    fun getOrCreateFragment(fragmentClass: Class<out Fragment>): Fragment {
        // 查找现有的 Fragment
        return supportFragmentManager.fragments.firstOrNull { it.javaClass == fragmentClass }
            ?: when (fragmentClass) {
                HomeFragment::class.java -> HomeFragment()  // 每次调用创建新实例
                NoticeFragment::class.java -> NoticeFragment()  // 每次调用创建新实例
                MineFragment::class.java -> MineFragment()  // 每次调用创建新实例
                AboutFragment::class.java -> AboutFragment()
                else -> throw IllegalArgumentException("argument ${fragmentClass.simpleName} is illegal")
            }
    }
}
