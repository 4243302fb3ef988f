/*
 * Inflates the dialog_update layout, looks up a progress bar and four text views, and builds a
 * binding that keeps each of them in a public final field alongside the root. The three-argument
 * inflate inflates, optionally attaches to parent, resolves the five children in order, and passes
 * them with the CardView root to the constructor. The first child not found aborts with a
 * NullPointerException naming its id, so a binding built by inflate has no null field.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Bound to the view with id pb_update_progress; field names do not follow the ids, so the
   * mapping is set in inflate.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * From tv_update_close; detailsText, nameText and updateText come from tv_update_details,
   * tv_update_name and tv_update_update.
   */
  @NonNull
  public final AppCompatTextView closeText;

  @NonNull
  public final AppCompatTextView detailsText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView updateText;

  /**
   * Stores the given views as they are, with no checks; inflate is the path that verifies each one
   * exists first.
   */
  public DialogUpdateBinding(@NonNull CardView rootView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView closeText, @NonNull AppCompatTextView detailsText,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView updateText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.closeText = closeText;
    this.detailsText = detailsText;
    this.nameText = nameText;
    this.updateText = updateText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is a separate, optional step.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.pb_update_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_update_close;
      AppCompatTextView closeText = ViewBindings.findChildViewById(root, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_update_details;
      AppCompatTextView detailsText = ViewBindings.findChildViewById(root, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.tv_update_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_update_update;
      AppCompatTextView updateText = ViewBindings.findChildViewById(root, id);
      if (updateText == null) {
        break missingId;
      }

      // Argument order must match the constructor: progress bar, then close, details, name and
      // update texts.
      return new DialogUpdateBinding((CardView) root, progressBar, closeText, detailsText,
          nameText, updateText);
    }
    // Example: with the progress bar and close text present but tv_update_details absent, id is
    // R.id.tv_update_details here.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
