/*
 * Inflates the aid-application layout and resolves its child views into final fields, so callers
 * reach each form row, audit view, button, text and list directly instead of searching by id. The
 * two static inflate overloads build every instance shown here. They inflate the layout and
 * optionally attach it to a parent. Then they look up each required id in a fixed order and either
 * pass the found views to the constructor or throw, naming the first id that is absent. Nothing in
 * the object changes after construction.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.AidApplyItemView;
import com.welrevex.mvi.view.AuditView;

/**
 * All fields are final and set once from the constructor's arguments, and each one points into the
 * single hierarchy rooted at rootView.
 */
public final class ActivityAidApplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AidApplyItemView aidAgentName;

  @NonNull
  public final AidApplyItemView aidAgentPhone;

  @NonNull
  public final AidApplyItemView aidApplyPersonType;

  @NonNull
  public final AidApplyItemView aidApplyTime;

  @NonNull
  public final AidApplyItemView aidBuyTheWay;

  @NonNull
  public final AidApplyItemView aidIncomeType;

  @NonNull
  public final AidApplyItemView aidReceivePhone;

  @NonNull
  public final AidApplyItemView aidRemark;

  @NonNull
  public final AuditView avCommunity;

  @NonNull
  public final AuditView avCounty;

  @NonNull
  public final AuditView avOrg;

  @NonNull
  public final AuditView avPublicity;

  @NonNull
  public final AuditView avTown;

  /**
   * Bound from the layout id btn_commit, not commitButton, so search by id when editing the
   * layout.
   */
  @NonNull
  public final AppCompatButton commitButton;

  /**
   * Bound from the layout id btn_replace_item.
   */
  @NonNull
  public final ShapeButton replaceItemButton;

  /**
   * Bound from the layout id content.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView disableInfo;

  @NonNull
  public final AppCompatTextView itemDetails;

  /**
   * Bound from the layout id mRecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is not a view but the binding of the myToolbar element, so the toolbar's own child views
   * are reached through this object.
   */
  @NonNull
  public final ToolbarBinding myToolbar;

  /**
   * Takes the already-resolved views in the same order as the fields and does no lookup or null
   * check itself, so building an instance directly skips the missing-view check that inflate
   * performs.
   */
  public ActivityAidApplyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AidApplyItemView aidAgentName, @NonNull AidApplyItemView aidAgentPhone,
      @NonNull AidApplyItemView aidApplyPersonType, @NonNull AidApplyItemView aidApplyTime,
      @NonNull AidApplyItemView aidBuyTheWay, @NonNull AidApplyItemView aidIncomeType,
      @NonNull AidApplyItemView aidReceivePhone, @NonNull AidApplyItemView aidRemark,
      @NonNull AuditView avCommunity, @NonNull AuditView avCounty, @NonNull AuditView avOrg,
      @NonNull AuditView avPublicity, @NonNull AuditView avTown, @NonNull AppCompatButton commitButton,
      @NonNull ShapeButton replaceItemButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView disableInfo, @NonNull AppCompatTextView itemDetails,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding myToolbar) {
    this.rootView = rootView;
    this.aidAgentName = aidAgentName;
    this.aidAgentPhone = aidAgentPhone;
    this.aidApplyPersonType = aidApplyPersonType;
    this.aidApplyTime = aidApplyTime;
    this.aidBuyTheWay = aidBuyTheWay;
    this.aidIncomeType = aidIncomeType;
    this.aidReceivePhone = aidReceivePhone;
    this.aidRemark = aidRemark;
    this.avCommunity = avCommunity;
    this.avCounty = avCounty;
    this.avOrg = avOrg;
    this.avPublicity = avPublicity;
    this.avTown = avTown;
    this.commitButton = commitButton;
    this.replaceItemButton = replaceItemButton;
    this.contentLayout = contentLayout;
    this.disableInfo = disableInfo;
    this.itemDetails = itemDetails;
    this.recyclerView = recyclerView;
    this.myToolbar = myToolbar;
  }

  /**
   * Returns the outermost view of the inflated layout, the one that is shown or added to a parent.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout params derived
   * from a parent.
   */
  @NonNull
  public static ActivityAidApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAidApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to the parent's type
    // without attaching the view; attaching happens just below, only when asked, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.activity_aid_apply, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw; id still holds the id that was being looked up.
    missingId: {
      id = R.id.aidAgentName;
      AidApplyItemView aidAgentName = ViewBindings.findChildViewById(root, id);
      if (aidAgentName == null) {
        break missingId;
      }

      id = R.id.aidAgentPhone;
      AidApplyItemView aidAgentPhone = ViewBindings.findChildViewById(root, id);
      if (aidAgentPhone == null) {
        break missingId;
      }

      id = R.id.aidApplyPersonType;
      AidApplyItemView aidApplyPersonType = ViewBindings.findChildViewById(root, id);
      if (aidApplyPersonType == null) {
        break missingId;
      }

      id = R.id.aidApplyTime;
      AidApplyItemView aidApplyTime = ViewBindings.findChildViewById(root, id);
      if (aidApplyTime == null) {
        break missingId;
      }

      id = R.id.aidBuyTheWay;
      AidApplyItemView aidBuyTheWay = ViewBindings.findChildViewById(root, id);
      if (aidBuyTheWay == null) {
        break missingId;
      }

      id = R.id.aidIncomeType;
      AidApplyItemView aidIncomeType = ViewBindings.findChildViewById(root, id);
      if (aidIncomeType == null) {
        break missingId;
      }

      id = R.id.aidReceivePhone;
      AidApplyItemView aidReceivePhone = ViewBindings.findChildViewById(root, id);
      if (aidReceivePhone == null) {
        break missingId;
      }

      id = R.id.aidRemark;
      AidApplyItemView aidRemark = ViewBindings.findChildViewById(root, id);
      if (aidRemark == null) {
        break missingId;
      }

      id = R.id.avCommunity;
      AuditView avCommunity = ViewBindings.findChildViewById(root, id);
      if (avCommunity == null) {
        break missingId;
      }

      id = R.id.avCounty;
      AuditView avCounty = ViewBindings.findChildViewById(root, id);
      if (avCounty == null) {
        break missingId;
      }

      id = R.id.avOrg;
      AuditView avOrg = ViewBindings.findChildViewById(root, id);
      if (avOrg == null) {
        break missingId;
      }

      id = R.id.avPublicity;
      AuditView avPublicity = ViewBindings.findChildViewById(root, id);
      if (avPublicity == null) {
        break missingId;
      }

      id = R.id.avTown;
      AuditView avTown = ViewBindings.findChildViewById(root, id);
      if (avTown == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      AppCompatButton commitButton = ViewBindings.findChildViewById(root, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.btn_replace_item;
      ShapeButton replaceItemButton = ViewBindings.findChildViewById(root, id);
      if (replaceItemButton == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.disable_info;
      AppCompatTextView disableInfo = ViewBindings.findChildViewById(root, id);
      if (disableInfo == null) {
        break missingId;
      }

      id = R.id.item_details;
      AppCompatTextView itemDetails = ViewBindings.findChildViewById(root, id);
      if (itemDetails == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.myToolbar;
      View myToolbar = ViewBindings.findChildViewById(root, id);
      if (myToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind wraps the plain View found for myToolbar so the views inside it are
      // reached through a typed binding.
      ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

      // scroll_view is required too: if it is missing, inflate throws here before any binding is
      // returned.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayoutCompat; any other root type
      // fails here with a ClassCastException, even after every lookup succeeded.
      return new ActivityAidApplyBinding((LinearLayoutCompat) root, aidAgentName,
          aidAgentPhone, aidApplyPersonType, aidApplyTime, aidBuyTheWay, aidIncomeType,
          aidReceivePhone, aidRemark, avCommunity, avCounty, avOrg, avPublicity, avTown,
          commitButton, replaceItemButton, contentLayout, disableInfo, itemDetails, recyclerView,
          binding_myToolbar);
    }
    // Turns the numeric id into a resource name of the form package:id/entry for the message, for
    // example ending in id/aidRemark when that row is missing; only the first missing id in lookup
    // order is reported, even if more are absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
