/*
 * Maps drawable names to int ids, one public static final field per name, with no methods. Every
 * value starts with 0x7f08, and the low part rises in step with the alphabetical order of the
 * names. Fields given a value in their declaration are compile-time constants, and javac copies
 * them into each class that reads them. Blank finals are filled by the static block when the class
 * is first initialized, and readers load them from the field at run time. Nothing in the class
 * changes an id after that, so callers only read them.
 */
package app.resources;

/**
 * Drawable resource ids. Entries assigned in the static block are not
 * compile-time constants.
 */
public final class DrawableIds {
  /**
   * Blank final: it gets 0x7f08000c in the static block, the lowest id in the table. The compiler
   * rejects the class unless that block assigns it exactly once.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;

  /**
   * Constant initializer, so a reference to this field compiles to the literal 0x7f08000d in the
   * calling class. A new value here reaches callers only after they are recompiled.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08000d;

  /**
   * Its id 0x7f08000e directly follows the constant 0x7f08000d above, so the ids stay one apart
   * whether a field is assigned here or in the static block.
   */
  public static final int abc_btn_borderless_material;

  public static final int abc_btn_check_material;

  public static final int abc_btn_check_material_anim;

  /**
   * The _000 and _015 entries take 0x7f080011 and 0x7f080012, right after
   * abc_btn_check_material_anim at 0x7f080010 from the static block.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080011;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080012;

  public static final int abc_btn_colored_material;

  public static final int abc_btn_default_mtrl_shape;

  public static final int abc_btn_radio_material;

  public static final int abc_btn_radio_material_anim;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080017;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080018;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080019;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001a;

  public static final int abc_cab_background_internal_bg;

  public static final int abc_cab_background_top_material;

  public static final int abc_cab_background_top_mtrl_alpha;

  public static final int abc_control_background_material = 0x7f08001e;

  public static final int abc_dialog_material_background;

  public static final int abc_edit_text_material;

  public static final int abc_ic_ab_back_material;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080022;

  public static final int abc_ic_clear_material = 0x7f080023;

  public static final int abc_ic_commit_search_api_mtrl_alpha;

  public static final int abc_ic_go_search_api_material = 0x7f080025;

  public static final int abc_ic_menu_copy_mtrl_am_alpha;

  public static final int abc_ic_menu_cut_mtrl_alpha;

  public static final int abc_ic_menu_overflow_material = 0x7f080028;

  public static final int abc_ic_menu_paste_mtrl_am_alpha;

  public static final int abc_ic_menu_selectall_mtrl_alpha;

  public static final int abc_ic_menu_share_mtrl_alpha;

  public static final int abc_ic_search_api_material = 0x7f08002c;

  public static final int abc_ic_voice_search_api_material = 0x7f08002d;

  public static final int abc_item_background_holo_dark = 0x7f08002e;

  public static final int abc_item_background_holo_light = 0x7f08002f;

  public static final int abc_list_divider_material = 0x7f080030;

  public static final int abc_list_divider_mtrl_alpha;

  public static final int abc_list_focused_holo = 0x7f080032;

  public static final int abc_list_longpressed_holo = 0x7f080033;

  public static final int abc_list_pressed_holo_dark = 0x7f080034;

  public static final int abc_list_pressed_holo_light = 0x7f080035;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080036;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080037;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080038;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080039;

  public static final int abc_list_selector_holo_dark = 0x7f08003a;

  public static final int abc_list_selector_holo_light = 0x7f08003b;

  /**
   * Gets 0x7f08003c in the static block, one past the constant abc_list_selector_holo_light at
   * 0x7f08003b.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult;

  public static final int abc_popup_background_mtrl_mult;

  public static final int abc_ratingbar_indicator_material;

  public static final int abc_ratingbar_material;

  public static final int abc_ratingbar_small_material;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080041;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080043;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080044;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080045;

  public static final int abc_seekbar_thumb_material;

  public static final int abc_seekbar_tick_mark_material;

  public static final int abc_seekbar_track_material;

  public static final int abc_spinner_mtrl_am_alpha;

  public static final int abc_spinner_textfield_background_material;

  public static final int abc_star_black_48dp;

  public static final int abc_star_half_black_48dp;

  public static final int abc_switch_thumb_material;

  public static final int abc_switch_track_mtrl_alpha;

  public static final int abc_tab_indicator_material;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080050;

  public static final int abc_text_cursor_material;

  public static final int abc_text_select_handle_left_mtrl;

  public static final int abc_text_select_handle_middle_mtrl;

  public static final int abc_text_select_handle_right_mtrl;

  public static final int abc_textfield_activated_mtrl_alpha;

  public static final int abc_textfield_default_mtrl_alpha;

  public static final int abc_textfield_search_activated_mtrl_alpha;

  public static final int abc_textfield_search_default_mtrl_alpha;

  public static final int abc_textfield_search_material;

  /**
   * Ends the consecutive abc_ run at 0x7f08005a. The next id, for btn_checkbox_checked_mtrl, jumps
   * to 0x7f08006f, so no field here holds the values in between.
   */
  public static final int abc_vector_test = 0x7f08005a;

