/*
 * Routes callbacks from several Android and library interfaces into a single class, where the
 * `kind` chosen at construction decides which branch each callback takes. The untyped `target`
 * decides what each callback acts on. A caller builds an instance for one purpose and hands it to
 * a library, which later calls the matching method. Each method casts `target` to the type it
 * expects, so a handler built with the wrong kind or target fails with ClassCastException only
 * when that callback fires. The stream constructor must run before `rewindAndGet` or `cleanup` for
 * kinds other than 21.
 */
package app.adapterlistener

import android.app.DatePickerDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.DatePicker
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.welrevex.mvi.databinding.DialogUpdateBinding
import com.welrevex.mvi.ext.Action
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.activity.SplashADActivity
import com.welrevex.mvi.ui.activity.aid.ActivityAuxiliaryEquipmentList
import com.welrevex.mvi.ui.activity.aid.ActivityCustSerAccList
import com.welrevex.mvi.ui.activity.aid.AidApplyListActivity
import com.welrevex.mvi.ui.activity.aid.AidCodeListActivity
import com.welrevex.mvi.ui.activity.org.OrgListActivity
import com.welrevex.mvi.ui.activity.ppc.PPcListActivity
import com.welrevex.mvi.ui.dialog.SelectItemDialog
import com.welrevex.mvi.ui.dialog.DatePickerListener
import com.welrevex.mvi.ui.fragment.NoticeFragment
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder
import com.luck.picture.lib.adapter.holder.PreviewImageHolder
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder
import com.welrevex.mvi.ui.activity.SplashRedirectRunnable
import com.welrevex.mvi.util.AppUtils
import io.reactivex.functions.Consumer
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.entity.Progress
import viewer.ViewerCallback
import viewer.ZoomAttacher
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Date

