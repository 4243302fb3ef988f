/*
 * Builds the ViewDataBinding for an inflated root view of any of seventeen item and text layouts.
 * A layout resource id is first turned into a local number from 1 to 17 through layoutIds, and
 * that number picks one case. Each case checks the root view's tag against the one string expected
 * for that layout and collects the tagged child views with ViewDataBinding.mapBindings. It then
 * builds the layout's binding class from those views and marks it fully dirty. getLayoutId goes
 * the other way, from tag string to resource id, through LayoutTagMap.
 */
package com.welrevex.mvi;

import util.PathKeyBuilder;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config.BrIdLookup;

import com.google.android.material.textfield.TextInputLayout;
import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.databinding.ItemAidCode1BindingImpl;
import com.welrevex.mvi.databinding.ItemAidCode2BindingImpl;
import com.welrevex.mvi.databinding.ItemAidCodeBindingImpl;
import com.welrevex.mvi.databinding.ItemCheckBoxBindingImpl;
import com.welrevex.mvi.databinding.ItemChkBindingImpl;
import com.welrevex.mvi.databinding.ItemCommitteeBindingImpl;
import com.welrevex.mvi.databinding.ItemDisBindingImpl;
import com.welrevex.mvi.databinding.ItemDisIndBindingImpl;
import com.welrevex.mvi.databinding.ItemFileBindingImpl;
import com.welrevex.mvi.databinding.ItemHomeBindingImpl;
import com.welrevex.mvi.databinding.ItemNoticeBindingImpl;
import com.welrevex.mvi.databinding.ItemProductBindingImpl;
import com.welrevex.mvi.databinding.ItemRadBindingImpl;
import com.welrevex.mvi.databinding.ItemSerViewBindingImpl;
import com.welrevex.mvi.databinding.ItemViewDataBindingImpl;
import com.welrevex.mvi.databinding.TextViewBindingImpl;
import com.welrevex.mvi.databinding.ViewAuditItemBindingImpl;
import com.welrevex.mvi.view.RegexEditText;
import com.welrevex.mvi.view.SlantedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers only for the R.layout ids put into layoutIds; for any other id getDataBinder returns
 * null and getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left
   * free to mean "not one of these layouts".
   */
  private static final int LAYOUT_ITEMAIDCODE = 1;

  private static final int LAYOUT_ITEMAIDCODE1 = 2;

  private static final int LAYOUT_ITEMAIDCODE2 = 3;

  private static final int LAYOUT_ITEMCHECKBOX = 4;

  private static final int LAYOUT_ITEMCHK = 5;

  private static final int LAYOUT_ITEMCOMMITTEE = 6;

  private static final int LAYOUT_ITEMDIS = 7;

  private static final int LAYOUT_ITEMDISIND = 8;

  private static final int LAYOUT_ITEMFILE = 9;

  private static final int LAYOUT_ITEMHOME = 10;

  private static final int LAYOUT_ITEMNOTICE = 11;

  private static final int LAYOUT_ITEMPRODUCT = 12;

  private static final int LAYOUT_ITEMRAD = 13;

  private static final int LAYOUT_ITEMSERVIEW = 14;

  private static final int LAYOUT_ITEMVIEWDATA = 15;

  private static final int LAYOUT_TEXTVIEW = 16;

  private static final int LAYOUT_VIEWAUDITITEM = 17;

  /**
   * Maps each R.layout id to its local case number, sized for the 17 entries put below; its values
   * are the only numbers the switch in getDataBinder can see.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(17);

  static {
    // Example: layoutIds.get(R.layout.item_chk) yields 5, which selects the LAYOUT_ITEMCHK case.
    layoutIds.put(R.layout.item_aid_code, LAYOUT_ITEMAIDCODE);
    layoutIds.put(R.layout.item_aid_code1, LAYOUT_ITEMAIDCODE1);
    layoutIds.put(R.layout.item_aid_code2, LAYOUT_ITEMAIDCODE2);
    layoutIds.put(R.layout.item_check_box, LAYOUT_ITEMCHECKBOX);
    layoutIds.put(R.layout.item_chk, LAYOUT_ITEMCHK);
    layoutIds.put(R.layout.item_committee, LAYOUT_ITEMCOMMITTEE);
    layoutIds.put(R.layout.item_dis, LAYOUT_ITEMDIS);
    layoutIds.put(R.layout.item_dis_ind, LAYOUT_ITEMDISIND);
    layoutIds.put(R.layout.item_file, LAYOUT_ITEMFILE);
    layoutIds.put(R.layout.item_home, LAYOUT_ITEMHOME);
    layoutIds.put(R.layout.item_notice, LAYOUT_ITEMNOTICE);
    layoutIds.put(R.layout.item_product, LAYOUT_ITEMPRODUCT);
    layoutIds.put(R.layout.item_rad, LAYOUT_ITEMRAD);
    layoutIds.put(R.layout.item_ser_view, LAYOUT_ITEMSERVIEW);
    layoutIds.put(R.layout.item_view_data, LAYOUT_ITEMVIEWDATA);
    layoutIds.put(R.layout.text_view, LAYOUT_TEXTVIEW);
    layoutIds.put(R.layout.view_audit_item, LAYOUT_VIEWAUDITITEM);
  }

  /**
   * Returns null for an unknown layout id and throws RuntimeException when the root has no tag.
   * Throws IllegalArgumentException when the tag is not the layout's expected string; otherwise it
   * returns a new, fully invalidated binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from layoutIds gives 0, which skips the switch and reaches the final return
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and compared in each case; equals is called on the literal, so a tag
      // that is not a String simply fails the match.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same steps: match the tag, map the views with that layout's slot
      // count, cast the array slots to widget types, construct, set the dirty mask, clear the root
      // tag, attach the binding to the root, invalidate. Slot 0 is the root; mapBindings fills the
      // other slots from the layout's binding tags and the class's sViewsWithIds table.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMAIDCODE: {
          // The expected tag is "layout/" plus the layout name plus "_0"; any other value falls
          // through to the throw at the end of the case.
          if ("layout/item_aid_code_0".equals(tag)) {
            // Six slots: the CardView root at 0 plus five child views at 1 to 5, whose types the
            // casts below must match.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, ItemAidCodeBindingImpl.sViewsWithIds);
            ShapeButton actionButton = (ShapeButton) bindings[2];
            TextView firstText = (TextView) bindings[1];
            AppCompatTextView secondText = (AppCompatTextView) bindings[4];
            TextView thirdText = (TextView) bindings[3];
            AppCompatTextView fourthText = (AppCompatTextView) bindings[5];
            // This constructor takes the component, the root and an int rather than the child
            // views.
            ItemAidCodeBindingImpl binding = new ItemAidCodeBindingImpl(component, view, 0);
            // -1L sets all 64 bits of the dirty mask, so every bound expression counts as changed
            // on the first binding pass.
            binding.mDirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            // Attaches the binding to the root view so it can be found again from that view; this
            // comes after the root's layout tag has been cleared.
            binding.setRootTag(view);
            // Requests a rebind so the bound values are pushed into the views on the next binding
            // pass.
            binding.invalidateAll();
            return binding;
          }
          // Reached only when a tag is present but does not match; the message is built by
          // PathKeyBuilder.concat from the received tag and this fixed text.
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_aid_code is invalid. Received: "));
        }
        case  LAYOUT_ITEMAIDCODE1: {
          if ("layout/item_aid_code1_0".equals(tag)) {
            // Seven slots: CardView root, image at 1, texts at 2, 4, 5 and 6, and the button at 3.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ItemAidCode1BindingImpl.sViewsWithIds);
            ShapeButton actionButton = (ShapeButton) bindings[3];
            AppCompatImageView image = (AppCompatImageView) bindings[1];
            TextView firstText = (TextView) bindings[2];
            AppCompatTextView secondText = (AppCompatTextView) bindings[5];
            TextView thirdText = (TextView) bindings[4];
            AppCompatTextView fourthText = (AppCompatTextView) bindings[6];
            // Arguments go in the constructor's parameter order, not slot order; two views of the
            // same type swapped here would still compile but bind to the wrong views.
            ItemAidCode1BindingImpl binding = new ItemAidCode1BindingImpl(component, view, actionButton, image,
                firstText, secondText, thirdText, fourthText);
            binding.mDirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_aid_code1 is invalid. Received: "));
        }
        case  LAYOUT_ITEMAIDCODE2: {
          if ("layout/item_aid_code2_0".equals(tag)) {
            // Five slots with a LinearLayoutCompat root, so slot 0 is cast to that type when its
            // tag is cleared.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, ItemAidCode2BindingImpl.sViewsWithIds);
            ShapeButton actionButton = (ShapeButton) bindings[3];
            AppCompatImageView image = (AppCompatImageView) bindings[1];
            TextView firstText = (TextView) bindings[2];
            TextView secondText = (TextView) bindings[4];
            ItemAidCode2BindingImpl binding = new ItemAidCode2BindingImpl(component, view, actionButton, image,
                firstText, secondText);
            binding.mDirtyFlags = -1L;
            ((LinearLayoutCompat) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_aid_code2 is invalid. Received: "));
        }
        case  LAYOUT_ITEMCHECKBOX: {
          if ("layout/item_check_box_0".equals(tag)) {
            // Three slots; the ConstraintLayout root at slot 0 is also handed to the constructor,
            // and its tag is then cleared through the binding's clItem field instead of a cast on
            // the array.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ItemCheckBoxBindingImpl.sViewsWithIds);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatImageView image = (AppCompatImageView) bindings[2];
            ItemCheckBoxBindingImpl binding = new ItemCheckBoxBindingImpl(component, view, checkBox, rootLayout, image);
            binding.mDirtyFlags = -1L;
            binding.clItem.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_check_box is invalid. Received: "));
        }
        case  LAYOUT_ITEMCHK: {
          if ("layout/item_chk_0".equals(tag)) {
            // One slot and no view-id table: the only mapped view is the root itself, a check box
            // here, taken straight from index 0 of the returned array.
            AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewDataBinding.mapBindings(component, view, 1,
                null, null)[0];
            ItemChkBindingImpl binding = new ItemChkBindingImpl(component, view, checkBox);
            binding.mDirtyFlags = -1L;
            binding.checkBox.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_chk is invalid. Received: "));
        }
        case  LAYOUT_ITEMCOMMITTEE: {
          if ("layout/item_committee_0".equals(tag)) {
            // Four slots: ConstraintLayout root, texts at 1 and 2, image at 3.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, ItemCommitteeBindingImpl.sViewsWithIds);
            AppCompatImageView image = (AppCompatImageView) bindings[3];
            TextView firstText = (TextView) bindings[1];
            TextView secondText = (TextView) bindings[2];
            ItemCommitteeBindingImpl binding = new ItemCommitteeBindingImpl(component, view, image, firstText,
                secondText);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_committee is invalid. Received: "));
        }
        case  LAYOUT_ITEMDIS: {
          if ("layout/item_dis_0".equals(tag)) {
            // Thirteen slots, the most of any layout here: CardView root, six texts at 1 and 4 to
            // 8, five buttons at 2, 3, 10, 11 and 12, and a SlantedTextView at 9.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, ItemDisBindingImpl.sViewsWithIds);
            ShapeButton firstButton = (ShapeButton) bindings[12];
            ShapeButton secondButton = (ShapeButton) bindings[11];
            ShapeButton thirdButton = (ShapeButton) bindings[10];
            SlantedTextView slantedText = (SlantedTextView) bindings[9];
            AppCompatTextView firstText = (AppCompatTextView) bindings[1];
            ShapeButton fourthButton = (ShapeButton) bindings[3];
            ShapeButton fifthButton = (ShapeButton) bindings[2];
            AppCompatTextView secondText = (AppCompatTextView) bindings[4];
            AppCompatTextView thirdText = (AppCompatTextView) bindings[5];
            AppCompatTextView fourthText = (AppCompatTextView) bindings[6];
            AppCompatTextView fifthText = (AppCompatTextView) bindings[7];
            AppCompatTextView sixthText = (AppCompatTextView) bindings[8];
            // Buttons and texts are interleaved to follow the constructor's parameter order; a
            // swap between two ShapeButtons or two texts would compile silently and bind the wrong
            // view.
            ItemDisBindingImpl binding = new ItemDisBindingImpl(component, view, firstButton, secondButton,
                thirdButton, slantedText, firstText, fourthButton, fifthButton, secondText, thirdText, fourthText,
                fifthText, sixthText);
            binding.mDirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_dis is invalid. Received: "));
        }
        case  LAYOUT_ITEMDISIND: {
          if ("layout/item_dis_ind_0".equals(tag)) {
            // Four slots: ConstraintLayout root, check box at 1, image at 2, text at 3.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, ItemDisIndBindingImpl.sViewsWithIds);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) bindings[1];
            AppCompatImageView image = (AppCompatImageView) bindings[2];
            AppCompatTextView text = (AppCompatTextView) bindings[3];
            ItemDisIndBindingImpl binding = new ItemDisIndBindingImpl(component, view, checkBox, image, text);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_dis_ind is invalid. Received: "));
        }
        case  LAYOUT_ITEMFILE: {
          if ("layout/item_file_0".equals(tag)) {
            // Seven slots with a LinearLayout root: images at 1 and 6, text at 2, a ProgressBar at
            // 3, texts at 4 and 5.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ItemFileBindingImpl.sViewsWithIds);
            AppCompatImageView firstImage = (AppCompatImageView) bindings[1];
            AppCompatImageView secondImage = (AppCompatImageView) bindings[6];
            ProgressBar progressBar = (ProgressBar) bindings[3];
            AppCompatTextView firstText = (AppCompatTextView) bindings[5];
            AppCompatTextView secondText = (AppCompatTextView) bindings[4];
            AppCompatTextView thirdText = (AppCompatTextView) bindings[2];
            ItemFileBindingImpl binding = new ItemFileBindingImpl(component, view, firstImage, secondText, thirdText);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_file is invalid. Received: "));
        }
        case  LAYOUT_ITEMHOME: {
          if ("layout/item_home_0".equals(tag)) {
            // Three slots; the RelativeLayout root at 0 goes into the constructor, and its tag is
            // cleared through the layoutItemHome field.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ItemHomeBindingImpl.sViewsWithIds);
            AppCompatImageView image = (AppCompatImageView) bindings[1];
            RelativeLayout rootLayout = (RelativeLayout) bindings[0];
            AppCompatTextView text = (AppCompatTextView) bindings[2];
            ItemHomeBindingImpl binding = new ItemHomeBindingImpl(component, view, image, rootLayout, text);
            binding.mDirtyFlags = -1L;
            binding.layoutItemHome.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_home is invalid. Received: "));
        }
        case  LAYOUT_ITEMNOTICE: {
          if ("layout/item_notice_0".equals(tag)) {
            // Eight slots: LinearLayoutCompat root, texts at 1 to 4, 6 and 7, and a FrameLayout at
            // 5.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, ItemNoticeBindingImpl.sViewsWithIds);
            FrameLayout frame = (FrameLayout) bindings[5];
            AppCompatTextView firstText = (AppCompatTextView) bindings[4];
            AppCompatTextView secondText = (AppCompatTextView) bindings[2];
            AppCompatTextView thirdText = (AppCompatTextView) bindings[7];
            AppCompatTextView fourthText = (AppCompatTextView) bindings[3];
            AppCompatTextView fifthText = (AppCompatTextView) bindings[6];
            AppCompatTextView sixthText = (AppCompatTextView) bindings[1];
            ItemNoticeBindingImpl binding = new ItemNoticeBindingImpl(component, view, secondText, thirdText,
                fourthText, fifthText, sixthText);
            // This binding class names its mask dirtyFlags rather than mDirtyFlags, as do the
            // product, rad and view-data bindings; -1L again sets every bit.
            binding.dirtyFlags = -1L;
            ((LinearLayoutCompat) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_notice is invalid. Received: "));
        }
        case  LAYOUT_ITEMPRODUCT: {
          if ("layout/item_product_0".equals(tag)) {
            // Nine slots: CardView root, image at 1, texts at 2 and 4 to 8, button at 3.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, ItemProductBindingImpl.sViewsWithIds);
            ImageView image = (ImageView) bindings[1];
            TextView firstText = (TextView) bindings[6];
            TextView secondText = (TextView) bindings[4];
            TextView thirdText = (TextView) bindings[7];
            TextView fourthText = (TextView) bindings[5];
            TextView fifthText = (TextView) bindings[2];
            TextView sixthText = (TextView) bindings[8];
            ShapeButton actionButton = (ShapeButton) bindings[3];
            ItemProductBindingImpl binding = new ItemProductBindingImpl(component, view, image, firstText,
                secondText, thirdText, fourthText, fifthText, actionButton);
            binding.dirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_product is invalid. Received: "));
        }
        case  LAYOUT_ITEMRAD: {
          if ("layout/item_rad_0".equals(tag)) {
            // Three slots with a RelativeLayout root; slot 1 is an AppCompatTextView and slot 2 a
            // plain TextView.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ItemRadBindingImpl.sViewsWithIds);
            AppCompatTextView firstText = (AppCompatTextView) bindings[1];
            TextView secondText = (TextView) bindings[2];
            ItemRadBindingImpl binding = new ItemRadBindingImpl(component, view, firstText, secondText);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_rad is invalid. Received: "));
        }
        case  LAYOUT_ITEMSERVIEW: {
          if ("layout/item_ser_view_0".equals(tag)) {
            // Three slots: LinearLayoutCompat root, text at 1, image at 2.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ItemSerViewBindingImpl.sViewsWithIds);
            AppCompatImageView image = (AppCompatImageView) bindings[2];
            AppCompatTextView text = (AppCompatTextView) bindings[1];
            ItemSerViewBindingImpl binding = new ItemSerViewBindingImpl(component, view, text);
            binding.mDirtyFlags = -1L;
            ((LinearLayoutCompat) bindings[0]).setTag(null);
            // A second tag is cleared here, on the binding's tvCondition field, after the root's.
            binding.tvCondition.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_ser_view is invalid. Received: "));
        }
        case  LAYOUT_ITEMVIEWDATA: {
          if ("layout/item_view_data_0".equals(tag)) {
            // Four slots: ConstraintLayout root and texts at 1, 2 and 3.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, ItemViewDataBindingImpl.sViewsWithIds);
            AppCompatTextView firstText = (AppCompatTextView) bindings[1];
            AppCompatTextView secondText = (AppCompatTextView) bindings[3];
            AppCompatTextView thirdText = (AppCompatTextView) bindings[2];
            ItemViewDataBindingImpl binding = new ItemViewDataBindingImpl(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for item_view_data is invalid. Received: "));
        }
        case  LAYOUT_TEXTVIEW: {
          if ("layout/text_view_0".equals(tag)) {
            // Same single-slot form as item_chk: the root is the only mapped view and is an
            // AppCompatTextView.
            AppCompatTextView text = (AppCompatTextView) ViewDataBinding.mapBindings(component, view, 1,
                null, null)[0];
            TextViewBindingImpl binding = new TextViewBindingImpl(component, view, text);
            binding.mDirtyFlags = -1L;
            binding.textView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for text_view is invalid. Received: "));
        }
        case  LAYOUT_VIEWAUDITITEM: {
          if ("layout/view_audit_item_0".equals(tag)) {
            // Nine slots: LinearLayoutCompat root, texts at 1 and 5, RegexEditText at 2 and 4,
            // TextInputLayout at 3, a LinearLayoutCompat row at 6, check boxes at 7 and 8.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, ViewAuditItemBindingImpl.sViewsWithIds);
            AppCompatCheckBox firstCheckBox = (AppCompatCheckBox) bindings[8];
            LinearLayoutCompat checkBoxRow = (LinearLayoutCompat) bindings[6];
            AppCompatCheckBox secondCheckBox = (AppCompatCheckBox) bindings[7];
            RegexEditText firstEdit = (RegexEditText) bindings[2];
            RegexEditText secondEdit = (RegexEditText) bindings[4];
            TextInputLayout inputLayout = (TextInputLayout) bindings[3];
            AppCompatTextView firstText = (AppCompatTextView) bindings[1];
            AppCompatTextView secondText = (AppCompatTextView) bindings[5];
            ViewAuditItemBindingImpl binding = new ViewAuditItemBindingImpl(component, view, firstCheckBox,
                checkBoxRow, secondCheckBox, firstEdit, secondEdit, inputLayout, firstText, secondText);
            binding.mDirtyFlags = -1L;
            ((LinearLayoutCompat) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(PathKeyBuilder.concat(tag, "The tag for view_audit_item is invalid. Received: "));
        }
      }
    }
    // Only ids outside layoutIds get here, because every known id either returns from its case or
    // throws; null therefore means the layout is not one of these.
    return null;
  }

  /**
   * For a layout given as an array of root views, a null or empty array returns null, and a known
   * id whose first view has no tag throws. Every other path returns null; none of the 17 layouts
   * is built from an array here.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; later entries of the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root tag string such as "layout/item_rad_0" back into R.layout.item_rad through
   * LayoutTagMap; a null or unknown tag gives 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    // Unboxing a missing entry directly would throw NullPointerException, so an absent key is
    // mapped to 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the value from BrIdLookup.idStrings with only a String cast applied, so an entry of
   * another type would throw ClassCastException.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = (String) BrIdLookup.idStrings.get(localId);
    return tmpVal;
  }

  /**
   * Capacity 1 fits the single mapper added below.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The data-binding library's mapper; the adapter and view-binding libraries of this build bring
    // none. A new instance on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
