package com.welrevex.mvi.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Base64
import android.view.View
import app.config.AppConfig
import com.welrevex.mvi.App
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.entity.User
import com.welrevex.mvi.entity.UserKind
import com.zy.multistatepage.MultiStateContainer
import common.wrapWithStateContainer
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

/**
 * 通用工具: the logged-in user, AES of the server protocol, hashes, app version, exit.
 */
object AppUtils {

    private const val KEY_USER = "user_json"

    private var cachedUser: User? = null

    /** 当前登录用户; null when nobody is logged in. */
    @JvmStatic
    fun getUser(): User? {
        cachedUser?.let { return it }
        val json = KvStore.mmkv.decodeString(KEY_USER, "") ?: ""
        if (json.isEmpty()) return null
        cachedUser = try {
            JsonUtil.gson.fromJson(json, User::class.java)
        } catch (e: Exception) {
            null
        }
        return cachedUser
    }

    @JvmStatic
    fun getCurrentUser(): User? = getUser()

    /** A service map as its code string, values kept ("code$value,...": strToMap and parseJsonMap read it back). */
    @JvmStatic
    fun mapToString(map: Map<String, String>?): String = mapToStr(map)

    @JvmStatic
    fun saveUser(user: User) {
        cachedUser = user
        KvStore.mmkv.encode(KEY_USER, JsonUtil.gson.toJson(user))
    }

    /** Forgets the logged-in user and the cached password. */
    @JvmStatic
    fun clearLoginInfo() {
        cachedUser = null
        KvStore.mmkv.removeValueForKey(KEY_USER)
        KvStore.mmkv.removeValueForKey("user_pass")
    }

    /** Whether password change offers the old-password / ID-number modes: for a disabled person. */
    @JvmStatic
    fun shouldShowModeSwitch(): Boolean = getUser()?.userKind == com.welrevex.mvi.entity.UserKind.DisableUser

    /** 退出登录 */
    @JvmStatic
    fun logout() {
        clearLoginInfo()
    }

    /** The unit code of the logged-in user, "" when none. */
    @JvmStatic
    fun getRegionCode(): String = getUser()?.unit?.unitCode ?: ""

    @JvmStatic
    fun getUnitCode(): String = getRegionCode()

    @JvmStatic
    fun currentUnitCode(): String = getRegionCode()

    /** 是否联网 */
    @JvmStatic
    fun isOnline(): Boolean {
        val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /** AES/CBC/PKCS5Padding, Base64 text; key and IV are the MD5 of AppConfig's settings. */
    private fun cipher(mode: Int): Cipher {
        val md5 = MessageDigest.getInstance("MD5")
        val key = md5.digest(AppConfig.aesKey.toByteArray(Charsets.UTF_8))
        val iv = MessageDigest.getInstance("MD5").digest(AppConfig.aesIv.toByteArray(Charsets.UTF_8))
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        }
    }

    @JvmStatic
    fun aesEncrypt(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** "" for empty or undecipherable text. */
    @JvmStatic
    fun aesDecrypt(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    /** MD5 hex of the text, as the server stores passwords. */
    @JvmStatic
    fun hashString(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun hash(text: String?): String = hashString(text)

    /** Draws the captcha text on a noisy background. */
    @JvmStatic
    fun createCaptchaBitmap(code: String): Bitmap {
        val width = 200
        val height = 70
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(238, 238, 238))
        val random = Random(code.hashCode())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (i in 0 until 6) {
            paint.color = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
            paint.strokeWidth = 2f
            canvas.drawLine(random.nextInt(width).toFloat(), random.nextInt(height).toFloat(),
                random.nextInt(width).toFloat(), random.nextInt(height).toFloat(), paint)
        }
        paint.textSize = 44f
        paint.isFakeBoldText = true
        code.forEachIndexed { i, c ->
            paint.color = Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160))
            canvas.drawText(c.toString(), 20f + i * 44f, 50f + random.nextInt(10), paint)
        }
        return bitmap
    }

