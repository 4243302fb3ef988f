/*
 * Inflates the dialog_survey_staus layout, checks for nine required children, and wraps the
 * CardView root in a binding. The children include two MaterialSpinner views, a SmartTextView
 * description, and plain TextView title and buttons. They are tried in a fixed order, and the
 * first one missing ends inflation with a NullPointerException naming its id. Only the root is
 * kept; the one-argument inflate passes a null parent and false to the full version.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.SmartTextView;

public final class DialogSurveyStausBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public DialogSurveyStausBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSurveyStausBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSurveyStausBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent while attaching
    // stays optional.
    View root = inflater.inflate(R.layout.dialog_survey_staus, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView before any
    // child is checked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.divider;
      // divider is typed as View, so any view class passes this check.
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_survey;
      LinearLayout llSurvey = ViewBindings.findChildViewById(root, id);
      if (llSurvey == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(root, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.spinner1;
      MaterialSpinner spinner1 = ViewBindings.findChildViewById(root, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      MaterialSpinner spinner2 = ViewBindings.findChildViewById(root, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.tv_close;
      // TextView accepts subclasses, so these buttons may be any TextView-derived view,
      // AppCompatTextView included.
      TextView tvClose = ViewBindings.findChildViewById(root, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(root, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      // tv_desc must be a SmartTextView specifically; a plain TextView here fails the assignment
      // cast.
      SmartTextView tvDesc = ViewBindings.findChildViewById(root, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(root, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new DialogSurveyStausBinding((CardView) root);
    }
    // Example: if only spinner2 is absent, divider through spinner1 pass and id is R.id.spinner2
    // when this line runs.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
