/*
 * Gives each dimension resource a Java name bound to a fixed int value, so other code can pass the
 * constant instead of writing the number. Every value in the class has the high bits 0x7f06. The
 * fields are not listed in numeric order, so where a line sits says nothing about its value. Each
 * field is a compile-time constant, so javac copies the number into every class that reads it, and
 * a changed value reaches callers only after they are recompiled. There are no methods and no
 * state besides these constants.
 */
package app.res;

/**
 * 资源dimension的id类
 */
public final class DimenIds {

    /**
     * From here to abc_button_inset_vertical_material the values count up by one, from 0x7f06025a
     * to 0x7f06026b: eighteen values in a row.
     */
    public static final int abc_action_bar_default_height_material = 0x7f06025a;
    public static final int abc_action_bar_default_padding_end_material = 0x7f06025b;
    public static final int abc_action_bar_default_padding_start_material = 0x7f06025c;
    public static final int abc_action_bar_elevation_material = 0x7f06025d;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06025e;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f06025f;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f060260;
    public static final int abc_action_bar_stacked_max_height = 0x7f060261;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f060262;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f060263;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060264;
    public static final int abc_action_button_min_height_material = 0x7f060265;
    public static final int abc_action_button_min_width_material = 0x7f060266;
    public static final int abc_action_button_min_width_overflow_material = 0x7f060267;
    public static final int abc_alert_dialog_button_bar_height = 0x7f060268;
    public static final int abc_alert_dialog_button_dimen = 0x7f060269;
    public static final int abc_button_inset_horizontal_material = 0x7f06026a;
    public static final int abc_button_inset_vertical_material = 0x7f06026b;
    /**
     * The numbering jumps here. abc_switch_padding is 0x7f060293, and the text size fields after
     * it go up by one to 0x7f0602a5, the top of this low block.
     */
    public static final int abc_switch_padding = 0x7f060293;
    public static final int abc_text_size_body_1_material = 0x7f060294;
    public static final int abc_text_size_body_2_material = 0x7f060295;
    public static final int abc_text_size_button_material = 0x7f060296;
    public static final int abc_text_size_caption_material = 0x7f060297;
    public static final int abc_text_size_display_1_material = 0x7f060298;
    public static final int abc_text_size_display_2_material = 0x7f060299;
    public static final int abc_text_size_display_3_material = 0x7f06029a;
    public static final int abc_text_size_display_4_material = 0x7f06029b;
    public static final int abc_text_size_headline_material = 0x7f06029c;
    public static final int abc_text_size_large_material = 0x7f06029d;
    public static final int abc_text_size_medium_material = 0x7f06029e;
    public static final int abc_text_size_menu_header_material = 0x7f06029f;
    public static final int abc_text_size_menu_material = 0x7f0602a0;
    public static final int abc_text_size_small_material = 0x7f0602a1;
    public static final int abc_text_size_subhead_material = 0x7f0602a2;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0602a3;
    public static final int abc_text_size_title_material = 0x7f0602a4;
    public static final int abc_text_size_title_material_toolbar = 0x7f0602a5;
    /**
     * These two drop back to 0x7f060258 and 0x7f060259, just below the first field of the class.
     * Together with the scattered groups below, the fields take every value from 0x7f060258 to
     * 0x7f0602a5 exactly once: 78 values with no repeats.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f060258;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f060259;
    /**
     * 0x7f06026c and 0x7f06026d follow straight on from abc_button_inset_vertical_material at
     * 0x7f06026b.
     */
    public static final int abc_button_padding_horizontal_material = 0x7f06026c;
    public static final int abc_button_padding_vertical_material = 0x7f06026d;
    /**
     * This group runs by one from 0x7f060270 to 0x7f060280. The two values just before it,
     * 0x7f06026e and 0x7f06026f, belong to abc_cascading_menus_min_smallest_width and
     * abc_config_prefDialogWidth further down.
     */
    public static final int abc_control_corner_material = 0x7f060270;
    public static final int abc_control_inset_material = 0x7f060271;
    public static final int abc_control_padding_material = 0x7f060272;
    public static final int abc_dialog_corner_radius_material = 0x7f060273;
    public static final int abc_dialog_fixed_height_major = 0x7f060274;
    public static final int abc_dialog_fixed_height_minor = 0x7f060275;
    public static final int abc_dialog_fixed_width_major = 0x7f060276;
    public static final int abc_dialog_fixed_width_minor = 0x7f060277;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060278;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f060279;
    public static final int abc_dialog_min_width_major = 0x7f06027a;
    public static final int abc_dialog_min_width_minor = 0x7f06027b;
    public static final int abc_dialog_padding_material = 0x7f06027c;
    public static final int abc_dialog_padding_top_material = 0x7f06027d;
    public static final int abc_dialog_title_divider_material = 0x7f06027e;
    public static final int abc_disabled_alpha_material_dark = 0x7f06027f;
    public static final int abc_disabled_alpha_material_light = 0x7f060280;
    /**
     * This group starts at 0x7f060284, not right after 0x7f060280, because 0x7f060281 to
     * 0x7f060283 go to the abc_dropdownitem fields further down.
     */
    public static final int abc_edit_text_inset_bottom_material = 0x7f060284;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f060285;
    public static final int abc_edit_text_inset_top_material = 0x7f060286;
    public static final int abc_floating_window_z = 0x7f060287;
    public static final int abc_list_item_height_large_material = 0x7f060288;
    public static final int abc_list_item_height_material = 0x7f060289;
    public static final int abc_list_item_height_small_material = 0x7f06028a;
    public static final int abc_list_item_padding_horizontal_material = 0x7f06028b;
    public static final int abc_panel_menu_list_width = 0x7f06028c;
    public static final int abc_progress_bar_height_material = 0x7f06028d;
    /**
     * This group takes 0x7f060290 to 0x7f060292. The two values before them, 0x7f06028e and
     * 0x7f06028f, are the abc_search_view fields further down.
     */
    public static final int abc_seekbar_track_background_height_material = 0x7f060290;
    public static final int abc_seekbar_track_progress_height_material = 0x7f060291;
    public static final int abc_select_dialog_padding_start_material = 0x7f060292;
    /**
     * 0x7f060389 and 0x7f06038a continue the notification run that starts at
     * notification_action_icon_size (0x7f06037c), even though they are written above it.
     */
    public static final int notification_top_pad = 0x7f060389;
    public static final int notification_top_pad_large_text = 0x7f06038a;
    /**
     * This pair sits at 0x7f0602fe and 0x7f0602ff, apart from the next group, which runs by one
     * from 0x7f060305 to 0x7f06030b.
     */
    public static final int disabled_alpha_material_dark = 0x7f0602fe;
    public static final int disabled_alpha_material_light = 0x7f0602ff;
    public static final int highlight_alpha_material_colored = 0x7f060305;
    public static final int highlight_alpha_material_dark = 0x7f060306;
    public static final int highlight_alpha_material_light = 0x7f060307;
    public static final int hint_alpha_material_dark = 0x7f060308;
    public static final int hint_alpha_material_light = 0x7f060309;
    public static final int hint_pressed_alpha_material_dark = 0x7f06030a;
    public static final int hint_pressed_alpha_material_light = 0x7f06030b;
    /**
     * Thirteen fields count up from 0x7f06037c to 0x7f060388. Adding the two notification_top_pad
     * fields above gives one unbroken run ending at 0x7f06038a.
     */
    public static final int notification_action_icon_size = 0x7f06037c;
    public static final int notification_action_text_size = 0x7f06037d;
    public static final int notification_big_circle_margin = 0x7f06037e;
    public static final int notification_content_margin_start = 0x7f06037f;
    public static final int notification_large_icon_height = 0x7f060380;
    public static final int notification_large_icon_width = 0x7f060381;
    public static final int notification_main_column_padding_top = 0x7f060382;
    public static final int notification_media_narrow_margin = 0x7f060383;
    public static final int notification_right_icon_size = 0x7f060384;
    public static final int notification_right_side_padding_top = 0x7f060385;
    public static final int notification_small_icon_background_padding = 0x7f060386;
    public static final int notification_small_icon_size_as_large = 0x7f060387;
    public static final int notification_subtext_size = 0x7f060388;
    /**
     * Seven values, from 0x7f0602cb to 0x7f0602d1, each one above the last.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0602cb;
    public static final int compat_button_inset_vertical_material = 0x7f0602cc;
    public static final int compat_button_padding_horizontal_material = 0x7f0602cd;
    public static final int compat_button_padding_vertical_material = 0x7f0602ce;
    public static final int compat_control_corner_material = 0x7f0602cf;
    public static final int compat_notification_large_icon_max_height = 0x7f0602d0;
    public static final int compat_notification_large_icon_max_width = 0x7f0602d1;
    /**
     * These fill 0x7f06028e and 0x7f06028f inside the 0x7f060258 to 0x7f0602a5 block.
     */
    public static final int abc_search_view_preferred_height = 0x7f06028e;
    public static final int abc_search_view_preferred_width = 0x7f06028f;
    /**
     * These fill 0x7f060281 to 0x7f060283 inside that same block.
     */
    public static final int abc_dropdownitem_icon_width = 0x7f060281;
    public static final int abc_dropdownitem_text_padding_left = 0x7f060282;
    public static final int abc_dropdownitem_text_padding_right = 0x7f060283;
    /**
     * This fills 0x7f06026f. The last field of the class fills the value just below it,
     * 0x7f06026e.
     */
    public static final int abc_config_prefDialogWidth = 0x7f06026f;
    /**
     * Eight values from 0x7f0603a3 to 0x7f0603aa, the highest numbers in the class.
     */
    public static final int tooltip_corner_radius = 0x7f0603a3;
    public static final int tooltip_horizontal_padding = 0x7f0603a4;
    public static final int tooltip_margin = 0x7f0603a5;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0603a6;
    public static final int tooltip_precise_anchor_threshold = 0x7f0603a7;
    public static final int tooltip_vertical_padding = 0x7f0603a8;
    public static final int tooltip_y_offset_non_touch = 0x7f0603a9;
    public static final int tooltip_y_offset_touch = 0x7f0603aa;
    /**
     * 0x7f06026e completes the low block, yet it is written at the end of the list. A new field's
     * value therefore has to be checked against the whole class, not only against its neighbours.
     */
    public static final int abc_cascading_menus_min_smallest_width = 0x7f06026e;
}