class MultiTaskHandler : Consumer<Any?>,
    OnPermissionCallback,
    Action,
    Encoder<Any>,
    ViewerCallback,
    Await<Any?>,
    DataRewinder<Any> {

    /**
     * Set once by every constructor. `execute`, `rewindAndGet`, `cleanup` and `stopPlayback`
     * branch on it, and values they do not list fall into their else branch.
     */
    val kind: Int

    /**
     * Holds the object the current kind acts on. The kind-10 constructor leaves it null, so any
     * callback that casts or dereferences it would then fail.
     */
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Wraps the stream and marks its start so `rewindAndGet` can reset to it. 5 * 1024 * 1024 =
     * 5,242,880 bytes may be read before the reset.
     */
    constructor(inputStream: InputStream, pool: ArrayPool) {
        this.kind = 22
        this.target = RecyclableBufferedInputStream(inputStream, pool)
        (this.target as RecyclableBufferedInputStream).mark(5 * 1024 * 1024)
    }

    /**
     * Kind 10 shows a date picker at once and stores no target. Every other kind stores a
     * ContextHandler built from the context.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                try {
                    val ins: Calendar = Calendar.getInstance()
                    // The listener gets this handler, and the picker opens on today's year, month
                    // and day.
                    val datePickerDialog = DatePickerDialog(
                        context,
                        DatePickerListener(this),
                        ins[Calendar.YEAR],
                        ins[Calendar.MONTH],
                        ins[Calendar.DAY_OF_MONTH]
                    )
                    val datePicker: DatePicker = datePickerDialog.datePicker
                    // Setting the maximum to the current time keeps future dates from being
                    // picked.
                    datePicker.maxDate = Date().time
                    datePickerDialog.show()
                } catch (e: Exception) {
                    // A failure to build or show the dialog is only printed, so the object is
                    // still constructed.
                    e.printStackTrace()
                }
            }

            else -> {
                this.target = ContextHandler(context)
            }
        }
    }

    /**
     * Each branch moves the owner's paging offset forward and reloads. Kinds 4 and 5 add 1, as a
     * page index. The others add the page size, as an item offset; for example, offset 40 with
     * size 20 becomes 60.
     */
    override fun execute() {
        when (kind) {
            4 -> {
                val activity = target as ActivityAuxiliaryEquipmentList
                activity.pageOffset++
                activity.loadInitialData()
            }

            5 -> {
                val activity = target as ActivityCustSerAccList
                activity.pageOffset++
                activity.loadInitialData()
            }

            6 -> {
                val activity = target as AidApplyListActivity
                activity.pageOffset += activity.defaultPageSize
                activity.loadInitialData()
            }

            7 -> {
                val activity = target as AidCodeListActivity
                activity.pageOffset += activity.defaultPageSize
                activity.loadInitialData()
            }

            8 -> {
                val activity = target as OrgListActivity
                activity.pageOffset += activity.defaultPageSize
                activity.loadInitialData()
            }

            9 -> {
                val activity = target as PPcListActivity
                activity.pageOffset += activity.defaultPageSize
                activity.loadInitialData()
            }

            11 -> {
                val dialog = target as SelectItemDialog
                dialog.pageOffset += dialog.pageSize
                dialog.loadList()
            }

            else -> {
                // Any kind not listed above, including 10 or an unknown value, is treated as a
                // NoticeFragment.
                val fragment = target as NoticeFragment
                fragment.pageOffset += fragment.pageSize
                fragment.fetchPage()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): Any? {
        return (target as suspend () -> Any?).invoke()
    }

    /**
     * Expects each value to be a Progress. For example, 42 shows the bar, sets it to 42 and puts
     * 42 with a percent sign into the label.
     */
    override fun accept(t: Any?) {
        t as Progress
        val progress = t.progress
        (target as DialogUpdateBinding).progressBar.visibility = View.VISIBLE
        (target as DialogUpdateBinding).progressBar.progress = progress
        Log.i("currentProgress:", progress.toString() + "")
        t.currentSize
        t.totalSize
        (target as DialogUpdateBinding).updateText.text = "下载中$progress%"
    }

    @Throws(IOException::class)
    override fun rewindAndGet(): Any {
        return when (kind) {
            // A null target throws here.
            21 -> target!!
            else -> {
                (target as RecyclableBufferedInputStream).reset()
                target!!
            }
        }
    }

    /**
     * Copies the whole input stream into the file. It returns true once the copy finishes and
     * false on an IOException. Here `target` must be an ArrayPool.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        var result: Boolean
        val inputStream: InputStream = data as InputStream
        val byteArrayPool: ArrayPool = target as ArrayPool
        // The buffer is borrowed from the pool and returned in the finally block, whether or not
        // the copy succeeds.
        val buffer = byteArrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, ByteArray::class.java)
        var fos: OutputStream? = null
        try {
            fos = FileOutputStream(file)
            var read: Int
            // `read` returns -1 at end of stream. Writing only `read` bytes keeps a short final
            // chunk from writing leftover buffer contents.
            while (inputStream.read(buffer).also { read = it } != -1) {
                fos.write(buffer, 0, read)
            }
            fos.close()
            result = true
        } catch (e: IOException) {
            // The failure is logged only when debug logging is enabled for this tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            result = false
        } finally {
            // Closing here also covers the failure path. An error while closing is ignored, so it
            // cannot change `result`.
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                }
            }
            byteArrayPool.put(buffer)
        }
        return result
    }

    /**
     * Kind 21 does nothing. Other kinds tell the buffered stream to fix its mark limit.
     */
    override fun cleanup() {
        when (kind) {
            21 -> {
                doNothing()
            }


            else -> {
                (target as RecyclableBufferedInputStream).fixMarkLimit()
            }
        }
    }

    private fun doNothing() {}

    /**
     * Scales about (sx, sy) only while the current scale is below the maximum, or when zooming
     * out. At maximum, 1.2 is ignored but 0.8 still applies.
     */
    fun zoomBy(scale: Float, sx: Float, sy: Float) {
        val attacher = this.target as PhotoViewAttacher
        if (attacher.getScale() < attacher.maximumScale || scale < 1f) {
            attacher.matrix.postScale(scale, scale, sx, sy)
            attacher.applyMatrix()
        }
    }

    /**
     * Uses the same zoom guard as `zoomBy`, then translates by (tx, ty) after scaling. When the
     * guard blocks the zoom, the pan is skipped too.
     */
    fun zoomAndPanBy(scale: Float, sx: Float, sy: Float, tx: Float, ty: Float) {
        val attacher = this.target as ZoomAttacher
        if (attacher.getScale() < attacher.maximumScale || scale < 1f) {
            attacher.matrix.postScale(scale, scale, sx, sy)
            attacher.matrix.postTranslate(tx, ty)
            attacher.applyMatrix()
        }
    }

    /**
     * Kind 14 uses the audio holder, 15 the image holder, and any other kind the video holder.
     * Nothing happens if the holder has no listener.
     */
    override fun stopPlayback() {
        when (kind) {
            14 -> {
                (this.target as PreviewAudioHolder)
                    .mPreviewEventListener
                    ?.onBackPressed()
            }

            15 -> {
                (this.target as PreviewImageHolder)
                    .mPreviewEventListener
                    ?.onBackPressed()
            }

            else -> {
                (this.target as PreviewVideoHolder)
                    .mPreviewEventListener
                    ?.onBackPressed()
            }
        }
    }

    /**
     * When every permission is granted, the redirect runnable is posted after 1500 ms. Otherwise
     * three permissions are requested again with a new kind-3 handler on the same activity, so
     * these callbacks run again.
     */
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        val activity = target as SplashADActivity
        if (all) {
            AppUtils.postDelayed(
                activity,
                SplashRedirectRunnable(activity),
                1500L
            )
        } else {
            toastMessage("但部分权限未正常授予")
            XXPermissions.with(activity)
                .permission("android.permission.READ_PHONE_STATE")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(MultiTaskHandler(3, activity))
        }
    }

    /**
     * A permanent denial opens the system settings page for the denied permissions. Any other
     * denial only shows a toast.
     */
    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        if (never) {
            toastMessage("被永久拒绝授权，请手动授予权限")
            //如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(target as SplashADActivity, permissions)
        } else {
            toastMessage("获取权限失败")
        }
    }

}
