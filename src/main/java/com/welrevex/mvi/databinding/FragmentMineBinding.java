/*
 * Binds the "mine" layout: a logout button, five SettingBar rows, a QR code image and two account
 * text views, plus the root. inflate inflates unattached and attaches on request. It then checks
 * twelve ids in a fixed order, including two views it checks but does not keep. The first absent
 * id is turned into its resource name and thrown as a NullPointerException; otherwise the ten kept
 * views go to the constructor. Several field names differ from the ids they are found by, so match
 * fields to the layout by the lookup ids, not by the names.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.SettingBar;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final SettingBar sbInformationFeedback;

  /**
   * Found by R.id.iv_qr_code although the field name suggests a SettingBar row; its type is an
   * image view.
   */
  @NonNull
  public final AppCompatImageView sbQrCodeIcon;

  /**
   * Found by R.id.operation_guide, not by an id matching its name.
   */
  @NonNull
  public final SettingBar sbVersionName;

  /**
   * Found by R.id.problem, not by an id matching its name.
   */
  @NonNull
  public final SettingBar sbVideoTutorial;

  @NonNull
  public final SettingBar sbSettingPwd;

  @NonNull
  public final AppCompatTextView tvAccountName;

  @NonNull
  public final AppCompatTextView tvAccountUnit;

  @NonNull
  public final SettingBar sbUpdateCheck;

  /**
   * Parameters follow field declaration order; the call in inflate passes the views in that same
   * order, so adding a view means changing both.
   */
  public FragmentMineBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton btnLogout,
      @NonNull SettingBar sbInformationFeedback,
      @NonNull AppCompatImageView sbQrCodeIcon, @NonNull SettingBar sbVersionName,
      @NonNull SettingBar sbVideoTutorial, @NonNull SettingBar sbSettingPwd,
      @NonNull AppCompatTextView tvAccountName, @NonNull AppCompatTextView tvAccountUnit,
      @NonNull SettingBar sbUpdateCheck) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.sbInformationFeedback = sbInformationFeedback;
    this.sbQrCodeIcon = sbQrCodeIcon;
    this.sbVersionName = sbVersionName;
    this.sbVideoTutorial = sbVideoTutorial;
    this.sbSettingPwd = sbSettingPwd;
    this.tvAccountName = tvAccountName;
    this.tvAccountUnit = tvAccountUnit;
    this.sbUpdateCheck = sbUpdateCheck;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout's root and not parent, which the
    // later cast and lookups need.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // With this flag true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, and only the first absent id is reported. For example, if both
      // btn_logout and tv_unit are missing, the message names btn_logout.
      id = R.id.btn_logout;
      AppCompatButton btnLogout = ViewBindings.findChildViewById(root, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Required by the layout but not kept in the binding.
      id = R.id.civAratar;
      AppCompatImageView civAratar = ViewBindings.findChildViewById(root, id);
      if (civAratar == null) {
        break missingId;
      }

      // Like civAratar, the header container must exist for a binding to be built but is dropped
      // afterwards.
      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(root, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.information_feedback;
      SettingBar sbInformationFeedback = ViewBindings.findChildViewById(root, id);
      if (sbInformationFeedback == null) {
        break missingId;
      }

      // Any view found under this id must be an AppCompatImageView or a subclass, since the result
      // is typed by the variable it lands in.
      id = R.id.iv_qr_code;
      AppCompatImageView sbQrCodeIcon = ViewBindings.findChildViewById(root, id);
      if (sbQrCodeIcon == null) {
        break missingId;
      }

      // SettingBar comes from this app's own view package, so the layout must use that exact class
      // at this id.
      id = R.id.operation_guide;
      SettingBar sbVersionName = ViewBindings.findChildViewById(root, id);
      if (sbVersionName == null) {
        break missingId;
      }

      id = R.id.problem;
      SettingBar sbVideoTutorial = ViewBindings.findChildViewById(root, id);
      if (sbVideoTutorial == null) {
        break missingId;
      }

      id = R.id.setting_pwd;
      SettingBar sbSettingPwd = ViewBindings.findChildViewById(root, id);
      if (sbSettingPwd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvAccountName = ViewBindings.findChildViewById(root, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      AppCompatTextView tvAccountUnit = ViewBindings.findChildViewById(root, id);
      if (tvAccountUnit == null) {
        break missingId;
      }

      id = R.id.update_check;
      SettingBar sbUpdateCheck = ViewBindings.findChildViewById(root, id);
      if (sbUpdateCheck == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly, because several
      // parameters share a type and a swap would still compile.
      return new FragmentMineBinding((LinearLayoutCompat) root, btnLogout,
          sbInformationFeedback, sbQrCodeIcon, sbVersionName, sbVideoTutorial,
          sbSettingPwd, tvAccountName, tvAccountUnit, sbUpdateCheck);
    }
    // Reached only through a break, so id holds the last id assigned before the failed lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
