/*
 * Shared top-level helpers for the app's screens: switching multi-state pages, loading paged
 * lists, filling ViewData form items from a value object, checking ID card, password and phone
 * input, building HTML and span text, showing toasts and error messages, packing intent extras,
 * and opening or downloading files. Most functions keep no state; the Toaster gravity is global,
 * so each toast helper sets it before showing. setPagedData drives the load-more module that
 * setLoadMoreCallback configures. openDownloadedFile passes the local file to openFileWithViewer
 * and turns a failed download into text through errorMessageOf.
 */
package com.welrevex.mvi.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.hjq.shape.view.ShapeButton
import com.hjq.toast.Toaster
import com.welrevex.mvi.App
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.entity.DownFile
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ui.dialog.LoadingDialog
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.DownloadFileTarget
import com.welrevex.mvi.util.IdCardUtil
import com.welrevex.mvi.util.KvStore
import com.welrevex.mvi.util.NoNetworkState
import com.welrevex.mvi.util.SelNameUtil
import com.rxjava.rxlife.life
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.LoadingState
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONException
import org.json.JSONObject
import reflect.getFieldString
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import rxhttp.HttpClientHolder
import java.io.File
import java.io.Serializable
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern

/**
 * 多状态布局：空页面
 */
fun MultiStateContainer.showEmptyState(callBack: (EmptyState) -> Unit = {}) {
    // Shows the state, then hands the EmptyState to the callback so the caller can adjust it; the
    // default callback changes nothing.
    show<EmptyState> { callBack.invoke(it) }
}

/**
 * 多状态布局：空页面, with nothing more to set
 */
fun MultiStateContainer.showEmptyDefault() {
    showEmptyState(ShowEmptyDefault)
}

/**
 * 多状态布局：错误页面
 */
fun MultiStateContainer.showErrorState(callBack: (ErrorState) -> Unit = {}) {
    show<ErrorState> { callBack.invoke(it) }
}

/**
 * 多状态布局：加载中
 */
fun MultiStateContainer.showLoadingState(callBack: (LoadingState) -> Unit = {}) {
    show<LoadingState> { callBack.invoke(it) }
}

/**
 * 多状态布局：无网络
 */
fun MultiStateContainer.showNoNetworkState(callBack: (NoNetworkState) -> Unit = {}) {
    show<NoNetworkState> { callBack.invoke(it) }
}

/**
 * 多状态布局：成功
 */
fun MultiStateContainer.showSuccessState(callBack: (SuccessState) -> Unit = {}) {
    show<SuccessState> { callBack.invoke(it) }
}

/**
 * 添加指定颜色
 */
