/*
 * Holds integer identifiers for named strings as compile-time constants, which the Java compiler
 * copies into every class that reads them, so a changed value takes effect there only after those
 * readers are recompiled. Values rise in declaration order and none repeats.
 */
package com.afollestad.aesthetic;

/**
 * Declares only static fields, so callers read them directly and no instance or shared state is
 * involved.
 */
public final class StringIds {

  /**
   * The 27 values from here through abc_toolbar_collapse_description are consecutive, running from
   * 2131755028 to 2131755054.
   */
  public static final int abc_action_bar_home_description = 2131755028;

  public static final int abc_action_bar_up_description = 2131755029;

  public static final int abc_action_menu_overflow_description = 2131755030;

  public static final int abc_action_mode_done = 2131755031;

  public static final int abc_activity_chooser_view_see_all = 2131755032;

  public static final int abc_activitychooserview_choose_application = 2131755033;

  public static final int abc_capital_off = 2131755034;

  public static final int abc_capital_on = 2131755035;

  public static final int abc_menu_alt_shortcut_label = 2131755036;

  public static final int abc_menu_ctrl_shortcut_label = 2131755037;

  public static final int abc_menu_delete_shortcut_label = 2131755038;

  public static final int abc_menu_enter_shortcut_label = 2131755039;

  public static final int abc_menu_function_shortcut_label = 2131755040;

  public static final int abc_menu_meta_shortcut_label = 2131755041;

  public static final int abc_menu_shift_shortcut_label = 2131755042;

  public static final int abc_menu_space_shortcut_label = 2131755043;

  public static final int abc_menu_sym_shortcut_label = 2131755044;

  public static final int abc_prepend_shortcut_label = 2131755045;

  public static final int abc_search_hint = 2131755046;

  public static final int abc_searchview_description_clear = 2131755047;

  public static final int abc_searchview_description_query = 2131755048;

  public static final int abc_searchview_description_search = 2131755049;

  public static final int abc_searchview_description_submit = 2131755050;

  public static final int abc_searchview_description_voice = 2131755051;

  public static final int abc_shareactionprovider_share_with = 2131755052;

  public static final int abc_shareactionprovider_share_with_application = 2131755053;

  public static final int abc_toolbar_collapse_description = 2131755054;

  /**
   * Past that run the values still increase but leave gaps, here a step of 62 from 2131755054 to
   * 2131755116.
   */
  public static final int appbar_scrolling_view_behavior = 2131755116;

  public static final int bottom_sheet_behavior = 2131755142;

  public static final int character_counter_content_description = 2131755160;

  /**
   * Directly follows character_counter_content_description's 2131755160, one of the few adjacent
   * pairs after the first run.
   */
  public static final int character_counter_pattern = 2131755161;

  public static final int fab_transformation_scrim_behavior = 2131755270;

  public static final int fab_transformation_sheet_behavior = 2131755271;

  public static final int hide_bottom_view_on_scroll_behavior = 2131755323;

  public static final int mtrl_chip_close_icon_content_description = 2131755438;

  public static final int password_toggle_content_description = 2131755519;

  /**
   * The four path_password fields run 2131755521 to 2131755524, skipping 2131755520 after
   * password_toggle_content_description's 2131755519.
   */
  public static final int path_password_eye = 2131755521;

  public static final int path_password_eye_mask_strike_through = 2131755522;

  public static final int path_password_eye_mask_visible = 2131755523;

  public static final int path_password_strike_through = 2131755524;

  public static final int search_menu_title = 2131755623;

  /**
   * The largest value declared, 43 above search_menu_title's 2131755623.
   */
  public static final int status_bar_notification_info_overflow = 2131755666;
}