    /** Posts the runnable on the main thread after the delay, with the host as token. */
    @JvmStatic
    fun postDelayed(host: Any, runnable: Runnable, delayMillis: Long) {
        val handler = Handler(Looper.getMainLooper())
        if (host is View) host.postDelayed(runnable, delayMillis)
        else handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun getVersionName(): String {
        val context = App.instance
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getAppVersion(): String = getVersionName()

    @JvmStatic
    fun versionCode(context: Context): Int = context.getVersionCode()

    @JvmStatic
    fun parseIntOrDefault(text: String?, default: Int): Int = text?.trim()?.toIntOrNull() ?: default

    @JvmStatic
    fun parseInt(text: String?, default: Int): Int = parseIntOrDefault(text, default)

    @JvmStatic
    fun parseIntOr(text: String?, default: Int): Int = parseIntOrDefault(text, default)

    @JvmStatic
    fun toInt(text: String?, default: Int): Int = parseIntOrDefault(text, default)

    @JvmStatic
    fun toIntOrDefault(text: String?, default: Int): Int = parseIntOrDefault(text, default)

    /** Whether the value is one of the "|"-separated options. */
    @JvmStatic
    fun isOneOf(value: Any?, options: String): Boolean =
        value != null && options.split("|").contains(value.toString())

    @JvmStatic
    fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /** Months of this year so far: a service month is picked from 1 up to the current month. */
    @JvmStatic
    fun getMonthCount(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    @JvmStatic
    fun todayString(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    @JvmStatic
    fun wrapWithStateContainer(view: View): MultiStateContainer = view.wrapWithStateContainer()

    /** Finishes every open page and ends the process. */
    @JvmStatic
    fun exitApp() {
        val activities = ArrayList(ActivityStack.activities)
        for (activity in activities) {
            (activity as Activity).finish()
        }
        ActivityStack.activities.clear()
        Process.killProcess(Process.myPid())
    }

    // ---- disabled-person records ----

    /** Logged in without a network: lists and records work on the local staff.db. */
    @JvmStatic
    fun isLoginOffline(): Boolean = !isOnline()

    @JvmStatic
    fun isOfflineMode(): Boolean = isLoginOffline()

    /** A user of a county or higher unit (a unit code of at most 23 characters) adds persons. */
    @JvmStatic
    fun isAdmin(): Boolean = getUnitCode().length in 1..23

    /** Survey staff (role group 1) tick a record's situation, need and service codes. */
    @JvmStatic
    fun isEditable(): Boolean = getUser()?.role?.roleGroup == "1"

    /** Staff (role group 1) and province/city/county services (9) add and change teams and services; others look. */
    @JvmStatic
    fun canEdit(): Boolean = getUser()?.role?.roleGroup.let { it == "1" || it == "9" }

    @JvmStatic
    fun canAdd(): Boolean = canEdit()

    /** A code string "code$value,code$value" (or bare codes) as an ordered code → value map. */
    @JvmStatic
    fun strToMap(codes: String?): HashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        codes?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf('$')
            if (i < 0) map[it] = "" else map[it.substring(0, i)] = it.substring(i + 1)
        }
        return map
    }

    /** The map back as a code string, each entry "code$value". */
    @JvmStatic
    fun mapToStr(map: Map<String, String>?): String =
        map?.entries?.joinToString(",") { it.key + "$" + it.value } ?: ""

    /** A record's base tab asks for the unit's committee members (survey staff fill in the inquirer). */
    @JvmStatic
    fun shouldLoadCommittee(): Boolean = isEditable()

    /** An indicator of a service code takes a fund amount when the code has a type. */
    @JvmStatic
    fun isFundInd(type: String, code: String, identNum: String?): Boolean = type.isNotEmpty()

    // ---- assistive devices ----

    /** The user applies for aids (a disabled person) rather than auditing them. */
    @JvmStatic
    fun isApplicant(): Boolean {
        val user = getUser() ?: return false
        return user.userKind == UserKind.DisableUser || user.role?.roleGroup == "6"
    }

    /** The application list shows the applicant's view (items, purchase ways, shops). */
    @JvmStatic
    fun isAuditMode(): Boolean = isApplicant()

    /** The app's version as an application carries it (mobileVerCode). */
    @JvmStatic
    fun verCodeName(context: Context): Map<String, String> =
        linkedMapOf("versionCode" to versionCode(context).toString(), "versionName" to getVersionName())

    /** The application years the filter offers, newest first. */
    @JvmStatic
    fun yearRange(): List<Int> = (currentYear() downTo currentYear() - 5).toList()

    /** Whether any of the codes "a|b|c" is among the map's keys (the checked survey answers). */
    @JvmStatic
    fun hasAnyCode(codes: String, map: Map<String, *>): Boolean = codes.split("|").any { map.containsKey(it) }

    /** The name of a code of the dictionary (basic.db Dict) of the given data type; "" when unknown. */
    @JvmStatic
    fun getCodeName(dataType: String, value: String?): String {
        if (value.isNullOrEmpty()) return ""
        val dict: Dict? = DaoProvider.getDictDao2().getDictFromDataValue(dataType, value)
        return dict?.dataName ?: ""
    }

    /** The name of a unit (basic.db Unit); "" when unknown. */
    @JvmStatic
    fun unitName(unitCode: String?): String {
        if (unitCode.isNullOrEmpty()) return ""
        val unit: com.welrevex.mvi.dao.bean.Unit? = DaoProvider.getUnitDao2().getUnitByUnitCode(unitCode)
        return unit?.unitName ?: ""
    }

    /** Whether staff.db holds records of the user's unit, so lists can be read offline. */
    @JvmStatic
    fun isLocalDbReady(): Boolean = DaoProvider.getDisBaseDao2().getCount("${getUnitCode()}%") > 0

    /**
     * The sub-questions "a|b|c" of a village question apply only while it is answered yes (its "X"
     * key); otherwise they are put among the codes shown disabled.
     */
    @JvmStatic
    fun updateHiddenCodes(code: String, subCodes: String, codeMap: Map<String, String>, hidden: MutableSet<String>) {
        val codes = subCodes.split("|")
        if (codeMap.containsKey("${code}X")) hidden.removeAll(codes.toSet()) else hidden.addAll(codes)
    }

    /** The names of the units (basic.db Unit) of the codes, in their order, joined with "-". */
    @JvmStatic
    fun joinUnitNames(unitCodes: List<String>): String = unitCodes.joinToString("-") { unitName(it) }
}

fun saveUser(user: User) = AppUtils.saveUser(user)

fun clearUserInfo() = AppUtils.clearLoginInfo()

fun clearUserData() = AppUtils.clearLoginInfo()

fun exitApp() = AppUtils.exitApp()

fun parseIntOrDefault(text: String?, default: Int): Int = AppUtils.parseIntOrDefault(text, default)

@Suppress("DEPRECATION")
fun Context.getVersionCode(): Int = packageManager.getPackageInfo(packageName, 0).versionCode
