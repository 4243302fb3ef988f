/*
 * A section header layout that inflates layout_section into itself. It sets the title TextView
 * from the first attribute of the Aid_Apply_layout styleable.
 */
package net.welrevex.zhlf.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.welrevex.mvi.view.SimpleLayout
import net.welrevex.zhlf.R

@SuppressLint("CustomViewStyleable")
class SectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : SimpleLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The lookup is lazy and first runs in init after the inflate, so the id is found in the
     * inflated children.
     */
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_section, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Aid_Apply_layout)
        // The first attribute of the styleable holds the section title
        if (typedArray.hasValue(0)) {
            val title = typedArray.getString(0)
            tvTitle?.text = title
        }
        // Called once the title has been read; after this the array must not be used.
        typedArray.recycle()
    }
}