fun colorSpan(string: String, @ColorInt color: Int): SpannableStringBuilder {
    val builder = SpannableStringBuilder(string)
    // The span covers the whole string, and EXCLUSIVE_EXCLUSIVE means text inserted later at
    // either edge is not coloured.
    builder.setSpan(
        ForegroundColorSpan(color), 0, string.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return builder
}

/**
 * 统一设置LoadMore回调方法
 */
fun BaseQuickAdapter<*, *>.setLoadMoreCallback(listener: Action) {
    // The listener runs each time the adapter reaches its load-more footer; it should fetch the
    // next page and report it through setPagedData.
    loadMoreModule.setOnLoadMoreListener { listener.execute() } //加载更多
    loadMoreModule.isAutoLoadMore = true //自动加载
    loadMoreModule.isEnableLoadMoreIfNotFullPage = false //都没有满屏不加载
}

/**
 * Page 0 replaces the list and later pages append. A page with fewer than 20 items counts as the
 * last one: on page 0 load-more is switched off, otherwise loadMoreEnd(false) is called. A full
 * page calls loadMoreComplete so that scrolling can load again. For example, page 0 with 0 items
 * turns load-more off and, when a container is given, shows the empty state; page 3 with 20 items
 * appends them and keeps loading.
 */
fun <T> BaseQuickAdapter<T, *>.setPagedData(
    page: Int,
    ls: List<T>,
    container: MultiStateContainer? = null
) {
//更新数据
    if (page == 0) {
        recyclerView.removeAllViews()
        setList(ls)
    } else
        addData(ls)
//加载更多数据
    if (ls.size < 20) { //不足一页
        if (page == 0)
            loadMoreModule.isEnableLoadMore = false else
            loadMoreModule.loadMoreEnd(false)
    } else {
        loadMoreModule.loadMoreComplete()
    }
//填充空视图
    if (page == 0 && ls.isEmpty() && container != null) {
        container.showEmptyState()
    }
}

/**
 * 设置当前按钮的背景色
 */
fun ShapeButton.setShapeColor(shapeColor: String) {
    shapeDrawableBuilder.setSolidColor(Color.parseColor(shapeColor)).intoBackground()
}


fun Activity.setResultAndFinish(map: LinkedHashMap<*, *>) {
    val intent = Intent()

    for ((key, value) in map) {
        intent.putPairExtras(Pair(key, value))
    }

    // Callers see result code 1003; setResult has to come before finish for the result to be
    // delivered.
    this.setResult(1003, intent)
    finish()
}

/**
 * 字典显示
 */
fun fillDictSelection(item: ViewData, vo: Any?) {
    // Reads the field named by item.code from vo by reflection, looks its value up in the
    // dictionary for item.dictType and stores that entry's dataName and dataValue. Any exception,
    // a null dictType included, is logged with the item code and leaves the item as it was when
    // the error happened.
    try {
        var value = getFieldString(vo, item.code)
        // The dictionary is keyed by 1 and 0 for these two fields: "true" becomes "1" and every
        // other value, empty included, becomes "0", so these two codes always get a lookup.
        if(item.code == "committeeFlag" || item.code == "jobFlag") {
            if(value == "true")
                value = "1"
            else
                value = "0"
        }
        // Cleared first, so a missing or unmatched value shows as empty instead of an earlier
        // selection.
        item.selName = ""
        item.selValue = ""
        if(value.isNotEmpty()) {
            var d = DaoProvider.getDictDao2().getDictFromDataValue(item.dictType!!, value)
            // No matching dictionary entry leaves both fields empty.
            item.selName = d?.dataName?:""
            item.selValue = d?.dataValue ?: ""
        }
    }
    catch (e: Exception) {
        Log.i("code", item.code)
        e.printStackTrace()
    }
}

/**
 * 根据值填充对应的名称
 */
fun fillNameSelection(item: ViewData, vo: Any?) {
    // Unlike the other fill functions, this one does not clear the item: a null vo or an empty
    // value keeps the previous selName and selValue.
    if (vo != null) {
        val value = getFieldString(vo, item.code)
        if (value.isNotEmpty()) {
            item.selName = SelNameUtil.nameOf(value)
            item.selValue = value
        }
    }
}

/**
 * 填充性别、年龄
 */
fun fillSelectionByCode(item: ViewData, vo: Any?) {
    try {
        item.selName = ""
        item.selValue = ""
        if(vo != null) {
            // Sex, age and the two birth date codes are derived from the identNum field. The
            // inquirer codes read the differently named survey fields. Any other code reads the
            // field of the same name.
            when (item.code) {
                "sex" -> {
                    var value = IdCardUtil.getSex(getFieldString(vo, "identNum"))
                    // Only "M" and "F" are mapped; any other result is stored as empty.
                    if (value == "M")
                        value = "男"
                    else if (value == "F")
                        value = "女"
                    else
                        value = ""
                    item.selName = value
                    item.selValue = value
                }
                "age" -> {
                    // Stored as text in both fields.
                    val value = IdCardUtil.getAge(getFieldString(vo, "identNum"))
                    item.selName = value.toString()
                    item.selValue = value.toString()
                }
                "birthdate"->{
                    var value = IdCardUtil.getBirthday(getFieldString(vo, "identNum"))
                    item.selName = value
                    item.selValue = value
                }
                "birthDay"->{
                    var value = IdCardUtil.getBirthday(getFieldString(vo, "identNum"))
                    item.selName = value
                    item.selValue = value
                }
                "inquirer" -> {
                    item.selName = getFieldString(vo, "surveyPerson")
                    item.selValue = getFieldString(vo, "surveyPerson")
                }
                "inquirerPhone" -> {
                    item.selName = getFieldString(vo, "surveyPhone")
                    item.selValue = getFieldString(vo, "surveyPhone")
                }
                "inquirerTime" -> {
                    item.selName = getFieldString(vo, "surveyTime")
                    item.selValue = getFieldString(vo, "surveyTime")
                }
                else -> {
                    item.selName = getFieldString(vo, item.code)
                    item.selValue = getFieldString(vo, item.code)
                }
            }
        }
    }
    catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * 填充访问时间等
 */
fun fillDateSelection(item: ViewData, vo: Any?) {
    try {
        item.selName = ""
        item.selValue = ""
        if(vo != null) {
            var value: String
            // inquirerTime is the only code read from a field with another name.
            if(item.code == "inquirerTime")
                value = getFieldString(vo, "surveyTime")
            else
                value = getFieldString(vo, item.code)
            // A value longer than 10 characters is displayed as its first 10, the yyyy-MM-dd part
            // of a timestamp, while selValue keeps the full text. For example, a 19-character
            // value shows 10 characters and stores all 19.
            if(value.length > 10) {
                item.selName = value.substring(0, 10)
                item.selValue = value
            } else {
                item.selName = value
                item.selValue = value
            }
        }
    }
    catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * 格式化为 yyyy-MM-dd
 */
fun Date.formatDate() : String{
    // A new formatter on each call, using the default locale and time zone.
    val df = SimpleDateFormat("yyyy-MM-dd")
    return df.format(this)
}

/**
 * 包装为红色文本
 */
fun String.wrapRedText(): String {
    // Returns HTML markup, so the text only turns red after it goes through fromHtmlText or
    // another HTML renderer.
    return "<font color=\"#CD5B55\">" + this + "</font>"
}

/**
 * 隐藏身份证号的中间部分
 */
fun maskIdNum(s: String?): String {
    // Input must have at least 13 characters, or substring throws. The 7 characters at indices 6
    // to 12 become six asterisks, so an 18-character number turns into 17 characters.
    return if (!s.isNullOrEmpty()) {
        s.replace(s.substring(6, 13), "******")
    } else {
        ""
    }
}

/**
 * 标签加值的 fromHtml 格式文本
 */
fun labelHtml(label: String, value: String?): Spanned {
    // The label is bold and followed by a full-width colon; the value gets its own font colour.
    return fromHtmlText("<strong>" + label + "：</strong>" + "<font color=\"#6d849f\">" + value + "</font>")
}

fun fromHtmlText(text: CharSequence): Spanned {
    // Legacy mode puts block elements on separate lines.
    return HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * 获取颜色对应的值
 */
fun Context.getColorValue(colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

/**
* 字符串 (JSON) 返回解析
*/
fun parseRowsFromJson(json: String, callBack: (String) -> Unit) {
    // No exception is caught here: malformed JSON or a missing success key throws to the caller.
    // getString turns an array or object into its JSON text. The callback runs only when success
    // is true and rows is not empty.
    val jsonObject = JSONObject(json)
    if(jsonObject.getBoolean("success")) {
        val rows = (jsonObject.getString("rows")?:"")
        if(rows.isNotEmpty())
            callBack(rows)
    }
}

/**
 * MMKV
 */
fun cacheString(key: String, value: String) {
    KvStore.putString(key, value)
}

fun readCachedString(key: String): String {
    // MMKV gives back the "" default when the key is missing; the elvis handles the nullable
    // return type.
    return KvStore.mmkv.decodeString(key, "") ?: ""
}

/**
 * when tests the branches in order. ConnectException is a subclass of SocketException, so it gets
 * its own message before the general socket branch.
 */
fun Throwable.errorMessageOf(): String {
    return when(this) {
        is ConnectException-> {
            "网络不给力，请稍候重试！"
        }
        is SocketException, is UnknownHostException-> {
//            判断当前网络是否连接
            val manager = App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A socket or host lookup failure on an available network is reported as a server
            // failure; with no active network it is reported as no network.
            val info = manager.activeNetworkInfo
            if (info != null && info.isAvailable) {
                        "服务连接失败，请稍后重试！"
            } else {
                        "当前无网络，请检查你的网络设置"
            }
        }
        is SocketTimeoutException, is TimeoutException, is TimeoutCancellationException -> {
            "连接超时,请稍后再试"
        }
        is JsonSyntaxException, is JsonParseException, is JSONException, is ParseException-> {
            "数据解析异常"
        }
        is HttpStatusCodeException-> {
            "Http状态码异常 ${this.message}"
        }
        else -> {
            // Uses the message, or the exception's toString when there is no message.
            this.message?:"$this"
        }
    }
}

/**
 * Toast 提示
 */
fun String.toast() {
    // Gravity is a global Toaster setting, so it is set on every call; toastResId switches it to
    // the bottom.
    Toaster.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
    Toaster.show(this)
}

/**
 * Toast 提示 of a message (null shows nothing)
 */
fun toastMessage(message: String?) {
    // A null message shows nothing.
    message?.toast()
}

/**
 * This extension and the toastMessage(String?) above would both compile to a static
 * toastMessage(String) in the same class, so the JVM name is changed.
 */
@JvmName("toastMessageOf")
fun String?.toastMessage() = toastMessage(this)

/**
 * 根据字符串资源 id 在底部显示 Toast
 */
fun Int.toastResId() {
    // Shows a string resource id 200 pixels above the bottom; the gravity stays set until the next
    // toast helper resets it.
    Toaster.setGravity(Gravity.BOTTOM, 0, 200)
    Toaster.show(this)
}

/**
 * 检查身份证号码
 */
fun String?.isValidIdCard(): Boolean {
    // Runs four checks in order, each able to return false: length 18, character pattern, birth
    // date, check character.
    if (this.isNullOrBlank()) {//为空字符串 或 null 或 长度为0
        return false
    }

    var idLength = (this.length)
    if (idLength != 18) {//不是18位 为假
        return false
    }

    // Needs 17 digits and a last character that is a digit or uppercase X; index 10, the tens
    // digit of the month, must be 0 or 1, and index 12, the tens digit of the day, must be 0 to 3.
    // A lowercase x fails.
    val areaPattern: Pattern =
        Pattern.compile("[0-9]{10}[01]{1}[0-9]{1}[0123]{1}[0-9]{4}([0-9]|[X]){1}")
    val matcher = areaPattern.matcher(this)
    if (!matcher.matches()){
        return false
    }
    // 日期验证
    val yyyy = this.substring(6, 10).toInt()
    // The birth date sits at indices 6 to 13: year 6 to 9, month 10 to 11, day 12 to 13.
    val mm = this.substring(10, 12).toInt()
    val dd = this.substring(12, 14).toInt()
    // 判断年份
    if (yyyy < 1800 || yyyy > 2100){
        return false
    }
    // 判断月份
    if (mm < 1 || mm > 12) {
        return false
    }

    // 判断日
    val array = if(yyyy % 4 == 0 && yyyy % 100 != 0 || yyyy % 400 == 0) {
        // Leap-year rule: 2000 is a leap year because it divides by 400; 1900 is not, because it
        // divides by 100 but not by 400. So day 29 of month 2 passes only in leap years.
        intArrayOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    } else {
        intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    }

    // mm was already limited to 1 to 12, so mm - 1 is always a valid index.
    if (dd < 1 || dd > array[mm - 1]) {
        return false
    }

    // 权重因子
    val Wi = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1)
    // 判断验证位
    val ValCodeArr = arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")
        // Each of the first 17 digits is multiplied by its weight in Wi and the products are
        // summed. sum % 11 picks the expected last character; for example, a sum of 189 gives 189
        // % 11 = 2, so the number must end in X.
        var sum = 0
        for (i in 0..16) {
            sum += this.substring(i, i + 1).toInt() * Wi[i]
        }
        val valCodePosition: Int = sum % 11
        // substring(17) is the single last character.
        if (this.substring(17) == ValCodeArr[valCodePosition]) {
            return true
        } else {
            return false
        }
}

/**
 * 判断密码 (8到16位，只允许字母和数字，至少包含1个大写字母 1个小写字母 1个数字)
 */
fun isValidPassword(s: String?): Boolean {
    // The lookaheads require at least one digit, one lowercase letter and one uppercase letter;
    // only 8 to 16 letters and digits are allowed. Null is treated as empty and fails.
    val regular = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])[0-9a-zA-Z]{8,16}\$")
    return regular.matches(s ?: "")
}

/**
 * 检查手机号
 */
fun isValidPhone(s: String?): Boolean {
    // Exactly 11 digits, starting with 1, with a second digit from 3 to 9; null fails.
    val regular = Regex("^(1[3456789][0-9]{9})$")
    return regular.matches(s ?: "")
}

/**
 * 根据URL打开文件
 * @param context
 */
fun DownFile.openFileUrl(context: BaseCommonVmActivity<*>) {
    // Lets another app view the URL, choosing the MIME type from the URL's extension. Any failure,
    // such as no app handling the intent, only shows a toast.
    try {
        val ext: String = MimeTypeMap.getFileExtensionFromUrl(url)
        // An unknown or missing extension gives a null type, which leaves the intent without a
        // type.
        val type: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), type)
        context.startActivity(intent)
    } catch (e: Exception) {
        "播放失败！".toast()
    }
}

