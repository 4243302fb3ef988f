/*
 * Hosts the four main tabs in a bottom navigation bar and keeps an unread-announcement badge on
 * its second item. On load it prepares three bundled databases and, for platform users, asks the
 * server for the new-announcement count, sending the ids already read that were saved in the
 * private file "notice". The reply reaches onOtherData and sets the badge, and each
 * "notice_is_read" event lowers it by one. Tabs switch by hiding and showing fragments kept in one
 * map rather than by replacing them. When started after a crash it offers to upload the cached
 * exception report, and the app exits once the upload replies.
 */
package com.welrevex.mvi.ui.activity

import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import cn.jpush.android.api.JPushInterface
import codec.TextCodec
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityMainBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.NewMsg
import com.welrevex.mvi.entity.User
import com.welrevex.mvi.entity.UserKind
import com.welrevex.mvi.ext.readCachedString
import com.welrevex.mvi.ext.toastResId
import com.welrevex.mvi.http.GetOtherData
import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.ui.fragment.AboutFragment
import com.welrevex.mvi.ui.fragment.HomeFragment
import com.welrevex.mvi.ui.fragment.MineFragment
import com.welrevex.mvi.ui.fragment.NoticeFragment
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.externalDir
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.KvStore
import q.rorbin.badgeview.QBadgeView

class MainActivity: BaseCommonVmActivity<ActivityMainBinding>() {

    /**
     * Parsed once, on first use, from the private file "notice" as a JSON array of strings. A
     * missing file, unreadable JSON, a null result or a result that is not a HashSet throws, and
     * the catch falls back to an empty set.
     */
    private val readIds: HashSet<String> by lazy {
        externalDir
        try {
            val fis = openFileInput("notice")
            val content = ByteArray(fis.available())
            fis.read(content)
            fis.close()
            val json = String(content)
            val type = TypeToken.getParameterized(Set::class.java, String::class.java).type
            Gson().fromJson<Set<String>>(json, type) as HashSet<String>
        } catch (e: Exception) {
            hashSetOf()
        }
    }
    private val badgeView: QBadgeView by lazy { QBadgeView(this) }

    /**
     * Keyed by bottom-menu item id, and linkedMapOf keeps the tab order. Built lazily, so the
     * first switchFragment call creates it after the fragment manager has restored any earlier
     * fragments.
     */
    private val fragments: Map<Int, Fragment> by lazy {
        linkedMapOf(
            R.id.navigation_home to findOrCreateFragment(HomeFragment::class.java),
            R.id.navigation_notice to findOrCreateFragment(NoticeFragment::class.java),
            R.id.navigation_mine to findOrCreateFragment(MineFragment::class.java),
            R.id.navigation_about to findOrCreateFragment(AboutFragment::class.java)
        )
    }

    /**
     * Reuses a fragment of exactly this class that the fragment manager already holds, for example
     * after the activity is recreated, so a restored tab is not added a second time; otherwise it
     * makes a new one. Only the four tab classes are accepted, and any other class throws.
     */
    private fun findOrCreateFragment(clazz: Class<*>): Fragment {
        val fragment = supportFragmentManager.fragments.find { it::class.java == clazz }
        if (fragment != null) return fragment
        return when (clazz) {
            HomeFragment::class.java -> HomeFragment()
            NoticeFragment::class.java -> NoticeFragment()
            MineFragment::class.java -> MineFragment()
            AboutFragment::class.java -> AboutFragment()
            else -> throw IllegalArgumentException("argument ${clazz.simpleName} is illegal")
        }
    }

    /**
     * Returns the lazily loaded set, so the first call also triggers the file read.
     */
    fun getReadIds(): Set<String> = readIds

    /**
     * Database preparation is started before the count request; the map keeps the three file names
     * in order, each paired with true.
     */
    override fun loadInitialData() {
        val filenames = linkedMapOf<String, Boolean>().apply {
            put("basic.db", true)
            put("staff.db", true)
            put("disabler.db", true)
        }
        viewModel.prepareDatabases(this, filenames)
        user?.let { user ->
            val pairs = linkedMapOf<String, String>()
            // Only platform users ask for the count; the user JSON carries just unit and role,
            // sent along with the ids already read.
            if (user.userKind == UserKind.UserPlat) {
                pairs["userJson"] = JsonUtil.toJson2(User().apply {
                    unit = user.unit
                    role = user.role
                })
                pairs["reads"] = JsonUtil.toJson2(this.readIds)
                pairs["param"] = "Get_New_Announ_Count"
                viewModel.request(GetOtherData(pairs))
            }
        }
    }

