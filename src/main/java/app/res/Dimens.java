/*
 * Holds named int constants for other code to use as fixed keys; nothing here computes, reads or
 * changes them at runtime. Most fields get their value in their declaration. The rest are blank
 * finals that the static block at the bottom fills in, so each of those names appears twice in the
 * file. In declaration order, with the static assignments slotted into place, the values rise
 * strictly from 2131099648 to 2131100782, so no two names share a value. The only shared state is
 * these class-level finals, which are fixed once class initialization finishes.
 */
package app.res;

/**
 * Declared abstract, so no instance can be made with new; it has no instance members, and every
 * field is a public static final int read by name.
 */
public abstract class Dimens {
    /**
     * Blank final: its value, 2131099648, is set in the static block below rather than here. That
     * makes it a plain static field, not a compile-time constant. Each read goes through the field
     * at runtime and first triggers initialization of this class. It cannot appear as a switch
     * case label or an annotation value, which both need constant expressions.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    /**
     * Initialized in its declaration with a literal, so it is a compile-time constant. javac
     * copies 2131099649 into every class that reads it, and those classes keep the old number
     * until they are recompiled if this value is ever changed.
     */
    public static final int abc_config_prefDialogWidth = 2131099649;
    public static final int abc_dialog_corner_radius_material = 2131099650;
    public static final int abc_dialog_fixed_height_major = 2131099651;
    public static final int abc_dialog_fixed_height_minor = 2131099652;
    public static final int abc_dialog_fixed_width_major = 2131099653;
    public static final int abc_dialog_fixed_width_minor = 2131099654;
    /**
     * The sequence is not contiguous: the previous field holds 2131099654 and this one 2131099657,
     * so 2131099655 and 2131099656 belong to no name here. Code must not derive one constant from
     * another by adding an offset.
     */
    public static final int abc_dialog_padding_top_material = 2131099657;
    public static final int abc_dialog_title_divider_material = 2131099658;
    /**
     * The three star sizes take consecutive values 2131099659, 2131099660 and 2131099661 in big,
     * medium, small order; the numbers follow the alphabetical field order, not the size order.
     */
    public static final int abc_star_big = 2131099659;
    public static final int abc_star_medium = 2131099660;
    public static final int abc_star_small = 2131099661;
    public static final int abc_text_size_body_1_material = 2131099662;
    public static final int abc_text_size_body_2_material = 2131099663;
    public static final int abc_text_size_button_material = 2131099664;
    public static final int abc_text_size_caption_material = 2131099665;
    /**
     * Numbering jumps from 2131099665 on the line above to 2131100309 here, a gap of 644, so the
     * abc-prefixed and sesl-prefixed names sit in separate number ranges.
     */
    public static final int sesl_action_bar_background_divider_height = 2131100309;
    public static final int sesl_action_bar_content_inset = 2131100310;
    public static final int sesl_action_bar_content_inset_with_nav = 2131100311;
    public static final int sesl_action_bar_default_height = 2131100312;
    public static final int sesl_action_bar_elevation = 2131100313;
    /**
     * Three blank finals in a row. The static block gives them 2131100314, 2131100315 and
     * 2131100316, which lie between 2131100313 above and 2131100317 below. Mixing declaration
     * styles therefore keeps the ascending order intact.
     */
    public static final int sesl_action_bar_height_with_padding;
    public static final int sesl_action_bar_last_padding;
    public static final int sesl_action_bar_overflow_padding_end;
    public static final int sesl_action_bar_overflow_padding_start = 2131100317;
    /**
     * Filled in the static block with 2131100318 and, on the next line, 2131100319, between the
     * inline 2131100317 above and 2131100320 below.
     */
    public static final int sesl_action_bar_overflow_side_padding;
    public static final int sesl_action_bar_top_padding;
    public static final int sesl_action_button_icon_size = 2131100320;
    public static final int sesl_action_button_min_width = 2131100321;
    public static final int sesl_action_button_padding_horizontal = 2131100322;
    /**
     * Gets 2131100323 from the static block, the one value missing between 2131100322 above and
     * 2131100324 below.
     */
    public static final int sesl_action_button_side_padding;
    public static final int sesl_action_item_icon_show_button_background_padding_horizontal = 2131100324;
    public static final int sesl_action_item_show_button_background_inset_horizontal = 2131100325;
    public static final int sesl_action_item_show_button_background_inset_vertical = 2131100326;
    public static final int sesl_action_item_show_button_background_padding_horizontal = 2131100327;
    public static final int sesl_action_menu_item_text_ripple_radius = 2131100328;
    public static final int sesl_alert_dialog_button_bar_height = 2131100329;
    public static final int sesl_ambient_shadow_alpha_dark = 2131100330;
    public static final int sesl_ambient_shadow_alpha_light = 2131100331;
    public static final int sesl_appbar_bottom_padding = 2131100332;
    /**
     * Jumps from 2131100332 to 2131100341, leaving eight numbers unnamed in this class.
     */
    public static final int sesl_background_dim = 2131100341;
    /**
     * Both badge widths are blank finals set to 2131100342 and 2131100343, after which the next
     * inline value leaps to 2131100374.
     */
    public static final int sesl_badge_additional_width;
    public static final int sesl_badge_default_width;
    public static final int sesl_button_corner_radius = 2131100374;
    public static final int sesl_button_inset_horizontal = 2131100375;
    public static final int sesl_button_inset_vertical = 2131100376;
    public static final int sesl_button_padding_horizontal = 2131100377;
    public static final int sesl_button_padding_vertical = 2131100378;
    public static final int sesl_button_text_size = 2131100379;
    /**
     * Assigned 2131100380 in the static block. The next declaration resumes at 2131100385.
     */
    public static final int sesl_checked_text_padding;
    /**
     * Holds 2131100385, distinct from the abc_config_prefDialogWidth value 2131099649 despite the
     * matching suffix. The two names are not interchangeable.
     */
    public static final int sesl_config_prefDialogWidth = 2131100385;
    public static final int sesl_context_menu_title_bottom_padding = 2131100387;
    public static final int sesl_context_menu_title_end_padding = 2131100388;
    public static final int sesl_context_menu_title_start_padding = 2131100389;
    public static final int sesl_context_menu_title_text_size = 2131100390;
    public static final int sesl_context_menu_title_top_padding = 2131100391;
    public static final int sesl_control_corner = 2131100392;
    public static final int sesl_control_inset = 2131100393;
    public static final int sesl_control_padding = 2131100394;
    public static final int sesl_description_text_size = 2131100426;
    public static final int sesl_dialog_background_corner_radius = 2131100435;
    public static final int sesl_dialog_background_inset_horizontal = 2131100436;
    public static final int sesl_dialog_background_inset_vertical = 2131100437;
    public static final int sesl_dialog_body_text_line_spacing_extra = 2131100438;
    public static final int sesl_dialog_body_text_margin_end = 2131100439;
    public static final int sesl_dialog_body_text_margin_start = 2131100440;
    /**
     * Assigned 2131100441 in the static block, between the inline 2131100440 and 2131100442 around
     * it.
     */
    public static final int sesl_dialog_body_text_padding_bottom;
    public static final int sesl_dialog_body_text_padding_top = 2131100442;
    public static final int sesl_dialog_body_text_scroll_margin_bottom = 2131100443;
    public static final int sesl_dialog_body_text_scroll_margin_top = 2131100444;
    public static final int sesl_dialog_body_text_scroll_padding_end;
    public static final int sesl_dialog_body_text_scroll_padding_start;
    public static final int sesl_dialog_body_text_size;
    public static final int sesl_dialog_button_bar_margin_bottom;
    public static final int sesl_dialog_button_bar_padding_bottom;
    public static final int sesl_dialog_button_bar_padding_horizontal;
    public static final int sesl_dialog_button_min_height = 2131100451;
    public static final int sesl_dialog_button_min_width = 2131100452;
    public static final int sesl_dialog_button_padding_horizontal = 2131100453;
    public static final int sesl_dialog_button_padding_horizontal_with_three_button = 2131100454;
    public static final int sesl_dialog_button_padding_vertical = 2131100455;
    public static final int sesl_dialog_button_shape_corner = 2131100456;
    public static final int sesl_dialog_button_shape_inset_horizontal = 2131100457;
    public static final int sesl_dialog_button_shape_inset_vertical = 2131100458;
    public static final int sesl_dialog_button_shape_padding_horizontal = 2131100459;
    public static final int sesl_dialog_button_show_background_inset_horizontal = 2131100460;
    public static final int sesl_dialog_button_show_background_inset_vertical = 2131100461;
    /**
     * Takes 2131100462 from the static block, between 2131100461 and the three-button variant's
     * 2131100463.
     */
    public static final int sesl_dialog_button_text_size;
    public static final int sesl_dialog_button_text_size_with_three_button = 2131100463;
    /**
     * These four dialog sizes hold 2131100464 to 2131100467 and do not equal the similarly named
     * abc dialog values 2131099651 to 2131099654 near the top.
     */
    public static final int sesl_dialog_fixed_height_major = 2131100464;
    public static final int sesl_dialog_fixed_height_minor = 2131100465;
    public static final int sesl_dialog_fixed_width_major = 2131100466;
    public static final int sesl_dialog_fixed_width_minor = 2131100467;
    public static final int sesl_dialog_list_padding_bottom_no_buttons = 2131100468;
    public static final int sesl_dialog_list_padding_top_no_title = 2131100469;
    public static final int sesl_dialog_min_width_major = 2131100470;
    public static final int sesl_dialog_min_width_minor = 2131100471;
    public static final int sesl_dialog_padding = 2131100472;
    /**
     * Blank final given 2131100473, between 2131100472 and 2131100474.
     */
    public static final int sesl_dialog_padding_horizontal;
    public static final int sesl_dialog_padding_top = 2131100474;
    public static final int sesl_dialog_padding_vertical = 2131100475;
    public static final int sesl_dialog_title_padding_bottom;
    public static final int sesl_dialog_title_padding_top;
    public static final int sesl_dialog_title_text_size;
    public static final int sesl_dialog_width_with_large_screen = 2131100479;
    public static final int sesl_dialog_window_elevation = 2131100480;
    public static final int sesl_disabled_color_alpha = 2131100481;
    public static final int sesl_dropdown_list_item_min_width = 2131100484;
    public static final int sesl_edit_text_inset_bottom_material = 2131100485;
    public static final int sesl_edit_text_inset_horizontal_material = 2131100486;
    public static final int sesl_edit_text_inset_top_material = 2131100487;
    public static final int sesl_edit_text_size = 2131100488;
    /**
     * The three go_to_top fields get 2131100496 to 2131100498 in the static block. The next
     * declared value is 2131100500, so 2131100499 is unnamed here.
     */
    public static final int sesl_go_to_top_elevation;
    public static final int sesl_go_to_top_scrollable_view_gap;
    public static final int sesl_go_to_top_scrollable_view_size;
    public static final int sesl_hover_popup_corner_radius = 2131100500;
    public static final int sesl_hover_popup_elevation = 2131100501;
    public static final int sesl_hover_popup_padding_bottom = 2131100502;
    public static final int sesl_hover_popup_padding_left = 2131100503;
    public static final int sesl_hover_popup_padding_right = 2131100504;
    public static final int sesl_hover_popup_padding_top = 2131100505;
    public static final int sesl_hover_popup_text_size = 2131100506;
    /**
     * Receives 2131100507, one above the inline 2131100506 before it.
     */
    public static final int sesl_hover_tooltip_popup_area_margin;
    public static final int sesl_hover_tooltip_popup_bottom_margin = 2131100508;
    public static final int sesl_hover_tooltip_popup_left_margin = 2131100509;
    /**
     * Assigned 2131100510, between the left margin 2131100509 and the top margin 2131100511.
     */
    public static final int sesl_hover_tooltip_popup_right_margin;
    public static final int sesl_hover_tooltip_popup_top_margin = 2131100511;
    public static final int sesl_list_divider_height = 2131100520;
    public static final int sesl_list_divider_inset = 2131100521;
    public static final int sesl_list_dropdown_item_start_padding = 2131100522;
    public static final int sesl_list_image_end_padding = 2131100523;
    public static final int sesl_list_item_padding_end = 2131100524;
    public static final int sesl_list_item_padding_horizontal = 2131100525;
    /**
     * The dot badge margins take 2131100526 and 2131100527 in the static block, inside an
     * otherwise inline run from 2131100520 to 2131100538.
     */
    public static final int sesl_list_menu_item_dot_badge_end_margin;
    public static final int sesl_list_menu_item_dot_badge_top_margin;
    public static final int sesl_list_preferred_item_height = 2131100528;
    public static final int sesl_list_preferred_item_height_small = 2131100529;
    public static final int sesl_list_primary_text_size = 2131100530;
    public static final int sesl_list_secondary_text_size = 2131100531;
    public static final int sesl_list_subheader_min_height = 2131100532;
    public static final int sesl_list_subheader_padding_bottom = 2131100533;
    public static final int sesl_list_subheader_padding_top = 2131100534;
    public static final int sesl_list_subheader_text_size = 2131100535;
    public static final int sesl_list_switch_sreen_start_padding = 2131100536;
    public static final int sesl_list_widget_end_padding = 2131100537;
    public static final int sesl_list_widget_start_padding = 2131100538;
    public static final int sesl_menu_item_badge_end_margin = 2131100541;
    /**
     * Badge size and text size are blank finals set to 2131100542 and 2131100543, between the end
     * margin 2131100541 and top margin 2131100544.
     */
    public static final int sesl_menu_item_badge_size;
    public static final int sesl_menu_item_badge_text_size;
    public static final int sesl_menu_item_badge_top_margin = 2131100544;
    public static final int sesl_menu_item_number_badge_end_margin;
    public static final int sesl_menu_item_number_badge_top_margin;
    public static final int sesl_menu_popup_bottom_margin;
    public static final int sesl_menu_popup_bottom_padding = 2131100548;
    /**
     * Set to 2131100549, between 2131100548 and 2131100550.
     */
    public static final int sesl_menu_popup_corner_radius;
    public static final int sesl_menu_popup_elevation = 2131100550;
    public static final int sesl_menu_popup_max_height = 2131100551;
    public static final int sesl_menu_popup_max_height_mobile_keyboard = 2131100552;
    /**
     * Set to 2131100553 in the static block; 168 likewise gets 2131100558 between 2131100557 and
     * 2131100559.
     */
    public static final int sesl_menu_popup_offset_horizontal;
    public static final int sesl_menu_popup_offset_vertical = 2131100554;
    public static final int sesl_menu_popup_scale_anim_pivot_x = 2131100555;
    public static final int sesl_menu_popup_scale_anim_pivot_y = 2131100556;
    public static final int sesl_menu_popup_stroke_width = 2131100557;
    public static final int sesl_menu_popup_top_margin;
    public static final int sesl_menu_popup_top_padding = 2131100559;
    public static final int sesl_more_show_button_background_inset_left = 2131100560;
    public static final int sesl_more_show_button_background_inset_right = 2131100561;
    /**
     * Gets 2131100570, isolated between 2131100561 above and 2131100595 below, with wide unnamed
     * ranges on both sides.
     */
    public static final int sesl_navigation_bar_height;
    public static final int sesl_overflow_button_min_width = 2131100595;
    public static final int sesl_panel_menu_list_width = 2131100596;
    public static final int sesl_popup_menu_divider_bottom_margin = 2131100599;
    public static final int sesl_popup_menu_divider_end_margin = 2131100600;
    public static final int sesl_popup_menu_divider_start_margin = 2131100601;
    public static final int sesl_popup_menu_divider_top_margin = 2131100602;
    /**
     * Assigned 2131100603, between the divider top margin 2131100602 and item bottom padding
     * 2131100604.
     */
    public static final int sesl_popup_menu_first_last_item_vertical_edge_padding;
    public static final int sesl_popup_menu_item_bottom_padding = 2131100604;
    public static final int sesl_popup_menu_item_end_padding = 2131100605;
    public static final int sesl_popup_menu_item_min_height = 2131100606;
    public static final int sesl_popup_menu_item_min_width = 2131100607;
    public static final int sesl_popup_menu_item_start_padding = 2131100608;
    public static final int sesl_popup_menu_item_text_size = 2131100609;
    public static final int sesl_popup_menu_item_top_padding = 2131100610;
    public static final int sesl_preference_item_padding_vertical = 2131100611;
    public static final int sesl_preference_seekbar_value_width = 2131100612;
    public static final int sesl_preference_switch_padding_vertical = 2131100613;
    public static final int sesl_progress_bar_height = 2131100614;
    /**
     * The four indeterminate sizes get 2131100615 to 2131100618 in large, medium, small, xsmall
     * order, which is alphabetical, not by size.
     */
    public static final int sesl_progress_bar_indeterminate_large;
    public static final int sesl_progress_bar_indeterminate_medium;
    public static final int sesl_progress_bar_indeterminate_small;
    public static final int sesl_progress_bar_indeterminate_xsmall;
    public static final int sesl_progress_bar_min_height = 2131100619;
    public static final int sesl_progress_bar_size_large;
    public static final int sesl_progress_bar_size_small;
    public static final int sesl_progress_bar_size_small_title;
    public static final int sesl_progress_bar_size_xlarge;
    public static final int sesl_progress_circle_size = 2131100624;
    public static final int sesl_progress_circle_size_large_padding;
    public static final int sesl_progress_circle_size_large_width;
    public static final int sesl_progress_circle_size_small_padding;
    public static final int sesl_progress_circle_size_small_title_padding;
    public static final int sesl_progress_circle_size_small_title_width;
    public static final int sesl_progress_circle_size_small_width;
    public static final int sesl_progress_circle_size_xlarge_padding;
    public static final int sesl_progress_circle_size_xlarge_width;
    public static final int sesl_progress_circle_thickness = 2131100633;
    public static final int sesl_progress_dialog_circle_message_text_size = 2131100634;
    public static final int sesl_progress_dialog_circle_message_width = 2131100635;
    public static final int sesl_progress_dialog_circle_size = 2131100636;
    public static final int sesl_progress_dialog_padding_horizontal = 2131100637;
    public static final int sesl_progress_dialog_padding_vertical = 2131100638;
    public static final int sesl_progress_dialog_text_size = 2131100639;
    public static final int sesl_quick_controller_size = 2131100640;
    /**
     * Set to 2131100642 while the line above holds 2131100640, so 2131100641 is skipped.
     */
    public static final int sesl_rounded_corner_radius;
    public static final int sesl_search_dropdown_item_icon_width = 2131100643;
    public static final int sesl_search_margin_end = 2131100644;
    public static final int sesl_search_margin_start = 2131100645;
    public static final int sesl_search_plate_height = 2131100646;
    public static final int sesl_search_plate_margin = 2131100647;
    public static final int sesl_search_plate_radius_size = 2131100648;
    public static final int sesl_search_result_subtitle_text_size = 2131100649;
    public static final int sesl_search_result_title_text_size = 2131100650;
    public static final int sesl_search_view_icon_height = 2131100651;
    public static final int sesl_search_view_icon_width = 2131100652;
    /**
     * The three preferred search view values are set to 2131100653, 2131100654 and 2131100655,
     * continuing from the inline 2131100652.
     */
    public static final int sesl_search_view_preferred_height;
    public static final int sesl_search_view_preferred_width;
    public static final int sesl_search_view_search_text_size;
    public static final int sesl_search_view_text_min_height = 2131100656;
    public static final int sesl_search_view_text_min_width = 2131100657;
    /**
     * Assigned 2131100658, immediately before the inline 2131100659 on the next line.
     */
    public static final int sesl_seekbar_level_progress_padding_start_end;
    public static final int sesl_seekbar_level_progress_radius = 2131100659;
    public static final int sesl_seekbar_level_tick_mark_height_width = 2131100660;
    public static final int sesl_seekbar_mode_expand_thumb_radius;
    public static final int sesl_seekbar_mode_expand_track_height;
    public static final int sesl_seekbar_mode_expand_track_height_expand;
    public static final int sesl_seekbar_padding_horizontal = 2131100664;
    public static final int sesl_seekbar_ripple_radius = 2131100665;
    public static final int sesl_seekbar_thumb_radius;
    public static final int sesl_seekbar_thumb_stroke;
    public static final int sesl_seekbar_track_height;
    public static final int sesl_seekbar_track_height_expand;
    public static final int sesl_select_dialog_item_padding_horizontal = 2131100670;
    public static final int sesl_select_dialog_item_padding_vertical = 2131100671;
    public static final int sesl_select_dialog_list_item_text_disabled_alpha = 2131100672;
    public static final int sesl_select_dialog_list_item_text_size = 2131100673;
    public static final int sesl_select_dialog_list_item_text_size_secondary = 2131100674;
    public static final int sesl_select_dialog_padding_bottom = 2131100675;
    public static final int sesl_select_dialog_padding_end = 2131100676;
    public static final int sesl_select_dialog_padding_start = 2131100677;
    /**
     * Set to 2131100678, between padding start 2131100677 and the item padding 2131100679.
     */
    public static final int sesl_select_dialog_padding_top;
    public static final int sesl_select_dialog_single_multi_item_padding_start = 2131100679;
    public static final int sesl_show_button_background_radius = 2131100680;
    public static final int sesl_show_button_background_stroke_width = 2131100681;
    /**
     * Jumps from 2131100681 above to 2131100697, leaving fifteen numbers unnamed here.
     */
    public static final int sesl_spinner_arrow_icon_end_padding = 2131100697;
    public static final int sesl_spinner_arrow_icon_entire_width = 2131100698;
    public static final int sesl_spinner_arrow_icon_width = 2131100699;
    public static final int sesl_spinner_item_bottom_padding = 2131100700;
    public static final int sesl_spinner_item_end_padding = 2131100701;
    public static final int sesl_spinner_item_start_padding = 2131100702;
    public static final int sesl_spinner_item_text_size = 2131100703;
    public static final int sesl_spinner_item_top_padding = 2131100704;
    public static final int sesl_spinner_narrow_icon_end_padding = 2131100705;
    public static final int sesl_spinner_narrow_icon_entire_width = 2131100706;
    public static final int sesl_spinner_narrow_item_end_padding = 2131100707;
    public static final int sesl_spinner_narrow_item_start_padding = 2131100708;
    public static final int sesl_spot_shadow_alpha_dark = 2131100713;
    public static final int sesl_spot_shadow_alpha_light = 2131100714;
    public static final int sesl_switch_divider_height = 2131100715;
    /**
     * Receives 2131100716 between 2131100715 and 2131100717. The two switchbar margins after it
     * take 2131100718 and 2131100719.
     */
    public static final int sesl_switch_width;
    public static final int sesl_switchbar_height = 2131100717;
    public static final int sesl_switchbar_margin_end;
    public static final int sesl_switchbar_margin_start;
    public static final int sesl_switchbar_progress_margin_right = 2131100720;
    /**
     * Jumps from 2131100720 to 2131100741, another break in the sequence.
     */
    public static final int sesl_text_cursor_inset = 2131100741;
    public static final int sesl_text_cursor_width = 2131100742;
    public static final int sesl_text_size_body_1 = 2131100743;
    public static final int sesl_text_size_display_1 = 2131100744;
    public static final int sesl_text_size_display_2 = 2131100745;
    public static final int sesl_text_size_display_3 = 2131100746;
    public static final int sesl_text_size_display_4 = 2131100747;
    public static final int sesl_text_size_headline = 2131100748;
    public static final int sesl_text_size_large = 2131100749;
    public static final int sesl_text_size_medium = 2131100750;
    public static final int sesl_text_size_menu = 2131100751;
    public static final int sesl_text_size_small = 2131100752;
    public static final int sesl_text_size_subhead = 2131100753;
    public static final int sesl_text_size_title = 2131100754;
    public static final int sesl_toast_padding_bottom = 2131100765;
    public static final int sesl_toast_padding_end = 2131100766;
    public static final int sesl_toast_padding_start = 2131100767;
    public static final int sesl_toast_padding_top = 2131100768;
    public static final int sesl_toast_text_size = 2131100769;
    public static final int sesl_toolbar_content_inset;
    public static final int sesl_toolbar_menu_text_size = 2131100771;
    public static final int sesl_toolbar_subtitle_margin_top = 2131100772;
    public static final int sesl_toolbar_subtitle_text_size;
    public static final int sesl_toolbar_title_text_size;
    public static final int sesl_toolbar_title_text_size_with_subtitle;
    public static final int sesl_tooltip_horizontal_padding = 2131100776;
    public static final int sesl_tooltip_margin = 2131100777;
    public static final int sesl_tooltip_precise_anchor_extra_offset = 2131100778;
    public static final int sesl_tooltip_precise_anchor_threshold = 2131100779;
    public static final int sesl_tooltip_vertical_padding = 2131100780;
    public static final int sesl_tooltip_y_offset_non_touch = 2131100781;
    /**
     * Largest value in the class at 2131100782. Integer.MAX_VALUE is 2147483647, so 16382865
     * values remain above it before an int would overflow.
     */
    public static final int sesl_tooltip_y_offset_touch = 2131100782;

