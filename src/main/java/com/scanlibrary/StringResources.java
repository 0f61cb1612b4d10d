/*
 * Maps string names to int constants, so each field holds a number, not the text itself. Each is a
 * compile-time constant that javac copies into the classes reading it, so those classes must be
 * recompiled after a value changes. Values rise in declaration order from 2131623936 to 2131624037
 * and skip some numbers, so one field's value cannot be reached from another's by counting.
 */
package com.scanlibrary;

public final class StringResources {
  /**
   * The 27 abc_ fields take the consecutive values 2131623936 to 2131623962, ordered by the text
   * of their names.
   */
  public static final int abc_action_bar_home_description = 2131623936;
  
  public static final int abc_action_bar_up_description = 2131623937;
  
  public static final int abc_action_menu_overflow_description = 2131623938;
  
  public static final int abc_action_mode_done = 2131623939;
  
  public static final int abc_activity_chooser_view_see_all = 2131623940;
  
  public static final int abc_activitychooserview_choose_application = 2131623941;
  
  public static final int abc_capital_off = 2131623942;
  
  public static final int abc_capital_on = 2131623943;
  
  public static final int abc_menu_alt_shortcut_label = 2131623944;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131623945;
  
  public static final int abc_menu_delete_shortcut_label = 2131623946;
  
  public static final int abc_menu_enter_shortcut_label = 2131623947;
  
  public static final int abc_menu_function_shortcut_label = 2131623948;
  
  public static final int abc_menu_meta_shortcut_label = 2131623949;
  
  public static final int abc_menu_shift_shortcut_label = 2131623950;
  
  public static final int abc_menu_space_shortcut_label = 2131623951;
  
  public static final int abc_menu_sym_shortcut_label = 2131623952;
  
  public static final int abc_prepend_shortcut_label = 2131623953;
  
  public static final int abc_search_hint = 2131623954;
  
  public static final int abc_searchview_description_clear = 2131623955;
  
  public static final int abc_searchview_description_query = 2131623956;
  
  public static final int abc_searchview_description_search = 2131623957;
  
  public static final int abc_searchview_description_submit = 2131623958;
  
  public static final int abc_searchview_description_voice = 2131623959;
  
  public static final int abc_shareactionprovider_share_with = 2131623960;
  
  public static final int abc_shareactionprovider_share_with_application = 2131623961;
  
  public static final int abc_toolbar_collapse_description = 2131623962;
  
  /**
   * Follows abc_toolbar_collapse_description (2131623962) with 2131623963 skipped, the first gap
   * in the run.
   */
  public static final int action_settings = 2131623964;
  
  public static final int androidx_camera_default_config_provider = 2131623965;
  
  public static final int app_name = 2131623966;
  
  public static final int appbar_scrolling_view_behavior = 2131623967;
  
  public static final int applying_filter = 2131623968;
  
  public static final int auto_crop = 2131623969;
  
  public static final int bottom_sheet_behavior = 2131623970;
  
  public static final int camera_grid = 2131623971;
  
  public static final int cantCrop = 2131623972;
  
  public static final int character_counter_content_description = 2131623973;
  
  public static final int character_counter_pattern = 2131623974;
  
  /**
   * The fifteen common_google_play_services_ fields run without a gap from 2131623976 to
   * 2131623990. 2131623975, just before them, is skipped.
   */
  public static final int common_google_play_services_enable_button = 2131623976;
  
  public static final int common_google_play_services_enable_text = 2131623977;
  
  public static final int common_google_play_services_enable_title = 2131623978;
  
  public static final int common_google_play_services_install_button = 2131623979;
  
  public static final int common_google_play_services_install_text = 2131623980;
  
  public static final int common_google_play_services_install_title = 2131623981;
  
  public static final int common_google_play_services_notification_channel_name = 2131623982;
  
  public static final int common_google_play_services_notification_ticker = 2131623983;
  
  public static final int common_google_play_services_unknown_issue = 2131623984;
  
  public static final int common_google_play_services_unsupported_text = 2131623985;
  
  public static final int common_google_play_services_update_button = 2131623986;
  
  public static final int common_google_play_services_update_text = 2131623987;
  
  public static final int common_google_play_services_update_title = 2131623988;
  
  public static final int common_google_play_services_updating_text = 2131623989;
  
  public static final int common_google_play_services_wear_update_text = 2131623990;
  
  public static final int common_open_on_phone = 2131623991;
  
  public static final int common_signin_button_text = 2131623992;
  
  public static final int common_signin_button_text_long = 2131623993;
  
  /**
   * A string-name constant, unrelated to IdResources.doneButton (2131230846). The two classes
   * share no values, since every value here is 2131623936 or more.
   */
  public static final int done = 2131623995;
  
  public static final int fab_transformation_scrim_behavior = 2131623996;
  
  public static final int fab_transformation_sheet_behavior = 2131623997;
  
  /**
   * flash_auto, flash_off and flash_on hold 2131623999, 2131624000 and 2131624001, in text order.
   * 2131623998 before them is skipped.
   */
  public static final int flash_auto = 2131623999;
  
  public static final int flash_off = 2131624000;
  
  public static final int flash_on = 2131624001;
  
  /**
   * Five numbers, 2131624002 to 2131624006, are skipped between flash_on and this field.
   */
  public static final int hello_blank_fragment = 2131624007;
  
  public static final int hello_world = 2131624008;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131624009;
  
  public static final int installation_cancelled = 2131624010;
  
  public static final int installation_failed = 2131624011;
  
  public static final int installing_module = 2131624012;
  
  public static final int loading = 2131624013;
  
  /**
   * low_memory and low_memory_message are adjacent values, 2131624014 and 2131624015.
   */
  public static final int low_memory = 2131624014;
  
  public static final int low_memory_message = 2131624015;
  
  public static final int mtrl_chip_close_icon_content_description = 2131624016;
  
  public static final int multi_mode = 2131624017;
  
  public static final int nav_app_bar_navigate_up_description = 2131624018;
  
  public static final int nav_app_bar_open_drawer_description = 2131624019;
  
  public static final int ok = 2131624020;
  
  public static final int password_toggle_content_description = 2131624021;
  
  public static final int path_password_eye = 2131624022;
  
  public static final int path_password_eye_mask_strike_through = 2131624023;
  
  public static final int path_password_eye_mask_visible = 2131624024;
  
  public static final int path_password_strike_through = 2131624025;
  
  public static final int progress = 2131624026;
  
  /**
   * Comes after 2131624027 is skipped. res_high, res_low and res_standard are consecutive, and
   * resolution_high follows at 2131624031.
   */
  public static final int res_high = 2131624028;
  
  public static final int res_low = 2131624029;
  
  public static final int res_standard = 2131624030;
  
  public static final int resolution_high = 2131624031;
  
  public static final int retry = 2131624032;
  
  public static final int scan = 2131624033;
  
  public static final int scanning = 2131624034;
  
  public static final int search_menu_title = 2131624035;
  
  public static final int single_mode = 2131624036;
  
  /**
   * Largest value in the class. 2147483647 minus 2131624037 is 15859610, so adding a larger offset
   * to any field here overflows int.
   */
  public static final int status_bar_notification_info_overflow = 2131624037;
}