/**
 * 打开文件，本地不存在时先下载
 * @param context
 * @param activity 下载请求绑定其生命周期
 */
fun DownFile.openDownloadedFile(context: BaseCommonVmActivity<*>, activity: BaseCommonVmActivity<*>) {
    // context supplies the download location, the dialog and the viewer; activity only bounds the
    // download's lifetime through life().
    val uri = DownloadFileTarget(name, context).resolveUri()
    // The target names where the file goes whether or not it is there; no file behind it means not downloaded yet.
    if (FileUriResolver.uriToFile(context, uri) == null) {
        "文件不存在，开始下载".toast()

        // A separate target is used for the download and resolved again after it completes.
        val target = DownloadFileTarget(name, context)
        val item = this@openDownloadedFile

        val dialog = LoadingDialog(context)
        val url = item.url
        // With a null url only the toast above is shown, with no dialog and no download.
        if (url != null) {
            dialog.show()
            // life(activity) disposes the request when the activity ends; the empty onMainProgress
            // ignores progress updates.
            HttpClientHolder.get(url)
                .toDownloadObservable(target, false)
                .onMainProgress { }
                .life(activity)
                .subscribe({
                    // The dialog is dismissed on success and on error.
                    dialog.dismiss()
                    val downloadedUri = target.resolveUri()
                    if (downloadedUri != null) {
                        // item.suffix must not be null here, or !! throws inside the success
                        // callback.
                        FileUriResolver.uriToFile(context, downloadedUri)?.let { downloaded ->
                            openFileWithViewer(context, downloaded, item.suffix!!)
                        }
                    }
                }, {
                    dialog.dismiss()
                    // The message comes from errorMessageOf.
                    it.errorMessageOf().toast()
                })
        }
    } else {
        // The file already exists locally, so it opens without downloading; suffix must not be
        // null.
        FileUriResolver.uriToFile(context, uri)?.let {
            openFileWithViewer(context, it, suffix!!)
        }
    }
}

