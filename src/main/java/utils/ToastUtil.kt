package utils

import android.app.DatePickerDialog
import android.content.Context
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import net.welrevex.zhlf.R
import per.goweii.anylayer.Layer
import per.goweii.anylayer.dialog.DialogLayer
import util.ResultCallback
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Toasts, and the input, pick, confirm, loading and result dialogs of the forms. */
object ToastUtil {

    @JvmStatic
    @JvmOverloads
    fun show(msg: String?, gravity: Int = Gravity.BOTTOM) {
        if (msg.isNullOrEmpty()) return
        val ctx = ActivityNavigator.current()
        ctx.runOnUiThread {
            Toast.makeText(ctx.applicationContext, msg, Toast.LENGTH_SHORT).apply {
                if (gravity != Gravity.BOTTOM) setGravity(gravity, 0, 0)
            }.show()
        }
    }

    /** type 1 shows the message longer. */
    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String?, type: Int = 0) {
        if (msg.isNullOrEmpty()) return
        val ctx = ActivityNavigator.current()
        ctx.runOnUiThread {
            Toast.makeText(ctx.applicationContext, msg, if (type == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun toast(msg: String?) = showToast(msg)

    /** The text a picker shows for an item: its dataName or name, else the item itself. */
    @JvmStatic
    fun nameOf(item: Any?): String {
        if (item == null) return ""
        if (item is CharSequence) return item.toString()
        for (getter in arrayOf("getDataName", "getName")) {
            try {
                return item.javaClass.getMethod(getter).invoke(item)?.toString() ?: ""
            } catch (e: NoSuchMethodException) {
            }
        }
        return item.toString()
    }

    private fun layer(ctx: Context, layout: Int): DialogLayer =
        DialogLayer(ctx).apply { contentView(layout); backgroundDimDefault() }

    @JvmStatic
    fun showLoading(ctx: Context, msg: String?, listener: Any?): DialogLayer =
        layer(ctx, R.layout.zhlfkt_dialog_loading).apply {
            cancelableOnTouchOutside(false)
            getView<TextView>(R.id.tv_msg)?.text = msg
            show()
        }

    /** Turns layer into the result of an operation: success 1 or 0, the message, and an OK button that closes it. */
    @JvmStatic
    fun showResult(ctx: Context, success: Int, msg: String?, layer: Layer): Layer {
        layer.dismiss()
        layer.contentView = null
        layer.contentView(R.layout.zhlfkt_dialog_result)
        layer.getView<TextView>(R.id.title)?.text = if (success == 1) "操作成功" else "操作失败"
        layer.getView<TextView>(R.id.tv_msg)?.text = msg
        layer.onClickToDismiss(R.id.btn_ensure)
        layer.show()
        return layer
    }

    @JvmStatic
    fun showResult(ctx: Context, success: Boolean, msg: String?, layer: Layer): Layer =
        showResult(ctx, if (success) 1 else 0, msg, layer)

    @JvmStatic
    fun showResultDialog(ctx: Context, success: Int, msg: String?, layer: Layer) = showResult(ctx, success, msg, layer)

    @JvmStatic
    fun showDialogMessage(ctx: Context, success: Int, msg: String?, layer: Layer) = showResult(ctx, success, msg, layer)

    @JvmStatic
    fun showDialog(ctx: Context, success: Int, msg: String?, layer: Layer) = showResult(ctx, success, msg, layer)

    /** A message with an OK button that runs onOk. */
    @JvmStatic
    fun showTipDialog(msg: String?, onOk: () -> Unit): DialogLayer =
        layer(ActivityNavigator.current(), R.layout.zhlfkt_dialog_result).apply {
            cancelableOnTouchOutside(false)
            getView<TextView>(R.id.tv_msg)?.text = msg
            onClick({ l, _ -> l.dismiss(); onOk() }, R.id.btn_ensure)
            show()
        }

    /** A question with cancel and confirm; confirm gets the layer and the view. */
    @JvmStatic
    fun showConfirmDialog(msg: CharSequence?, onConfirm: Layer.OnClickListener): DialogLayer =
        layer(ActivityNavigator.current(), R.layout.zhlfkt_dialog_confirm).apply {
            getView<TextView>(R.id.tv_msg)?.text = msg
            onClickToDismiss(R.id.cancel)
            onClick(onConfirm, R.id.confirm)
            show()
        }

    @JvmStatic
    fun showConfirmDialog(msg: CharSequence?, onConfirm: () -> Unit): DialogLayer =
        showConfirmDialog(msg, Layer.OnClickListener { l, _ -> l.dismiss(); onConfirm() })

    /** An input dialog (views selnameTIL, selName, confirm, cancel) left for the caller to show. */
    @JvmStatic
    fun createDialog(title: String?, text: String?, confirm: Layer.OnClickListener?, watcher: TextWatcher?): DialogLayer =
        layer(ActivityNavigator.current(), R.layout.zhlfkt_dialog_input).apply {
            getView<TextView>(R.id.title)?.text = title
            getView<TextInputEditText>(R.id.selName)?.let {
                it.setText(text)
                if (watcher != null) it.addTextChangedListener(watcher)
            }
            onClickToDismiss(R.id.cancel)
            if (confirm != null) onClick(confirm, R.id.confirm)
            show()
        }

    /**
     * An input dialog. Each of the two handlers may be a TextWatcher on the text, a layer click
     * listener for confirm, a ResultCallback that gets the text on confirm, or a function run on
     * cancel (first) or with the text on confirm (second).
     */
    @JvmStatic
    fun showInputDialog(title: String?, text: String?, first: Any?, second: Any?): DialogLayer {
        val layer = createDialog(title, text, null, first as? TextWatcher ?: second as? TextWatcher)
        val input = layer.getView<EditText>(R.id.selName)
        for ((i, h) in listOf(first, second).withIndex()) when (h) {
            is Layer.OnClickListener -> layer.onClick(h, if (i == 0 && second is Layer.OnClickListener) R.id.confirm else if (i == 1 && first is Layer.OnClickListener) R.id.cancel else R.id.confirm)
            is ResultCallback<*> -> layer.onClick({ l, _ ->
                l.dismiss()
                @Suppress("UNCHECKED_CAST")
                (h as ResultCallback<String>).onResult(input?.text?.toString() ?: "")
            }, R.id.confirm)
            is Function1<*, *> -> layer.onClick({ l, _ ->
                l.dismiss()
                @Suppress("UNCHECKED_CAST")
                (h as (String) -> Unit)(input?.text?.toString() ?: "")
            }, R.id.confirm)
            is Function0<*> -> layer.onClick({ l, _ -> l.dismiss(); h() }, R.id.cancel)
        }
        return layer
    }

    @JvmStatic
    fun showInput(title: String?, text: String?, first: Any?, second: Any?): DialogLayer =
        showInputDialog(title, text, first, second)

    /**
     * A list to pick one item from. The pick is written to target (an EditText or TextView gets
     * the item's name, and its tag the item) and handed to callback (a ResultCallback, a function
     * or a layer click listener given the row).
     */
    @JvmStatic
    fun showRadioDialog(title: String?, target: Any?, items: List<*>, callback: Any?): DialogLayer {
        val ctx = ActivityNavigator.current()
        val layer = layer(ctx, R.layout.zhlfkt_dialog_list)
        layer.getView<TextView>(R.id.title)?.text = title
        layer.onClickToDismiss(R.id.cancel)
        layer.getView<ListView>(R.id.lv_items)?.apply {
            adapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, items.map { nameOf(it) })
            setOnItemClickListener { _, row, pos, _ ->
                layer.dismiss()
                val item = items[pos]
                (target as? TextView)?.let { it.text = nameOf(item); it.tag = item }
                @Suppress("UNCHECKED_CAST")
                when (callback) {
                    is ResultCallback<*> -> (callback as ResultCallback<Any?>).onResult(item)
                    is Function1<*, *> -> (callback as (Any?) -> Unit)(item)
                    is Layer.OnClickListener -> callback.onClick(layer, row)
                }
            }
        }
        layer.show()
        return layer
    }

    @JvmStatic
    fun showSelectDialog(title: String?, target: Any?, items: List<*>, callback: Any?) = showRadioDialog(title, target, items, callback)

    @JvmStatic
    fun showPicker(title: String?, target: Any?, items: List<*>, callback: Any?) = showRadioDialog(title, target, items, callback)

    @JvmStatic
    fun pickDict(title: String?, target: Any?, items: List<*>, callback: Any?) = showRadioDialog(title, target, items, callback)

    @JvmStatic
    fun pickCode(items: List<*>, target: Any?, callback: Any?) = showRadioDialog("", target, items, callback)

    @JvmStatic
    fun showCondDialog(items: List<*>, target: Any?, callback: Any?) = showRadioDialog("查询条件", target, items, callback)

    /** A date picker; listener gets the chosen date. */
    @JvmStatic
    fun showDatePicker(ctx: Context, listener: DatePickerDialog.OnDateSetListener): DatePickerDialog {
        val c = Calendar.getInstance()
        return DatePickerDialog(ctx, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).apply { show() }
    }

    /** A date picker opened at date ("yyyy-MM-dd", else today) up to maxDate; the chosen day comes as its first value. */
    @JvmStatic
    fun showDatePicker(date: String?, maxDate: String): LiveData<Array<String>> {
        val result = MutableLiveData<Array<String>>()
        val f = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val c = Calendar.getInstance()
        runCatching { f.parse(date ?: "") }.getOrNull()?.let { c.time = it }
        DatePickerDialog(ActivityNavigator.current(), { _, y, m, d ->
            c.set(y, m, d)
            result.value = arrayOf(f.format(c.time))
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).apply {
            runCatching { f.parse(maxDate) }.getOrNull()?.let { datePicker.maxDate = it.time }
            show()
        }
        return result
    }
}
