/*
 * Maps names to fixed int values in one holder class, so other code can use the numbers by name
 * instead of writing them out. Every field is public, static and final, and there are no methods,
 * so nothing here changes once the class is initialized. Most fields get their value in the
 * declaration, while six are declared blank and are assigned in the static block at the end; both
 * kinds fit into one ascending run. Names appear in alphabetical order, and each field holds a
 * larger number than the one before it, so no two names share a value.
 */
package com.scanlibrary;

/**
 * Declared final so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance holds no state because every field is static and is read
 * through the class name.
 */
public final class DrawableIds {
    /**
     * Values climb by exactly one per line from here, from 2131165190 at this field to 2131165275
     * at abc_vector_test: 86 fields over 86 consecutive numbers. A field with a constant
     * initializer like this one is a constant variable under the Java rules. Code compiled against
     * it therefore takes in the number itself, so changing a value here only reaches users once
     * they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    public static final int abc_vector_test = 2131165275;
    /**
     * The extra spaces before the values from here on have no effect. These initializers carry on
     * the same rising sequence, with app_bar_togglers_bg at 2131165276 right after
     * abc_vector_test.
     */
    public static final int app_bar_togglers_bg =   2131165276;
    public static final int avd_hide_password =   2131165277;
    public static final int avd_show_password =   2131165278;
    public static final int back_border =   2131165279;
    public static final int back_bottom_appbar =   2131165280;
    public static final int btn_checkbox_checked_mtrl =   2131165281;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =   2131165282;
    public static final int btn_checkbox_unchecked_mtrl =   2131165283;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =   2131165284;
    public static final int btn_radio_off_mtrl =   2131165285;
    public static final int btn_radio_off_to_on_mtrl_animation =   2131165286;
    public static final int btn_radio_on_mtrl =   2131165287;
    public static final int btn_radio_on_to_off_mtrl_animation =   2131165288;

    /**
     * camera takes 2131165289 and click_button takes 2131165291; the number between them belongs
     * to circle, which is set in the static block.
     */
    public static final int camera =   2131165289;
    /**
     * circle is a blank final with no initializer, so Java requires the static block to assign it
     * exactly once; removing that assignment or adding a second one is a compile error. Because
     * its value is not given in the declaration, it is not a constant variable. It cannot be used
     * as a switch case label or an annotation value, and reading it from another class first runs
     * this class's static initialization.
     */
    public static final int circle;
    public static final int click_button =   2131165291;
    public static final int click_button_bg =   2131165292;
    /**
     * The common_google_signin entries run in name order from icon_dark at 2131165294 to
     * text_light_normal_background at 2131165311, one number apart; the blank lines among them
     * change nothing.
     */
    public static final int common_full_open_on_phone =   2131165293;
    public static final int common_google_signin_btn_icon_dark =   2131165294;
    public static final int common_google_signin_btn_icon_dark_focused =   2131165295;
    public static final int common_google_signin_btn_icon_dark_normal =   2131165296;
    public static final int common_google_signin_btn_icon_dark_normal_background =   2131165297;
    public static final int common_google_signin_btn_icon_disabled =   2131165298;

    public static final int common_google_signin_btn_icon_light =   2131165299;
    public static final int common_google_signin_btn_icon_light_focused =   2131165300;

    public static final int common_google_signin_btn_icon_light_normal =   2131165301;
    public static final int common_google_signin_btn_icon_light_normal_background =   2131165302;
    public static final int common_google_signin_btn_text_dark =   2131165303;

    public static final int common_google_signin_btn_text_dark_focused =   2131165304;
    public static final int common_google_signin_btn_text_dark_normal =   2131165305;
    public static final int common_google_signin_btn_text_dark_normal_background =   2131165306;

    public static final int common_google_signin_btn_text_disabled =   2131165307;
    public static final int common_google_signin_btn_text_light =   2131165308;
    public static final int common_google_signin_btn_text_light_focused =   2131165309;

    public static final int common_google_signin_btn_text_light_normal =   2131165310;
    public static final int common_google_signin_btn_text_light_normal_background =   2131165311;
    public static final int custom_ripple =   2131165312;
    public static final int custom_ripple_overlay =   2131165313;
    public static final int design_bottom_navigation_item_background =   2131165314;
    public static final int design_fab_background =   2131165315;
    public static final int design_ic_visibility =   2131165316;
    public static final int design_ic_visibility_off =   2131165317;
    public static final int design_password_eye =   2131165318;
    public static final int design_snackbar_background =   2131165319;

    /**
     * The ascending order still holds here even though the step is more than one, from
     * design_snackbar_background at 2131165319 to drawable_count_round at 2131165321.
     */
    public static final int drawable_count_round =   2131165321;
    public static final int gallery =   2131165322;