    static {
        // The static block runs once, when the class is first initialized. It assigns each blank
        // final exactly once, which the compiler enforces: leaving a field out or assigning it
        // twice fails to compile. A new blank field therefore needs a matching line here.
        abc_cascading_menus_min_smallest_width = 2131099648;
        sesl_action_bar_height_with_padding = 2131100314;
        sesl_action_bar_last_padding = 2131100315;
        sesl_action_bar_overflow_padding_end = 2131100316;
        sesl_action_bar_overflow_side_padding = 2131100318;
        sesl_action_bar_top_padding = 2131100319;
        sesl_action_button_side_padding = 2131100323;
        sesl_badge_additional_width = 2131100342;
        sesl_badge_default_width = 2131100343;
        sesl_checked_text_padding = 2131100380;
        sesl_dialog_body_text_padding_bottom = 2131100441;
        sesl_dialog_body_text_scroll_padding_end = 2131100445;
        sesl_dialog_body_text_scroll_padding_start = 2131100446;
        sesl_dialog_body_text_size = 2131100447;
        sesl_dialog_button_bar_margin_bottom = 2131100448;
        sesl_dialog_button_bar_padding_bottom = 2131100449;
        sesl_dialog_button_bar_padding_horizontal = 2131100450;
        sesl_dialog_button_text_size = 2131100462;
        sesl_dialog_padding_horizontal = 2131100473;
        sesl_dialog_title_padding_bottom = 2131100476;
        sesl_dialog_title_padding_top = 2131100477;
        sesl_dialog_title_text_size = 2131100478;
        sesl_go_to_top_elevation = 2131100496;
        sesl_go_to_top_scrollable_view_gap = 2131100497;
        sesl_go_to_top_scrollable_view_size = 2131100498;
        sesl_hover_tooltip_popup_area_margin = 2131100507;
        sesl_hover_tooltip_popup_right_margin = 2131100510;
        sesl_list_menu_item_dot_badge_end_margin = 2131100526;
        sesl_list_menu_item_dot_badge_top_margin = 2131100527;
        sesl_menu_item_badge_size = 2131100542;
        sesl_menu_item_badge_text_size = 2131100543;
        sesl_menu_item_number_badge_end_margin = 2131100545;
        sesl_menu_item_number_badge_top_margin = 2131100546;
        sesl_menu_popup_bottom_margin = 2131100547;
        sesl_menu_popup_corner_radius = 2131100549;
        sesl_menu_popup_offset_horizontal = 2131100553;
        sesl_menu_popup_top_margin = 2131100558;
        sesl_navigation_bar_height = 2131100570;
        sesl_popup_menu_first_last_item_vertical_edge_padding = 2131100603;
        sesl_progress_bar_indeterminate_large = 2131100615;
        sesl_progress_bar_indeterminate_medium = 2131100616;
        sesl_progress_bar_indeterminate_small = 2131100617;
        sesl_progress_bar_indeterminate_xsmall = 2131100618;
        sesl_progress_bar_size_large = 2131100620;
        sesl_progress_bar_size_small = 2131100621;
        sesl_progress_bar_size_small_title = 2131100622;
        sesl_progress_bar_size_xlarge = 2131100623;
        sesl_progress_circle_size_large_padding = 2131100625;
        sesl_progress_circle_size_large_width = 2131100626;
        sesl_progress_circle_size_small_padding = 2131100627;
        sesl_progress_circle_size_small_title_padding = 2131100628;
        sesl_progress_circle_size_small_title_width = 2131100629;
        sesl_progress_circle_size_small_width = 2131100630;
        sesl_progress_circle_size_xlarge_padding = 2131100631;
        sesl_progress_circle_size_xlarge_width = 2131100632;
        sesl_rounded_corner_radius = 2131100642;
        sesl_search_view_preferred_height = 2131100653;
        sesl_search_view_preferred_width = 2131100654;
        sesl_search_view_search_text_size = 2131100655;
        sesl_seekbar_level_progress_padding_start_end = 2131100658;
        sesl_seekbar_mode_expand_thumb_radius = 2131100661;
        sesl_seekbar_mode_expand_track_height = 2131100662;
        sesl_seekbar_mode_expand_track_height_expand = 2131100663;
        sesl_seekbar_thumb_radius = 2131100666;
        sesl_seekbar_thumb_stroke = 2131100667;
        sesl_seekbar_track_height = 2131100668;
        sesl_seekbar_track_height_expand = 2131100669;
        sesl_select_dialog_padding_top = 2131100678;
        sesl_switch_width = 2131100716;
        sesl_switchbar_margin_end = 2131100718;
        sesl_switchbar_margin_start = 2131100719;
        sesl_toolbar_content_inset = 2131100770;
        sesl_toolbar_subtitle_text_size = 2131100773;
        sesl_toolbar_title_text_size = 2131100774;
        // Last static assignment; after it, every field in the class holds its final value.
        sesl_toolbar_title_text_size_with_subtitle = 2131100775;
    }
}