    override fun initView() {
        // Runs only when started with the "app_is_crash" extra; the dialog cannot be cancelled, so
        // the user must either submit the report or quit.
        if (intent.getBooleanExtra("app_is_crash", false)) {
            val dialog = ConfirmDialog(this)
            dialog.setTitle("提示")
            dialog.setMessage("很抱歉，程序出现异常，即将退出！提交异常将有助于后台对您的出错信息跟踪以便在下个版本对APP完善")
            dialog.setCancelable(false)
            dialog.setPositiveText("退出程序")
            dialog.positiveButton?.text = "提交异常"
            // The cached report is removed before the request is queued, so it is sent at most
            // once. An empty report is not sent and the app exits at once; a sent one exits when
            // its reply has been shown (onSaveSuccess, onSaveFailed).
            dialog.setPositiveListener {
                val exMsg = readCachedString("exceptionReport")
                if (exMsg.isNotEmpty()) {
                    KvStore.mmkv.removeValueForKey("exceptionReport")
                    showDialog()
                    viewModel.request(SaveData(linkedMapOf<String, String>().apply {
                        put("userJson", JsonUtil.toJson2(user))
                        put("exMsg", TextCodec.encode(exMsg))
                        put("param", "Common_Log_Exception_Report")
                    }))
                } else {
                    AppUtils.exitApp()
                }
            }
            dialog.setNegativeListener {
                AppUtils.exitApp()
            }
            dialog.show()
        }
    }

    override fun initListeners() {
        binding.bottomNavigationView.apply {
            // Setting selectedItemId before the listener is attached does not run it, so the home
            // tab is shown by the explicit switchFragment call.
            selectedItemId = R.id.navigation_home
            switchFragment(R.id.navigation_home)
            setOnNavigationItemSelectedListener { item: MenuItem ->
                switchFragment(item.itemId)
                true
            }
        }
        // Two back presses within 2000 ms exit the app. The first press compares against 0 and
        // only shows the hint; for example, presses at 10000 and 11500 ms exit (1500 < 2000),
        // while a second press at 12500 ms shows the hint again and restarts the window.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackPressTime < 2000) {
                    AppUtils.exitApp()
                } else {
                    R.string.home_exit_hint.toastResId()
                    lastBackPressTime = currentTime
                }
            }
        })
        // Each true event lowers the count by one but never below zero; a false event leaves the
        // count as it is and just redraws the badge.
        LiveEventBus.get("notice_is_read", Boolean::class.javaObjectType).observe(this) {
            if (it) {
                if (unreadCount > 0) --unreadCount
            }
            updateBadge(unreadCount)
        }
        // Sequence numbers come from the current time modulo Int.MAX_VALUE so they fit in an Int;
        // nothing is registered when there is no user or no user name.
        user?.userName?.let { username ->
            JPushInterface.setAlias(this, (System.currentTimeMillis() % Int.MAX_VALUE).toInt(), username)
            JPushInterface.setTags(this, (System.currentTimeMillis() % Int.MAX_VALUE).toInt(), setOf("00000-00001-00001-00001-00001-00001"))
        }
    }

    /**
     * Only the first element's count is used; an empty list or a parse failure, which is logged,
     * leaves the count and badge as they were.
     */
    override fun onOtherData(data: GetData) {
        val msgs: List<NewMsg> = try {
            val type = object : TypeToken<List<NewMsg>>() {}.type
            JsonUtil.gson.fromJson(data.data, type)
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
        if (msgs.isNotEmpty()) {
            unreadCount = msgs[0].count
            updateBadge(unreadCount)
        }
    }

    /**
     * The only save this activity requests is the crash report, so either reply ends the app.
     */
    override fun onSaveSuccess(data: GetData) = AppUtils.exitApp()

    override fun onSaveFailed(data: GetData) = AppUtils.exitApp()

    /**
     * Last known unread-announcement count, set by onOtherData and lowered by read events.
     */
    private var unreadCount = 0

    /**
     * Time of the last back press that showed the exit hint; it stays 0 until the first one.
     */
    private var lastBackPressTime = 0L

    /**
     * Hides the visible fragment from the tab map and shows the target, adding it to R.id.fl the
     * first time; both steps share one transaction. An id not in the map hides the current tab and
     * shows nothing.
     */
    private fun switchFragment(id: Int) {
        // 找到当前正在显示的Fragment
        val showingFragment = supportFragmentManager.fragments.find {
            it.isVisible && fragments.values.contains(it)
        }

        // 查找目标Fragment
        val targetFragment = fragments.entries.find { it.key == id }?.value

        // 开始Fragment事务
        supportFragmentManager.beginTransaction().apply {
            // 隐藏之前可见的Fragment
            showingFragment?.let {
                if (it.isVisible) hide(it)
            }

            // 显示目标Fragment
            targetFragment?.let {
                if (it.isAdded) {
                    show(it)
                } else {
                    add(R.id.fl, it)
                }
            }
        }.commit()
    }

    private fun updateBadge(count: Int) {
        val bottomNavigationView = binding.bottomNavigationView
        // Treats the first child of the bar as its menu view; the badge goes on the item at index
        // 1 and is skipped when the menu has fewer than two items.
        val bottomNavigationMenuView: BottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        if (1 < bottomNavigationMenuView.childCount) {
            val view: View = bottomNavigationMenuView.getChildAt(1)
            badgeView.bindTarget(view)
            badgeView.c(count)
        }
    }

    companion object {

    }

}
