/*
 * Abstract data-binding class for the text_view layout that exposes its AppCompatTextView. Both
 * inflate overloads hand the layout id and the default binding component to
 * ViewDataBinding.inflateInternal, which returns the binding for that layout.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class TextViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView;

  public TextViewBinding(DataBindingComponent _bindingComponent, View _root, AppCompatTextView textView) {
    // The trailing 0 tells ViewDataBinding that this binding tracks no observable fields.
    super((Object) _bindingComponent, _root, 0);
    this.textView = textView;
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.text_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Unlike the view-binding classes, attachToRoot is passed straight through, so any attaching
    // happens inside inflateInternal.
    return ViewDataBinding.inflateInternal(inflater, R.layout.text_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
