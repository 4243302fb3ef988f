/*
 * A compound view that inflates layout_aid_apply into itself and configures its title row from XML
 * attributes. Attribute index 0 sets both the title text and the value field's hint. Attribute
 * index 1, when true, places a star drawable at the end of the title. The value field gets a click
 * listener that does nothing.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import net.welrevex.zhlf.R
import com.welrevex.mvi.view.SimpleLayout

class AidApplyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : SimpleLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object Config {
        private const val DEFAULT_FLAG = 0;
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_aid_apply, this, true)

        // Indices 0 and 1 below are positions within the Aid_Apply_layout styleable.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Aid_Apply_layout)
        // 标题，同时作为输入提示
        if (typedArray.hasValue(0)) {
            val title = typedArray.getString(0)
            findViewById<TextView>(R.id.tvTitle)?.text = title
            findViewById<TextView>(R.id.tvValue)?.hint = title
        }
        //星号
        if (typedArray.hasValue(1)) {
            // The default, DEFAULT_FLAG == 1, evaluates to false, so the star appears only when
            // the attribute is explicitly true.
            if (typedArray.getBoolean(1, DEFAULT_FLAG == 1)) {
                ContextCompat.getDrawable(context, R.drawable.ic_star)?.let { star ->
                    findViewById<TextView>(R.id.tvTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        star, null
                    )
                }
            }
        }
        // The typed array must be recycled once reading is done, so nothing reads it after this
        // line.
        typedArray.recycle()

        // Setting a listener, even an empty one, makes the value field clickable.
        findViewById<TextView>(R.id.tvValue).setOnClickListener {
        }
    }

}
