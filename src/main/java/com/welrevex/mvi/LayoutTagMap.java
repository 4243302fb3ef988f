/*
 * Looks up each layout's root tag string and returns its R.layout resource id; the table is filled
 * once when the class loads, and DataBinderMapperImpl.getLayoutId reads it. Each key is the same
 * literal that getDataBinder compares with the root view's tag, so the two lists must be kept in
 * step.
 */
package com.welrevex.mvi;

import java.util.HashMap;

public final class LayoutTagMap {
  /**
   * Sized for the 17 entries below; a tag matched in getDataBinder but missing here makes
   * getLayoutId return 0 for it.
   */
  public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(17);

  static {
    layoutTags.put("layout/item_aid_code_0", R.layout.item_aid_code);
    layoutTags.put("layout/item_aid_code1_0", R.layout.item_aid_code1);
    layoutTags.put("layout/item_aid_code2_0", R.layout.item_aid_code2);
    layoutTags.put("layout/item_check_box_0", R.layout.item_check_box);
    layoutTags.put("layout/item_chk_0", R.layout.item_chk);
    layoutTags.put("layout/item_committee_0", R.layout.item_committee);
    layoutTags.put("layout/item_dis_0", R.layout.item_dis);
    layoutTags.put("layout/item_dis_ind_0", R.layout.item_dis_ind);
    layoutTags.put("layout/item_file_0", R.layout.item_file);
    layoutTags.put("layout/item_home_0", R.layout.item_home);
    layoutTags.put("layout/item_notice_0", R.layout.item_notice);
    layoutTags.put("layout/item_product_0", R.layout.item_product);
    layoutTags.put("layout/item_rad_0", R.layout.item_rad);
    layoutTags.put("layout/item_ser_view_0", R.layout.item_ser_view);
    layoutTags.put("layout/item_view_data_0", R.layout.item_view_data);
    layoutTags.put("layout/text_view_0", R.layout.text_view);
    layoutTags.put("layout/view_audit_item_0", R.layout.view_audit_item);
  }

  private LayoutTagMap() {}
}
