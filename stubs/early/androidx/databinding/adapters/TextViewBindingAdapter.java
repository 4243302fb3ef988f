// Stand-in for the data-binding adapters (androidx.databinding.adapters, not on Maven Central): the TextView setters the bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        // Spanned text equal in characters is skipped, where the library compares Spanned text
        // with equals.
        if (text != null && text.toString().contentEquals(old)) return;
        view.setText(text);
    }

    public static void setDrawableStart(TextView view, Drawable drawable) {
        Drawable[] d = view.getCompoundDrawablesRelative();
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setCompoundDrawablesRelative(drawable, d[1], d[2], d[3]);
    }
}