    public static final int googleg_disabled_color_18 =   2131165323;
    public static final int googleg_standard_color_18 =   2131165324;
    /**
     * ic_baseline_arrow_back_24 through ic_baseline_filter_24 hold 2131165325 to 2131165329. The
     * three flash fields below take the next numbers, 2131165330 to 2131165332, but get them from
     * the static block.
     */
    public static final int ic_baseline_arrow_back_24 =   2131165325;
    public static final int ic_baseline_arrow_forward_24 =   2131165326;
    public static final int ic_baseline_close_24 =   2131165327;
    public static final int ic_baseline_crop_24 =   2131165328;
    public static final int ic_baseline_filter_24 =   2131165329;
    /**
     * These three flash fields, and the two grid fields further down, are blank finals like
     * circle, so the same rules apply: exactly one assignment in the static block, and no use
     * where Java needs a compile-time constant.
     */
    public static final int ic_baseline_flash_auto_24;
    public static final int ic_baseline_flash_off_24;
    public static final int ic_baseline_flash_on_24;
    /**
     * ic_baseline_galary sits at 2131165333, between the flash group and the grid group. Name
     * order and number order therefore match across both initializers and static-block
     * assignments.
     */
    public static final int ic_baseline_galary =   2131165333;
    /**
     * grid_off and grid_on get 2131165334 and 2131165335 in the static block, just before
     * ic_baseline_invert_colors_24 at 2131165336.
     */
    public static final int ic_baseline_grid_off_24;
    public static final int ic_baseline_grid_on_24;
    public static final int ic_baseline_invert_colors_24 =   2131165336;
    public static final int ic_baseline_palette_24 =   2131165337;
    public static final int ic_baseline_rotate_left_24 =   2131165338;
    public static final int ic_baseline_rotate_right_24 =   2131165339;
    public static final int ic_baseline_tune_24 =   2131165340;
    public static final int ic_black_and_white =   2131165341;
    public static final int ic_enhamce_image =   2131165342;
    public static final int ic_extend_1 =   2131165343;
    public static final int ic_gray =   2131165344;

    /**
     * ic_image at 2131165345 follows ic_gray at 2131165344; the blank line before it is only
     * layout.
     */
    public static final int ic_image =   2131165345;
    public static final int ic_launcher =   2131165346;
    public static final int ic_launcher_background =   2131165347;
    public static final int ic_mdi_crop =   2131165348;
    public static final int ic_mdi_crop_off =   2131165349;
    public static final int ic_mtrl_chip_checked_black =   2131165350;
    public static final int ic_mtrl_chip_checked_circle =   2131165351;
    public static final int ic_mtrl_chip_close_circle =   2131165352;
    public static final int ic_multi_image =   2131165353;
    public static final int ic_resolution =   2131165354;
    public static final int ic_single =   2131165355;
    public static final int line_view =   2131165357;
    public static final int mtrl_snackbar_background =   2131165358;
    public static final int mtrl_tabs_default_indicator =   2131165359;
    public static final int navigation_empty_icon =   2131165360;
    /**
     * The notification entries run from notification_action_background at 2131165361 to
     * notify_panel_notification_icon_bg at 2131165372. notification_ sorts before notify_ because
     * i comes before y, and the numbers follow that same order.
     */
    public static final int notification_action_background =   2131165361;
    public static final int notification_bg =   2131165362;
    public static final int notification_bg_low =   2131165363;
    public static final int notification_bg_low_normal =   2131165364;
    public static final int notification_bg_low_pressed =   2131165365;
    public static final int notification_bg_normal =   2131165366;
    public static final int notification_bg_normal_pressed =   2131165367;
    public static final int notification_icon_background =   2131165368;
    public static final int notification_template_icon_bg =   2131165369;
    public static final int notification_template_icon_low_bg =   2131165370;
    public static final int notification_tile_bg =   2131165371;
    public static final int notify_panel_notification_icon_bg =   2131165372;
    public static final int number_of_pages =   2131165373;
    public static final int progress =   2131165374;

    public static final int tooltip_frame_dark =   2131165376;
    public static final int tooltip_frame_light =   2131165377;
    /**
     * vignette holds 2131165378, the largest value in the class, and it is also the name that
     * sorts last.
     */
    public static final int vignette =   2131165378;

    static {
        // Runs once, during class initialization, and gives the six blank finals their values.
        // Each value slots between its alphabetical neighbours, so circle at 2131165290 lands
        // between camera at 2131165289 and click_button at 2131165291.
        circle = 2131165290;
        // The flash fields take three consecutive numbers in the name order auto, off, on, which
        // matches their declaration order above.
        ic_baseline_flash_auto_24 = 2131165330;
        ic_baseline_flash_off_24 = 2131165331;
        ic_baseline_flash_on_24 = 2131165332;
        // grid_off sorts before grid_on by name, so it takes the smaller of the two numbers,
        // 2131165334 against 2131165335.
        ic_baseline_grid_off_24 = 2131165334;
        ic_baseline_grid_on_24 = 2131165335;
    }
}
