/*
 * Wraps the shared dialog layout R.layout.dialog_common, whose root is a CardView. inflate checks
 * in turn for a container, cancel and confirm texts, a SmartTextView title and a divider view. It
 * then returns a binding holding only the root for getRoot. The first absent child ends the
 * checks, and inflate throws a NullPointerException carrying that ID's resource name.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.SmartTextView;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public DialogCommonBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes layout parameters. When attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves id naming the missing child, and the constructor call is skipped.
    missingId: {
      id = R.id.ll_ui_container;
      LinearLayout llUiContainer = ViewBindings.findChildViewById(root, id);
      if (llUiContainer == null) {
        break missingId;
      }

      id = R.id.tv_ui_cancel;
      AppCompatTextView tvUiCancel = ViewBindings.findChildViewById(root, id);
      if (tvUiCancel == null) {
        break missingId;
      }

      id = R.id.tv_ui_confirm;
      AppCompatTextView tvUiConfirm = ViewBindings.findChildViewById(root, id);
      if (tvUiConfirm == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      SmartTextView tvUiTitle = ViewBindings.findChildViewById(root, id);
      if (tvUiTitle == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      // Declared as plain View, so any view class under R.id.v_ui_line satisfies this lookup. Only
      // its presence is checked.
      View vUiLine = ViewBindings.findChildViewById(root, id);
      if (vUiLine == null) {
        break missingId;
      }

      // Reached after all five lookups succeed. The cast requires a CardView root.
      return new DialogCommonBinding((CardView) root);
    }
    // The exception message uses the full resource name of the missing ID, for example one ending
    // in id/tv_ui_title.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