/**
 * 根据后缀suffix打开文件
 * @param context
 * @param file
 * @param suffix
 */
fun openFileWithViewer(context: Context, file: File, suffix: String) {
    val type: String = when(suffix) {
        ".apk" -> "application/vnd.android.package-archive"
        ".pdf" -> "application/pdf"
        ".xls" -> "application/vnd.ms-excel"
        ".xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        ".doc" -> "application/msword"
        ".docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        ".ppt" -> "application/vnd.ms-powerpoint"
        ".pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        ".rar" -> "application/x-rar-compressed"
        ".zip" -> "application/x-zip-compressed"
        ".txt" -> "text/plain"
        else -> "*/*"//未知文件类型
    }

    try {
        val intent = Intent(Intent.ACTION_VIEW)

        val data: Uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                // "包名.fileprovider"即是在清单文件中配置的authorities
                val authority = "${context.packageName}.fileprovider"
                FileProvider.getUriForFile(context, authority, file);
            } else {
                Uri.fromFile(file)
            }

        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(data, type);

        context.startActivity(intent);
    } catch (e: Exception) {
        // Catches failures such as a file outside the provider's configured paths or no app able
        // to open the type.
        Toast.makeText(context, "无法打开文件", Toast.LENGTH_SHORT).show()
    }
}