  public static final int btn_checkbox_checked_mtrl = 0x7f08006f;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080070;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080071;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080072;

  public static final int btn_radio_off_mtrl = 0x7f080073;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080074;

  public static final int btn_radio_on_mtrl = 0x7f080075;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080076;

  /**
   * The notification_ ids start at 0x7f080119, after btn_radio_on_to_off_mtrl_animation at
   * 0x7f080076, and then run one apart through 0x7f080124.
   */
  public static final int notification_action_background = 0x7f080119;

  public static final int notification_bg = 0x7f08011a;

  public static final int notification_bg_low = 0x7f08011b;

  public static final int notification_bg_low_normal = 0x7f08011c;

  public static final int notification_bg_low_pressed = 0x7f08011d;

  public static final int notification_bg_normal = 0x7f08011e;

  public static final int notification_bg_normal_pressed = 0x7f08011f;

  public static final int notification_icon_background = 0x7f080120;

  public static final int notification_template_icon_bg = 0x7f080121;

  public static final int notification_template_icon_low_bg = 0x7f080122;

  public static final int notification_tile_bg = 0x7f080123;

  public static final int notify_panel_notification_icon_bg = 0x7f080124;

  /**
   * These last two ids, 0x7f08013b and 0x7f08013c, are the highest in the table.
   */
  public static final int tooltip_frame_dark = 0x7f08013b;

  public static final int tooltip_frame_light = 0x7f08013c;

  static {
    // Runs once, when the class is initialized, and fills each blank final declared above, in the
    // same order as the declarations. Reading any of these fields triggers that initialization.
    // Because their values are not constant expressions, none of them can serve as a case label in
    // a switch.
    abc_ab_share_pack_mtrl_alpha = 0x7f08000c;
    abc_btn_borderless_material = 0x7f08000e;
    abc_btn_check_material = 0x7f08000f;
    abc_btn_check_material_anim = 0x7f080010;
    abc_btn_colored_material = 0x7f080013;
    abc_btn_default_mtrl_shape = 0x7f080014;
    abc_btn_radio_material = 0x7f080015;
    abc_btn_radio_material_anim = 0x7f080016;
    abc_cab_background_internal_bg = 0x7f08001b;
    abc_cab_background_top_material = 0x7f08001c;
    abc_cab_background_top_mtrl_alpha = 0x7f08001d;
    abc_dialog_material_background = 0x7f08001f;
    abc_edit_text_material = 0x7f080020;
    abc_ic_ab_back_material = 0x7f080021;
    abc_ic_commit_search_api_mtrl_alpha = 0x7f080024;
    abc_ic_menu_copy_mtrl_am_alpha = 0x7f080026;
    abc_ic_menu_cut_mtrl_alpha = 0x7f080027;
    abc_ic_menu_paste_mtrl_am_alpha = 0x7f080029;
    abc_ic_menu_selectall_mtrl_alpha = 0x7f08002a;
    abc_ic_menu_share_mtrl_alpha = 0x7f08002b;
    abc_list_divider_mtrl_alpha = 0x7f080031;
    abc_menu_hardkey_panel_mtrl_mult = 0x7f08003c;
    abc_popup_background_mtrl_mult = 0x7f08003d;
    abc_ratingbar_indicator_material = 0x7f08003e;
    abc_ratingbar_material = 0x7f08003f;
    abc_ratingbar_small_material = 0x7f080040;
    // The id jumps from 0x7f080040 to 0x7f080046 because the five abc_scrubber_ fields, 0x7f080041
    // through 0x7f080045, are assigned in their declarations instead.
    abc_seekbar_thumb_material = 0x7f080046;
    abc_seekbar_tick_mark_material = 0x7f080047;
    abc_seekbar_track_material = 0x7f080048;
    abc_spinner_mtrl_am_alpha = 0x7f080049;
    abc_spinner_textfield_background_material = 0x7f08004a;
    abc_star_black_48dp = 0x7f08004b;
    abc_star_half_black_48dp = 0x7f08004c;
    abc_switch_thumb_material = 0x7f08004d;
    abc_switch_track_mtrl_alpha = 0x7f08004e;
    abc_tab_indicator_material = 0x7f08004f;
    // 0x7f080050 is skipped here because the constant abc_tab_indicator_mtrl_alpha holds it.
    abc_text_cursor_material = 0x7f080051;
    abc_text_select_handle_left_mtrl = 0x7f080052;
    abc_text_select_handle_middle_mtrl = 0x7f080053;
    abc_text_select_handle_right_mtrl = 0x7f080054;
    abc_textfield_activated_mtrl_alpha = 0x7f080055;
    abc_textfield_default_mtrl_alpha = 0x7f080056;
    abc_textfield_search_activated_mtrl_alpha = 0x7f080057;
    abc_textfield_search_default_mtrl_alpha = 0x7f080058;
    // Last assignment, at 0x7f080059. The next id in order, 0x7f08005a, is the constant
    // abc_vector_test. A new blank final field needs its own assignment in this block, or the
    // class fails to compile.
    abc_textfield_search_material = 0x7f080059;
  }
}
