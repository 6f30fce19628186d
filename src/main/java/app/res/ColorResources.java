/*
 * Holds a fixed table of named int constants and nothing else, with no methods, no changing state
 * and no calls that must be made in any order. Each field is static final and set from a literal,
 * so it is a compile-time constant that javac copies into every class that reads it instead of
 * loading it from here at run time. The values rise with the names in character order. The first
 * forty declarations form one ascending run, the rest form a second ascending run, and the first
 * run's values fall into gaps of the second.
 */
package app.res;

/**
 * Being abstract with no written constructor, the class gets an implicit constructor, but new
 * ColorResources() will not compile; a subclass could still be declared and would inherit the
 * fields. Readers use ClassName.field and need no instance. Because the fields are constants, they
 * can serve as switch case labels and annotation values. If a value here changes, a class compiled
 * earlier keeps the old number until it is recompiled.
 */
public abstract class ColorResources {
    /**
     * 2131034112 is the lowest value in the class. The _light name gets 2131034113, one more,
     * because the bare name is a prefix of it and so sorts first.
     */
    public static final int abc_decor_view_status_guard = 2131034112;
    public static final int abc_decor_view_status_guard_light = 2131034113;
    /**
     * The first run jumps from 2131034113 to 2131034876 here. The values in between, starting with
     * 2131034114 for abc_tint_btn_checkable, are declared in the second run, so declaration order
     * matches value order only within each run.
     */
    public static final int sesl_action_bar_background_color_dark = 2131034876;
    public static final int sesl_action_bar_background_color_light = 2131034877;
    /**
     * These four values, 2131035093 to 2131035096, come just before the second run's
     * sesl_popup_menu_item_text_color_checked_dark at 2131035097. "blur" sorts before "divider",
     * which sorts before "item".
     */
    public static final int sesl_popup_menu_blur_background = 2131035093;
    public static final int sesl_popup_menu_blur_background_dark = 2131035094;
    public static final int sesl_popup_menu_divider_color_dark = 2131035095;
    public static final int sesl_popup_menu_divider_color_light = 2131035096;
    /**
     * The pair is split across the runs. activated_light is 2131035114 here, while activated_dark,
     * 2131035113, is declared in the second run. Searching by name for a pair's partner can mean
     * searching the whole class.
     */
    public static final int sesl_progress_control_color_activated_light = 2131035114;
    public static final int sesl_progress_control_color_background = 2131035115;
    public static final int sesl_round_and_bgcolor_dark = 2131035124;
    public static final int sesl_round_and_bgcolor_light = 2131035125;
    /**
     * Twelve consecutive values, 2131035138 to 2131035149, follow. They exactly fill the second
     * run's jump from sesl_search_url_text_selected at 2131035137 to
     * sesl_secondary_text_color_dark at 2131035150.
     */
    public static final int sesl_search_view_background_hint_text_color_dark = 2131035138;
    public static final int sesl_search_view_background_hint_text_color_light = 2131035139;
    public static final int sesl_search_view_background_icon_color_dark = 2131035140;
    public static final int sesl_search_view_background_icon_color_light = 2131035141;
    public static final int sesl_search_view_background_text_color_dark = 2131035142;
    public static final int sesl_search_view_background_text_color_light = 2131035143;
    /**
     * A name with no _dark or _light suffix is a prefix of its _dark partner, so it gets the lower
     * value: hint_text_color is 2131035144 and hint_text_color_dark is 2131035145.
     */
    public static final int sesl_search_view_hint_text_color = 2131035144;
    public static final int sesl_search_view_hint_text_color_dark = 2131035145;
    public static final int sesl_search_view_icon_color = 2131035146;
    public static final int sesl_search_view_icon_color_dark = 2131035147;
    public static final int sesl_search_view_text_color = 2131035148;
    public static final int sesl_search_view_text_color_dark = 2131035149;
    /**
     * 2131035154 to 2131035158 run here, then 2131035160 resumes two lines on. The skipped
     * 2131035159 belongs to sesl_seekbar_level_control_color_default in the second run, since
     * "level" sorts between "disable" and "overlap".
     */
    public static final int sesl_seekbar_control_color_activated = 2131035154;
    public static final int sesl_seekbar_control_color_default = 2131035155;
    public static final int sesl_seekbar_control_color_secondary = 2131035156;
    public static final int sesl_seekbar_disable_color_activated_dark = 2131035157;
    public static final int sesl_seekbar_disable_color_activated_light = 2131035158;
    /**
     * activated_dark (2131035160) precedes default_dark (2131035162) because "activated" sorts
     * before "default". Within each of those pairs, dark precedes light.
     */
    public static final int sesl_seekbar_overlap_color_activated_dark = 2131035160;
    public static final int sesl_seekbar_overlap_color_activated_light = 2131035161;
    public static final int sesl_seekbar_overlap_color_default_dark = 2131035162;
    public static final int sesl_seekbar_overlap_color_default_light = 2131035163;
    /**
     * 2131035182 and 2131035183 sit between the second run's
     * sesl_spinner_dropdown_item_text_color_normal_light (2131035181) and
     * sesl_spinner_icon_color_default_dark (2131035184). "dropdown_text" sorts after
     * "dropdown_item" and before "icon".
     */
    public static final int sesl_spinner_dropdown_text_color_dark = 2131035182;
    public static final int sesl_spinner_dropdown_text_color_light = 2131035183;
    /**
     * 2131035218 falls between the second run's sesl_switchbar_off_background_color_dark
     * (2131035217) and sesl_switchbar_off_text_color_dark (2131035219).
     */
    public static final int sesl_switchbar_off_background_color_light = 2131035218;
    /**
     * The next two values, 2131035222 and 2131035223, follow the second run's
     * on_background_color_dark at 2131035221.
     */
    public static final int sesl_switchbar_on_background_color_light = 2131035222;
    public static final int sesl_switchbar_on_text_color_light = 2131035223;
    /**
     * These are the first run's last and largest values, 2131035274 and 2131035275. In the second
     * run they sit between sesl_text6_light (2131035272) and sesl_thumb_disable_seekbar_level
     * (2131035276). "control_color" sorts before "control_fill".
     */
    public static final int sesl_thumb_control_color_activated = 2131035274;
    public static final int sesl_thumb_control_fill_color_activated = 2131035275;
    /**
     * The second run starts here at 2131034114, one above the first run's highest starting value,
     * 2131034113. It climbs without a drop to 2131035291 on the last declaration.
     */
    public static final int abc_tint_btn_checkable = 2131034114;
    public static final int accent_material_dark = 2131034118;
    public static final int accent_material_light = 2131034119;
    public static final int background_floating_material_dark = 2131034122;
    public static final int background_floating_material_light = 2131034123;
    public static final int background_material_dark = 2131034124;
    public static final int background_material_light = 2131034125;
    public static final int foreground_material_dark = 2131034283;
    public static final int foreground_material_light = 2131034284;
    public static final int material_blue_grey_800 = 2131034660;
    public static final int material_blue_grey_900 = 2131034661;
    public static final int material_blue_grey_950 = 2131034662;
    public static final int material_deep_teal_200 = 2131034664;
    public static final int material_deep_teal_500 = 2131034665;
    /**
     * Character order, not numeric order, sets these values. "50" sorts after "300" because '5'
     * follows '3', so material_grey_50 gets 2131034734, between grey_300 (2131034733) and grey_600
     * (2131034735).
     */
    public static final int material_grey_100 = 2131034732;
    public static final int material_grey_300 = 2131034733;
    public static final int material_grey_50 = 2131034734;
    public static final int material_grey_600 = 2131034735;
    public static final int material_grey_800 = 2131034736;
    public static final int material_grey_850 = 2131034737;
    public static final int material_grey_900 = 2131034738;
    /**
     * Each dark/light pair here takes two consecutive values with dark first, as "dark" sorts
     * before "light". For example, primary_dark_material_dark is 2131034819 and
     * primary_dark_material_light is 2131034820.
     */
    public static final int primary_dark_material_dark = 2131034819;
    public static final int primary_dark_material_light = 2131034820;
    public static final int primary_material_dark = 2131034821;
    public static final int primary_material_light = 2131034822;
    public static final int primary_text_default_material_dark = 2131034823;
    public static final int primary_text_default_material_light = 2131034824;
    public static final int secondary_text_default_material_dark = 2131034861;
    public static final int secondary_text_default_material_light = 2131034862;
    public static final int sesl_action_bar_ripple_color = 2131034878;
    public static final int sesl_action_bar_text_color_menu_dark = 2131034879;
    public static final int sesl_action_bar_text_color_menu_light = 2131034880;
    public static final int sesl_action_bar_text_color_subtitle_dark = 2131034881;
    public static final int sesl_action_bar_text_color_subtitle_light = 2131034882;
    public static final int sesl_action_bar_text_color_title_dark = 2131034883;
    public static final int sesl_action_bar_text_color_title_light = 2131034884;
    public static final int sesl_action_bar_toast_text_color_light = 2131034885;
    public static final int sesl_action_menu_text_dark = 2131034886;
    public static final int sesl_action_menu_text_light = 2131034887;
    /**
     * "background_cache" sorts before "background_color", which puts this value at 2131034888,
     * just below sesl_background_color_dark at 2131034889.
     */
    public static final int sesl_background_cache_hint_selector = 2131034888;
    public static final int sesl_background_color_dark = 2131034889;
    public static final int sesl_background_color_light = 2131034890;
    public static final int sesl_background_floating_dark = 2131034891;
    public static final int sesl_background_floating_light = 2131034892;
    /**
     * Consecutive declarations need not have consecutive values. sesl_black is 2131034897, five
     * above sesl_background_floating_light at 2131034892, and no constant in the class takes
     * 2131034893 through 2131034896.
     */
    public static final int sesl_black = 2131034897;
    public static final int sesl_blue_color_dark = 2131034898;
    public static final int sesl_blue_color_light = 2131034899;
    public static final int sesl_blue_dark_color_dark = 2131034900;
    public static final int sesl_blue_dark_color_light = 2131034901;
    public static final int sesl_btn_background_color_dark = 2131034924;
    public static final int sesl_btn_background_color_light = 2131034925;
    public static final int sesl_btn_colored_borderless_text = 2131034926;
    public static final int sesl_btn_default_color_dark = 2131034927;
    public static final int sesl_btn_default_color_light = 2131034928;
    public static final int sesl_btn_default_text_color_dark = 2131034929;
    public static final int sesl_btn_default_text_color_light = 2131034930;
    public static final int sesl_btn_text_color_dark = 2131034931;
    public static final int sesl_btn_text_color_light = 2131034932;
    /**
     * check_off (2131034933) precedes check_on (2131034934) because "of" sorts before "on".
     * "check" then sorts before "chip", which gives chip_background 2131034935.
     */
    public static final int sesl_check_off = 2131034933;
    public static final int sesl_check_on = 2131034934;
    public static final int sesl_chip_background = 2131034935;
    public static final int sesl_chip_text_color = 2131034936;
    public static final int sesl_context_menu_title_text_color = 2131034939;
    public static final int sesl_context_menu_title_text_color_dark = 2131034940;
    public static final int sesl_control_activated_color = 2131034941;
    public static final int sesl_control_normal_color_light = 2131034942;
    public static final int sesl_description_text_color_dark = 2131034960;
    public static final int sesl_description_text_color_light = 2131034961;
    /**
     * The dialog names take every value from 2131034964 to 2131034982. The unpaired
     * sesl_dialog_show_button_background_color at 2131034976 shifts parity, so after it the _dark
     * names get odd values where earlier they got even ones. The parity of a value does not tell
     * dark from light.
     */
    public static final int sesl_dialog_body_text_color_dark = 2131034964;
    public static final int sesl_dialog_body_text_color_light = 2131034965;
    public static final int sesl_dialog_button_red_text_dark = 2131034966;
    public static final int sesl_dialog_button_red_text_light = 2131034967;
    public static final int sesl_dialog_button_text_color_dark = 2131034968;
    public static final int sesl_dialog_button_text_color_light = 2131034969;
    public static final int sesl_dialog_divider_color_material_dark = 2131034970;
    public static final int sesl_dialog_divider_color_material_light = 2131034971;
    public static final int sesl_dialog_list_text_color_dark = 2131034972;
    public static final int sesl_dialog_list_text_color_light = 2131034973;
    public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_dark = 2131034974;
    public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_light = 2131034975;
    public static final int sesl_dialog_show_button_background_color = 2131034976;
    public static final int sesl_dialog_sub_text_color_material_dark = 2131034977;
    public static final int sesl_dialog_sub_text_color_material_light = 2131034978;
    public static final int sesl_dialog_title_text_color_dark = 2131034979;
    public static final int sesl_dialog_title_text_color_light = 2131034980;
    public static final int sesl_dialog_window_background_color_material_dark = 2131034981;
    public static final int sesl_dialog_window_background_color_material_light = 2131034982;
    public static final int sesl_dropdown_scrollbar_handle_color_dark = 2131034984;
    public static final int sesl_dropdown_scrollbar_handle_color_light = 2131034985;
    public static final int sesl_edge_effect_device_default_dark = 2131034986;
    public static final int sesl_edge_effect_device_default_light = 2131034987;
    /**
     * color_disabled_dark (2131034989) sits between color_dark (2131034988) and color_light
     * (2131034991), since "da" < "di" < "li". A dark and light pair here is therefore not
     * adjacent.
     */
    public static final int sesl_edit_text_color_dark = 2131034988;
    public static final int sesl_edit_text_color_disabled_dark = 2131034989;
    public static final int sesl_edit_text_color_disabled_light = 2131034990;
    public static final int sesl_edit_text_color_light = 2131034991;
    public static final int sesl_edit_text_dark = 2131034992;
    public static final int sesl_edit_text_hint_color_dark = 2131034993;
    public static final int sesl_edit_text_hint_color_light = 2131034994;
    public static final int sesl_edit_text_light = 2131034995;
    public static final int sesl_edit_text_tint_color_dark = 2131034996;
    public static final int sesl_edit_text_tint_color_disabled_dark = 2131034997;
    public static final int sesl_edit_text_tint_color_disabled_light = 2131034998;
    public static final int sesl_edit_text_tint_color_light = 2131034999;
    public static final int sesl_edit_text_tint_color_unfocused_dark = 2131035000;
    public static final int sesl_edit_text_tint_color_unfocused_light = 2131035001;
    public static final int sesl_error_color = 2131035002;
    public static final int sesl_extended_appbar_subtitle_dark = 2131035003;
    public static final int sesl_extended_appbar_subtitle_light = 2131035004;
    public static final int sesl_fast_scrollbar_bg_color = 2131035005;
    public static final int sesl_functional_green_dark = 2131035009;
    public static final int sesl_functional_green_light = 2131035010;
    public static final int sesl_functional_green_text_dark = 2131035011;
    public static final int sesl_functional_orange_dark = 2131035012;
    public static final int sesl_functional_orange_light = 2131035013;
    public static final int sesl_functional_orange_text_dark = 2131035014;
    public static final int sesl_functional_red_dark = 2131035015;
    public static final int sesl_functional_red_light = 2131035016;
    public static final int sesl_functional_red_text_dark = 2131035017;
    /**
     * The gray series follows character order too. D10 compares its '1' then '0' against D2's '2',
     * so it gets 2131035019, between D1 (2131035018) and D2 (2131035020).
     */
    public static final int sesl_gray_D1 = 2131035018;
    public static final int sesl_gray_D10 = 2131035019;
    public static final int sesl_gray_D2 = 2131035020;
    public static final int sesl_gray_D3 = 2131035021;
    public static final int sesl_gray_D4 = 2131035022;
    public static final int sesl_gray_D5 = 2131035023;
    public static final int sesl_gray_D6 = 2131035024;
    public static final int sesl_gray_D7 = 2131035025;
    public static final int sesl_gray_D8 = 2131035026;
    public static final int sesl_gray_D9 = 2131035027;
    /**
     * The L series repeats the D pattern at 2131035028 to 2131035037. All D values come first
     * because 'D' sorts before 'L'.
     */
    public static final int sesl_gray_L1 = 2131035028;
    public static final int sesl_gray_L10 = 2131035029;
    public static final int sesl_gray_L2 = 2131035030;
    public static final int sesl_gray_L3 = 2131035031;
    public static final int sesl_gray_L4 = 2131035032;
    public static final int sesl_gray_L5 = 2131035033;
    public static final int sesl_gray_L6 = 2131035034;
    public static final int sesl_gray_L7 = 2131035035;
    public static final int sesl_gray_L8 = 2131035036;
    public static final int sesl_gray_L9 = 2131035037;
    /**
     * highlighted_text_color_dark starts at 2131035040 after sesl_gray_L9 at 2131035037, leaving
     * two values unused by any constant here.
     */
    public static final int sesl_highlighted_text_color_dark = 2131035040;
    public static final int sesl_highlighted_text_color_light = 2131035041;
    public static final int sesl_input_method_navigation_guard = 2131035042;
    public static final int sesl_list_divider_color_dark = 2131035043;
    public static final int sesl_list_divider_color_light = 2131035044;
    public static final int sesl_list_go_to_top_arrow_bottom_dark = 2131035045;
    public static final int sesl_list_go_to_top_arrow_bottom_light = 2131035046;
    public static final int sesl_list_go_to_top_arrow_top_dark = 2131035047;
    public static final int sesl_list_go_to_top_arrow_top_light = 2131035048;
    public static final int sesl_list_go_to_top_inner_round_dark = 2131035049;
    public static final int sesl_list_go_to_top_inner_round_light = 2131035050;
    public static final int sesl_list_go_to_top_outer_round_dark = 2131035051;
    public static final int sesl_list_go_to_top_outer_round_light = 2131035052;
    public static final int sesl_list_go_to_top_ripple_dark = 2131035053;
    public static final int sesl_list_go_to_top_ripple_light = 2131035054;
    public static final int sesl_list_ripple_color_dark = 2131035055;
    public static final int sesl_list_ripple_color_light = 2131035056;
    public static final int sesl_list_subheader_text_color = 2131035057;
    public static final int sesl_list_subheader_text_color_dark = 2131035058;
    /**
     * The numbered suffixes order as characters: color1 is 2131035059 and color2 is 2131035060.
     */
    public static final int sesl_loading_progress_color1 = 2131035059;
    public static final int sesl_loading_progress_color2 = 2131035060;
    public static final int sesl_menu_badge_background_color = 2131035061;
    public static final int sesl_menu_badge_text_color = 2131035062;
    /**
     * The bare popup_background_color (2131035063) precedes its _dark form (2131035064) because it
     * is a prefix of it. Both precede the stroke_color pair, since "color" is a prefix of
     * "color_dark" and "color_" sorts before "stroke".
     */
    public static final int sesl_menu_popup_background_color = 2131035063;
    public static final int sesl_menu_popup_background_color_dark = 2131035064;
    public static final int sesl_menu_popup_background_stroke_color = 2131035065;
    public static final int sesl_menu_popup_background_stroke_color_dark = 2131035066;
    public static final int sesl_popup_menu_item_text_color_checked_dark = 2131035097;
    public static final int sesl_popup_menu_item_text_color_checked_light = 2131035098;
    public static final int sesl_popup_menu_item_text_color_disabled_dark = 2131035099;
    public static final int sesl_popup_menu_item_text_color_disabled_light = 2131035100;
    public static final int sesl_popup_menu_item_text_color_normal = 2131035101;
    public static final int sesl_popup_menu_item_text_color_normal_dark = 2131035102;
    public static final int sesl_popup_menu_item_text_dark = 2131035103;
    public static final int sesl_popup_menu_item_text_light = 2131035104;
    public static final int sesl_primary_color_dark = 2131035105;
    public static final int sesl_primary_color_light = 2131035106;
    public static final int sesl_primary_dark_color_dark = 2131035107;
    public static final int sesl_primary_dark_color_light = 2131035108;
    public static final int sesl_primary_text_color_dark = 2131035109;
    public static final int sesl_primary_text_color_light = 2131035110;
    public static final int sesl_primary_text_dark = 2131035111;
    public static final int sesl_primary_text_light = 2131035112;
    /**
     * This value, 2131035113, is one above sesl_primary_text_light. Its light partner, 2131035114,
     * is in the first run. The next line jumps to 2131035116 because 2131035115 is also there.
     */
    public static final int sesl_progress_control_color_activated_dark = 2131035113;
    public static final int sesl_progress_control_color_normal_dark = 2131035116;
    public static final int sesl_progress_control_color_normal_light = 2131035117;
    public static final int sesl_progress_dialog_background_color_light = 2131035118;
    public static final int sesl_progress_dialog_circle_text_color_light = 2131035119;
    public static final int sesl_progress_dialog_horizontal_text_color = 2131035120;
    public static final int sesl_progress_dialog_text_body_color = 2131035121;
    public static final int sesl_ripple_color_dark = 2131035122;
    public static final int sesl_ripple_color_light = 2131035123;
    public static final int sesl_scrollbar_handle_tint_color_dark = 2131035126;
    public static final int sesl_scrollbar_handle_tint_color_light = 2131035127;
    public static final int sesl_scrollbar_index_tip_color = 2131035128;
    public static final int sesl_scrollbar_index_tip_color_dark = 2131035129;
    public static final int sesl_search_result_subtitle_text_color = 2131035130;
    public static final int sesl_search_result_title_text_color = 2131035131;
    public static final int sesl_search_textfield_color = 2131035132;
    public static final int sesl_search_textfield_color_dark = 2131035133;
    public static final int sesl_search_url_text = 2131035134;
    public static final int sesl_search_url_text_default = 2131035135;
    public static final int sesl_search_url_text_pressed = 2131035136;
    public static final int sesl_search_url_text_selected = 2131035137;
    public static final int sesl_secondary_text_color_dark = 2131035150;
    public static final int sesl_secondary_text_color_light = 2131035151;
    public static final int sesl_secondary_text_dark = 2131035152;
    public static final int sesl_secondary_text_light = 2131035153;
    /**
     * 2131035159 is the only value between the first run's
     * sesl_seekbar_disable_color_activated_light (2131035158) and
     * sesl_seekbar_overlap_color_activated_dark (2131035160).
     */
    public static final int sesl_seekbar_level_control_color_default = 2131035159;
    public static final int sesl_seekbar_ripple_color = 2131035164;
    public static final int sesl_select_dialog_list_item_text_dark = 2131035165;
    public static final int sesl_select_dialog_list_item_text_light = 2131035166;
    public static final int sesl_show_button_background_color = 2131035167;
    public static final int sesl_show_button_background_stroke_color = 2131035168;
    public static final int sesl_show_button_shapes_color_default = 2131035169;
    public static final int sesl_show_button_shapes_color_disabled = 2131035170;
    public static final int sesl_show_button_shapes_stroke_color_default = 2131035171;
    public static final int sesl_show_button_shapes_stroke_color_disabled = 2131035172;
    /**
     * The second run skips here from 2131035172 to 2131035177. No constant in either run takes
     * 2131035173 to 2131035176.
     */
    public static final int sesl_spinner_dropdown_item_checkmark = 2131035177;
    public static final int sesl_spinner_dropdown_item_text_color_disabled_dark = 2131035178;
    public static final int sesl_spinner_dropdown_item_text_color_disabled_light = 2131035179;
    public static final int sesl_spinner_dropdown_item_text_color_normal_dark = 2131035180;
    public static final int sesl_spinner_dropdown_item_text_color_normal_light = 2131035181;
    public static final int sesl_spinner_icon_color_default_dark = 2131035184;
    public static final int sesl_spinner_icon_color_default_light = 2131035185;
    public static final int sesl_spinner_icon_color_disabled_dark = 2131035186;
    public static final int sesl_spinner_icon_color_disabled_light = 2131035187;
    public static final int sesl_spinner_item_text_color_disabled_dark = 2131035188;
    public static final int sesl_spinner_item_text_color_disabled_light = 2131035189;
    public static final int sesl_spinner_item_text_color_normal_dark = 2131035190;
    public static final int sesl_spinner_item_text_color_normal_light = 2131035191;
    public static final int sesl_spinner_item_text_dark = 2131035192;
    public static final int sesl_spinner_item_text_light = 2131035193;
    public static final int sesl_status_bar_color_dark = 2131035194;
    public static final int sesl_status_bar_color_light = 2131035195;
    public static final int sesl_switch_divider_color_dark = 2131035196;
    public static final int sesl_switch_divider_color_light = 2131035197;
    /**
     * Within the switch thumb names, off_color (2131035198) precedes off_disabled_color
     * (2131035199) since 'c' < 'd'. Each bare name precedes its _dark form, as with disabled_color
     * at 2131035199 and disabled_color_dark at 2131035200.
     */
    public static final int sesl_switch_thumb_off_color = 2131035198;
    public static final int sesl_switch_thumb_off_disabled_color = 2131035199;
    public static final int sesl_switch_thumb_off_disabled_color_dark = 2131035200;
    public static final int sesl_switch_thumb_off_disabled_stroke_color = 2131035201;
    public static final int sesl_switch_thumb_off_disabled_stroke_color_dark = 2131035202;
    public static final int sesl_switch_thumb_off_stroke_color = 2131035203;
    public static final int sesl_switch_thumb_off_stroke_color_dark = 2131035204;
    public static final int sesl_switch_thumb_on_color = 2131035205;
    public static final int sesl_switch_thumb_on_disabled_color = 2131035206;
    public static final int sesl_switch_thumb_on_disabled_color_dark = 2131035207;
    public static final int sesl_switch_thumb_on_disabled_stroke_color = 2131035208;
    public static final int sesl_switch_thumb_on_disabled_stroke_color_dark = 2131035209;
    public static final int sesl_switch_thumb_on_stroke_color_light = 2131035210;
    public static final int sesl_switch_track_off_color = 2131035211;
    public static final int sesl_switch_track_off_color_dark = 2131035212;
    public static final int sesl_switch_track_off_disabled_color = 2131035213;
    public static final int sesl_switch_track_off_disabled_color_dark = 2131035214;
    /**
     * track_on_color_light (2131035215) has no _dark partner in the class. The next value,
     * 2131035216, goes to the bare track_on_disabled_color.
     */
    public static final int sesl_switch_track_on_color_light = 2131035215;
    public static final int sesl_switch_track_on_disabled_color = 2131035216;
    /**
     * Its _light partner, 2131035218, is declared in the first run. The next line here,
     * off_text_color_dark, therefore sits at 2131035219, two above this one.
     */
    public static final int sesl_switchbar_off_background_color_dark = 2131035217;
    public static final int sesl_switchbar_off_text_color_dark = 2131035219;
    public static final int sesl_switchbar_off_text_color_light = 2131035220;
    public static final int sesl_switchbar_on_background_color_dark = 2131035221;
    /**
     * The numbered text names alternate dark and light from 2131035261 to 2131035272. Each
     * number's dark value is one below its light value, so text3_dark is 2131035265 and
     * text3_light is 2131035266.
     */
    public static final int sesl_text1_dark = 2131035261;
    public static final int sesl_text1_light = 2131035262;
    public static final int sesl_text2_dark = 2131035263;
    public static final int sesl_text2_light = 2131035264;
    public static final int sesl_text3_dark = 2131035265;
    public static final int sesl_text3_light = 2131035266;
    public static final int sesl_text4_dark = 2131035267;
    public static final int sesl_text4_light = 2131035268;
    public static final int sesl_text5_dark = 2131035269;
    public static final int sesl_text5_light = 2131035270;
    public static final int sesl_text6_dark = 2131035271;
    public static final int sesl_text6_light = 2131035272;
    /**
     * The second run jumps from 2131035272 to 2131035276. This value comes right after the first
     * run's sesl_thumb_control_fill_color_activated at 2131035275.
     */
    public static final int sesl_thumb_disable_seekbar_level = 2131035276;
    public static final int sesl_thumb_tint_color_disabled = 2131035277;
    public static final int sesl_tick_mark_disable_seekbar_level = 2131035278;
    public static final int sesl_tick_mark_seekbar_level = 2131035279;
    public static final int sesl_tooltip_background_dark = 2131035280;
    public static final int sesl_tooltip_background_light = 2131035281;
    public static final int sesl_tooltip_foreground_dark = 2131035282;
    public static final int sesl_tooltip_foreground_light = 2131035283;
    /**
     * sesl_white, at 2131035284, is the last and highest of the sesl names. The next value, on the
     * line after, is six higher.
     */
    public static final int sesl_white = 2131035284;
    public static final int switch_thumb_normal_material_dark = 2131035290;
    /**
     * 2131035291 is the highest value in the class. Together the two runs span 2131034112 to
     * 2131035291.
     */
    public static final int switch_thumb_normal_material_light = 2131035291;
}