/**
 * extra bundle
 */
@Suppress("UNCHECKED_CAST")
fun Intent.putPairExtras(vararg pairs: Pair<*, *>) {
    if(pairs.isEmpty()) return

    // Keys must be Strings, or the cast throws. A value that matches no branch, null included, is
    // skipped without error.
    for ((key, value) in pairs) {
        // Branches are tested in order, so a Bundle uses the Bundle overload before Parcelable and
        // a String uses the String overload before CharSequence.
        when(value) {
            is Int -> {
                putExtra(key as String, value)
            }
            is Byte -> {
                putExtra(key as String, value)
            }
            is Char -> {
                putExtra(key as String, value)
            }
            is Long -> {
                putExtra(key as String, value)
            }
            is Float -> {
                putExtra(key as String, value)
            }
            is Short -> {
                putExtra(key as String, value)
            }
            is Double -> {
                putExtra(key as String, value)
            }
            is Boolean -> {
                putExtra(key as String, value)
            }
            is Bundle -> {
                putExtra(key as String, value)
            }
            is String -> {
                putExtra(key as String, value)
            }
            is IntArray -> {
                putExtra(key as String, value)
            }
            is ByteArray -> {
                putExtra(key as String, value)
            }
            is CharArray -> {
                putExtra(key as String, value)
            }
            is LongArray -> {
                putExtra(key as String, value)
            }
            is FloatArray -> {
                putExtra(key as String, value)
            }
            is ShortArray -> {
                putExtra(key as String, value)
            }
            is DoubleArray -> {
                putExtra(key as String, value)
            }
            is BooleanArray -> {
                putExtra(key as String, value)
            }
            is CharSequence -> {
                putExtra(key as String, value)
            }
            is Parcelable -> {
                putExtra(key as String, value)
            }
            is Array<*> -> {
                when {
                    // isArrayOf checks the array's runtime element type. For example, an
                    // Array<Any> that holds strings does not match here and is sent to the
                    // Serializable branch.
                    value.isArrayOf<String>() -> {
                        putExtra(key as String, value as Array<String?>)
                    }
                    value.isArrayOf<Parcelable>() -> {
                        putExtra(key as String, value as Array<Parcelable?>)
                    }
                    value.isArrayOf<CharSequence>() -> {
                        putExtra(key as String, value as Array<CharSequence?>)
                    }
                    else -> {
                        // Object arrays are Serializable on the JVM, so this cast holds.
                        putExtra(key as String, value as Serializable)
                    }
                }
            }
        }
    }
}

/**
 * 兼容 Android 13 的 getParcelableExtra
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Parcelable> Intent.getParcelableExtraCompat(key: String, clazz: Class<T>): T? {
    // From API 33 the typed overload is used; older versions read the value untyped and cast with
    // as?, so a value of another type gives null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, clazz)
    } else {
        getParcelableExtra<Parcelable>(key) as? T
    }
}

/**
 * Kept under another JVM name because it would clash with the extension isValidIdCard, which
 * compiles to the same static signature.
 */
@JvmName("isValidIdCardOf")
fun isValidIdCard(s: String?): Boolean = s.isValidIdCard()
