package com.meldara.gpsmanager;

/**
 * Resource ids held as compile-time int constants, one nested class per resource type. Every field
 * is static final with a constant initializer, so javac copies the number into each class that
 * reads it. That lets the ids appear in annotation arguments and switch case labels. It also means
 * editing a value here does not reach callers that were already compiled until they are rebuilt.
 * Each value must equal the id that the packaged resource table gives the same name. A stale id
 * can resolve to another resource of the same type, or make the lookup throw
 * Resources.NotFoundException.
 */
public final class R2 {

    /**
     * Every dimen id has type byte 0x08. The first one, 2131230850, is 0x7F080082: package 0x7F,
     * type 0x08, entry 0x0082. The seven fields take entries 0x0082 through 0x0088 in the order
     * listed.
     */
    public static final class dimen {
        @android.support.annotation.DimenRes
        public static final int zhdmenu_button_withprogressbar_layout_ShowTextInfo_marginLeft = 2131230850;
        @android.support.annotation.DimenRes
        public static final int zhdmenu_button_withprogressbar_layout_ShowTextInfo_marginTop = 2131230851;
        @android.support.annotation.DimenRes
        public static final int zhdmenu_button_withprogressbar_leftIco_size = 2131230852;
        @android.support.annotation.DimenRes
        public static final int zhdmenu_button_withprogressbar_marginleft = 2131230853;
        @android.support.annotation.DimenRes
        public static final int zhdmenu_button_withprogressbar_progressbar_showProgress_height = 2131230854;
        @android.support.annotation.DimenRes
        public static final int zhdmenu_button_withprogressbar_tv_DescriptionInfo_textSize = 2131230855;
        /**
         * This is the last dimen entry, 2131230856 (0x7F080088). A dimen added to the table would
         * take a new entry. Its constant has to be added here with the matching number.
         */
        @android.support.annotation.DimenRes
        public static final int zhdmenu_button_withprogressbar_tv_showTitleInfo_textSize = 2131230856;
    }

    /**
     * Every color id has type byte 0x0C in the 0xPPTTEEEE layout. colorAccent's 2131492864 is
     * 0x7F0C0000: package 0x7F, type 0x0C, entry 0x0000. The fields are sorted by name but the ids
     * are not. colorPrimary and colorPrimaryDark take entries 1 and 2, and DeepSkyBlue takes 3. A
     * second block runs from 2131493158 (0x7F0C0126) to 2131493180 (0x7F0C013C) and is interleaved
     * with the rest. Never work out one id from a neighbouring field's.
     */
    public static final class color {
        /**
         * DeepSkyBlue and deepskyblue further down are two separate resources, because resource
         * names are case-sensitive. Their ids are 2131492867 and 2131492966. Renaming one to the
         * other's spelling would make the two names collide. Changing the color behind one leaves
         * code that uses the other untouched.
         */
        @android.support.annotation.ColorRes
        public static final int DeepSkyBlue = 2131492867;
        /**
         * This field opens the upper block of color ids at entry 0x0126 (2131493158). The block
         * continues through the abc_tint_*, design_error, design_tint_password_toggle,
         * ksw_md_back_color and switch_thumb_material_* fields. Those fields are spread through
         * the alphabetical list, but their numbers are all higher than every other color id.
         */
        @android.support.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131493158;
        @android.support.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131493159;
        @android.support.annotation.ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131493160;
        @android.support.annotation.ColorRes
        public static final int abc_color_highlight_material = 2131493161;
        @android.support.annotation.ColorRes
        public static final int abc_input_method_navigation_guard = 2131492868;
        @android.support.annotation.ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131493162;
        @android.support.annotation.ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131493163;
        @android.support.annotation.ColorRes
        public static final int abc_primary_text_material_dark = 2131493164;
        @android.support.annotation.ColorRes
        public static final int abc_primary_text_material_light = 2131493165;
        @android.support.annotation.ColorRes
        public static final int abc_search_url_text = 2131493166;
        @android.support.annotation.ColorRes
        public static final int abc_search_url_text_normal = 2131492869;
        @android.support.annotation.ColorRes
        public static final int abc_search_url_text_pressed = 2131492870;
        @android.support.annotation.ColorRes
        public static final int abc_search_url_text_selected = 2131492871;
        @android.support.annotation.ColorRes
        public static final int abc_secondary_text_material_dark = 2131493167;
        @android.support.annotation.ColorRes
        public static final int abc_secondary_text_material_light = 2131493168;
        @android.support.annotation.ColorRes
        public static final int abc_tint_btn_checkable = 2131493169;
        @android.support.annotation.ColorRes
        public static final int abc_tint_default = 2131493170;
        @android.support.annotation.ColorRes
        public static final int abc_tint_edittext = 2131493171;
        @android.support.annotation.ColorRes
        public static final int abc_tint_seek_thumb = 2131493172;
        @android.support.annotation.ColorRes
        public static final int abc_tint_spinner = 2131493173;
        @android.support.annotation.ColorRes
        public static final int abc_tint_switch_thumb = 2131493174;
        @android.support.annotation.ColorRes
        public static final int abc_tint_switch_track = 2131493175;
        @android.support.annotation.ColorRes
        public static final int accent_material_dark = 2131492872;
        @android.support.annotation.ColorRes
        public static final int accent_material_light = 2131492873;
        @android.support.annotation.ColorRes
        public static final int aliceblue = 2131492874;
        @android.support.annotation.ColorRes
        public static final int antiquewhite = 2131492875;
        @android.support.annotation.ColorRes
        public static final int app_button_backgroud_color = 2131492876;
        @android.support.annotation.ColorRes
        public static final int app_button_backgroud_color_uncommonly = 2131492877;
        @android.support.annotation.ColorRes
        public static final int app_button_enable_backgroud_color = 2131492878;
        @android.support.annotation.ColorRes
        public static final int app_button_press_backgroud_color = 2131492879;
        @android.support.annotation.ColorRes
        public static final int app_button_press_backgroud_color_uncommonly = 2131492880;
        @android.support.annotation.ColorRes
        public static final int app_button_textColor = 2131492881;
        @android.support.annotation.ColorRes
        public static final int app_divider_color_title = 2131492882;
        @android.support.annotation.ColorRes
        public static final int app_exception_textColor = 2131492883;
        @android.support.annotation.ColorRes
        public static final int app_statusBar = 2131492884;
        @android.support.annotation.ColorRes
        public static final int app_textColor = 2131492885;
        @android.support.annotation.ColorRes
        public static final int app_text_background = 2131492886;
        @android.support.annotation.ColorRes
        public static final int aqua = 2131492887;
        @android.support.annotation.ColorRes
        public static final int aquamarine = 2131492888;
        @android.support.annotation.ColorRes
        public static final int azure = 2131492889;
        @android.support.annotation.ColorRes
        public static final int background_color_lightgray = 2131492890;
        @android.support.annotation.ColorRes
        public static final int background_floating_material_dark = 2131492891;
        @android.support.annotation.ColorRes
        public static final int background_floating_material_light = 2131492892;
        @android.support.annotation.ColorRes
        public static final int background_material_dark = 2131492893;
        @android.support.annotation.ColorRes
        public static final int background_material_light = 2131492894;
        @android.support.annotation.ColorRes
        public static final int beige = 2131492895;
        @android.support.annotation.ColorRes
        public static final int bisque = 2131492896;
        @android.support.annotation.ColorRes
        public static final int black = 2131492897;
        @android.support.annotation.ColorRes
        public static final int blanchedalmond = 2131492898;
        @android.support.annotation.ColorRes
        public static final int blue = 2131492899;
        @android.support.annotation.ColorRes
        public static final int blueviolet = 2131492900;
        @android.support.annotation.ColorRes
        public static final int bootstrap_alert_cross_default = 2131492901;
        @android.support.annotation.ColorRes
        public static final int bootstrap_brand_danger = 2131492902;
        @android.support.annotation.ColorRes
        public static final int bootstrap_brand_info = 2131492903;
        @android.support.annotation.ColorRes
        public static final int bootstrap_brand_primary = 2131492904;
        @android.support.annotation.ColorRes
        public static final int bootstrap_brand_secondary_border = 2131492905;
        @android.support.annotation.ColorRes
        public static final int bootstrap_brand_secondary_fill = 2131492906;
        @android.support.annotation.ColorRes
        public static final int bootstrap_brand_secondary_text = 2131492907;
        @android.support.annotation.ColorRes
        public static final int bootstrap_brand_success = 2131492908;
        @android.support.annotation.ColorRes
        public static final int bootstrap_brand_warning = 2131492909;
        @android.support.annotation.ColorRes
        public static final int bootstrap_dropdown_divider = 2131492910;
        @android.support.annotation.ColorRes
        public static final int bootstrap_edittext_disabled = 2131492911;
        @android.support.annotation.ColorRes
        public static final int bootstrap_gray = 2131492912;
        @android.support.annotation.ColorRes
        public static final int bootstrap_gray_dark = 2131492913;
        @android.support.annotation.ColorRes
        public static final int bootstrap_gray_light = 2131492914;
        @android.support.annotation.ColorRes
        public static final int bootstrap_gray_lighter = 2131492915;
        @android.support.annotation.ColorRes
        public static final int bootstrap_gray_lightest = 2131492916;
        @android.support.annotation.ColorRes
        public static final int bootstrap_thumbnail_background = 2131492917;
        @android.support.annotation.ColorRes
        public static final int bootstrap_well_background = 2131492918;
        @android.support.annotation.ColorRes
        public static final int bootstrap_well_border_color = 2131492919;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131492920;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_disabled_material_light = 2131492921;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131492922;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_inverse_material_light = 2131492923;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_material_dark = 2131492924;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_material_light = 2131492925;
        @android.support.annotation.ColorRes
        public static final int brown = 2131492926;
        @android.support.annotation.ColorRes
        public static final int burlywood = 2131492927;
        @android.support.annotation.ColorRes
        public static final int button_material_dark = 2131492928;
        @android.support.annotation.ColorRes
        public static final int button_material_light = 2131492929;
        @android.support.annotation.ColorRes
        public static final int cadetblue = 2131492930;
        @android.support.annotation.ColorRes
        public static final int cardview_dark_background = 2131492931;
        @android.support.annotation.ColorRes
        public static final int cardview_light_background = 2131492932;
        @android.support.annotation.ColorRes
        public static final int cardview_shadow_end_color = 2131492933;
        @android.support.annotation.ColorRes
        public static final int cardview_shadow_start_color = 2131492934;
        @android.support.annotation.ColorRes
        public static final int chartreuse = 2131492935;
        @android.support.annotation.ColorRes
        public static final int check_bg = 2131492936;
        @android.support.annotation.ColorRes
        public static final int chocolate = 2131492937;
        /**
         * colorAccent, colorPrimary and colorPrimaryDark hold entries 0, 1 and 2 (2131492864 to
         * 2131492866). They come before the alphabetical run that starts at DeepSkyBlue and
         * abc_input_method_navigation_guard.
         */
        @android.support.annotation.ColorRes
        public static final int colorAccent = 2131492864;
        @android.support.annotation.ColorRes
        public static final int colorPrimary = 2131492865;
        @android.support.annotation.ColorRes
        public static final int colorPrimaryDark = 2131492866;
        @android.support.annotation.ColorRes
        public static final int compatibility_focus_color = 2131492938;
        @android.support.annotation.ColorRes
        public static final int compatibility_pressed_color = 2131492939;
        @android.support.annotation.ColorRes
        public static final int control_hvListView_seperator_line_color = 2131492940;
        @android.support.annotation.ColorRes
        public static final int coral = 2131492941;
        @android.support.annotation.ColorRes
        public static final int cornflowerblue = 2131492942;
        @android.support.annotation.ColorRes
        public static final int cornsilk = 2131492943;
        @android.support.annotation.ColorRes
        public static final int crimson = 2131492944;
        @android.support.annotation.ColorRes
        public static final int cyan = 2131492945;
        @android.support.annotation.ColorRes
        public static final int darkblue = 2131492946;
        @android.support.annotation.ColorRes
        public static final int darkcyan = 2131492947;
        @android.support.annotation.ColorRes
        public static final int darkgoldenrod = 2131492948;
        /**
         * darkgray and darkgrey are two distinct resources with ids 2131492949 and 2131492951.
         * Changing the color behind one does not change the other. The same holds for gray/grey
         * (2131492997 and 2131493001), dimgray/dimgrey, and the slategray/slategrey pairs.
         */
        @android.support.annotation.ColorRes
        public static final int darkgray = 2131492949;
        @android.support.annotation.ColorRes
        public static final int darkgreen = 2131492950;
        @android.support.annotation.ColorRes
        public static final int darkgrey = 2131492951;
        @android.support.annotation.ColorRes
        public static final int darkkhaki = 2131492952;
        @android.support.annotation.ColorRes
        public static final int darkmagenta = 2131492953;
        @android.support.annotation.ColorRes
        public static final int darkolivegreen = 2131492954;
        @android.support.annotation.ColorRes
        public static final int darkorange = 2131492955;
        @android.support.annotation.ColorRes
        public static final int darkorchid = 2131492956;
        @android.support.annotation.ColorRes
        public static final int darkred = 2131492957;
        @android.support.annotation.ColorRes
        public static final int darksalmon = 2131492958;
        @android.support.annotation.ColorRes
        public static final int darkseagreen = 2131492959;
        @android.support.annotation.ColorRes
        public static final int darkslateblue = 2131492960;
        @android.support.annotation.ColorRes
        public static final int darkslategray = 2131492961;
        @android.support.annotation.ColorRes
        public static final int darkslategrey = 2131492962;
        @android.support.annotation.ColorRes
        public static final int darkturquoise = 2131492963;
        @android.support.annotation.ColorRes
        public static final int darkviolet = 2131492964;
        @android.support.annotation.ColorRes
        public static final int deeppink = 2131492965;
        @android.support.annotation.ColorRes
        public static final int deepskyblue = 2131492966;
        @android.support.annotation.ColorRes
        public static final int design_error = 2131493176;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_end_color = 2131492967;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_mid_color = 2131492968;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_start_color = 2131492969;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131492970;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131492971;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131492972;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131492973;
        @android.support.annotation.ColorRes
        public static final int design_snackbar_background_color = 2131492974;
        @android.support.annotation.ColorRes
        public static final int design_textinput_error_color_dark = 2131492975;
        @android.support.annotation.ColorRes
        public static final int design_textinput_error_color_light = 2131492976;
        @android.support.annotation.ColorRes
        public static final int design_tint_password_toggle = 2131493177;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131492977;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_disabled_material_light = 2131492978;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_material_dark = 2131492979;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_material_light = 2131492980;
        @android.support.annotation.ColorRes
        public static final int dimgray = 2131492981;
        @android.support.annotation.ColorRes
        public static final int dimgrey = 2131492982;
        @android.support.annotation.ColorRes
        public static final int dodgerblue = 2131492983;
        @android.support.annotation.ColorRes
        public static final int drop_down_selected = 2131492984;
        @android.support.annotation.ColorRes
        public static final int drop_down_unselected = 2131492985;
        @android.support.annotation.ColorRes
        public static final int empty_directory_hint = 2131492986;
        @android.support.annotation.ColorRes
        public static final int firebrick = 2131492987;
        @android.support.annotation.ColorRes
        public static final int floralwhite = 2131492988;
        @android.support.annotation.ColorRes
        public static final int foreground_material_dark = 2131492989;
        @android.support.annotation.ColorRes
        public static final int foreground_material_light = 2131492990;
        @android.support.annotation.ColorRes
        public static final int forestgreen = 2131492991;
        @android.support.annotation.ColorRes
        public static final int fuchsia = 2131492992;
        @android.support.annotation.ColorRes
        public static final int gainsboro = 2131492993;
        @android.support.annotation.ColorRes
        public static final int ghostwhite = 2131492994;
        @android.support.annotation.ColorRes
        public static final int gold = 2131492995;
        @android.support.annotation.ColorRes
        public static final int goldenrod = 2131492996;
        @android.support.annotation.ColorRes
        public static final int gray = 2131492997;
        @android.support.annotation.ColorRes
        public static final int green = 2131492998;
        @android.support.annotation.ColorRes
        public static final int greenblue = 2131492999;
        @android.support.annotation.ColorRes
        public static final int greenyellow = 2131493000;
        @android.support.annotation.ColorRes
        public static final int grey = 2131493001;
        @android.support.annotation.ColorRes
        public static final int grey_black = 2131493002;
        @android.support.annotation.ColorRes
        public static final int half_transparent = 2131493003;
        @android.support.annotation.ColorRes
        public static final int half_yellow = 2131493004;
        @android.support.annotation.ColorRes
        public static final int highlighted_text_material_dark = 2131493005;
        @android.support.annotation.ColorRes
        public static final int highlighted_text_material_light = 2131493006;
        @android.support.annotation.ColorRes
        public static final int hint_foreground_material_dark = 2131493007;
        @android.support.annotation.ColorRes
        public static final int hint_foreground_material_light = 2131493008;
        @android.support.annotation.ColorRes
        public static final int honeydew = 2131493009;
        @android.support.annotation.ColorRes
        public static final int hotpink = 2131493010;
        @android.support.annotation.ColorRes
        public static final int indianred = 2131493011;
        @android.support.annotation.ColorRes
        public static final int indigo = 2131493012;
        @android.support.annotation.ColorRes
        public static final int item_file_title_color = 2131493013;
        @android.support.annotation.ColorRes
        public static final int ivory = 2131493014;
        @android.support.annotation.ColorRes
        public static final int khaki = 2131493015;
        @android.support.annotation.ColorRes
        public static final int ksw_md_back_color = 2131493178;
        @android.support.annotation.ColorRes
        public static final int ksw_md_ripple_checked = 2131493016;
        @android.support.annotation.ColorRes
        public static final int ksw_md_ripple_normal = 2131493017;
        @android.support.annotation.ColorRes
        public static final int ksw_md_solid_checked = 2131493018;
        @android.support.annotation.ColorRes
        public static final int ksw_md_solid_checked_disable = 2131493019;
        @android.support.annotation.ColorRes
        public static final int ksw_md_solid_disable = 2131493020;
        @android.support.annotation.ColorRes
        public static final int ksw_md_solid_normal = 2131493021;
        @android.support.annotation.ColorRes
        public static final int ksw_md_solid_shadow = 2131493022;
        @android.support.annotation.ColorRes
        public static final int lavender = 2131493023;
        @android.support.annotation.ColorRes
        public static final int lavenderblush = 2131493024;
        @android.support.annotation.ColorRes
        public static final int lawngreen = 2131493025;
        @android.support.annotation.ColorRes
        public static final int layout_bubble_calibrate_background = 2131493026;
        @android.support.annotation.ColorRes
        public static final int lemonchiffon = 2131493027;
        @android.support.annotation.ColorRes
        public static final int lightblue = 2131493028;
        @android.support.annotation.ColorRes
        public static final int lightcoral = 2131493029;
        @android.support.annotation.ColorRes
        public static final int lightcyan = 2131493030;
        @android.support.annotation.ColorRes
        public static final int lightgoldenrodyellow = 2131493031;
        @android.support.annotation.ColorRes
        public static final int lightgray = 2131493032;
        @android.support.annotation.ColorRes
        public static final int lightgrayh = 2131493033;
        @android.support.annotation.ColorRes
        public static final int lightgreen = 2131493034;
        @android.support.annotation.ColorRes
        public static final int lightgrey = 2131493035;
        @android.support.annotation.ColorRes
        public static final int lightpink = 2131493036;
        @android.support.annotation.ColorRes
        public static final int lightsalmon = 2131493037;
        @android.support.annotation.ColorRes
        public static final int lightseagreen = 2131493038;
        @android.support.annotation.ColorRes
        public static final int lightskyblue = 2131493039;
        @android.support.annotation.ColorRes
        public static final int lightslategray = 2131493040;
        @android.support.annotation.ColorRes
        public static final int lightslategrey = 2131493041;
        @android.support.annotation.ColorRes
        public static final int lightsteelblue = 2131493042;
        @android.support.annotation.ColorRes
        public static final int lightyellow = 2131493043;
        @android.support.annotation.ColorRes
        public static final int lime = 2131493044;
        @android.support.annotation.ColorRes
        public static final int limegreen = 2131493045;
        @android.support.annotation.ColorRes
        public static final int line_color_light_gray = 2131493046;
        @android.support.annotation.ColorRes
        public static final int line_color_lightgray = 2131493047;
        @android.support.annotation.ColorRes
        public static final int linen = 2131493048;
        @android.support.annotation.ColorRes
        public static final int magenta = 2131493049;
        @android.support.annotation.ColorRes
        public static final int main_bottom_btn_normal = 2131493050;
        @android.support.annotation.ColorRes
        public static final int main_bottom_btn_pressed = 2131493051;
        @android.support.annotation.ColorRes
        public static final int main_menu_add_normal = 2131493052;
        @android.support.annotation.ColorRes
        public static final int main_menu_add_pressed = 2131493053;
        @android.support.annotation.ColorRes
        public static final int main_menu_normal = 2131493054;
        @android.support.annotation.ColorRes
        public static final int main_menu_pressed = 2131493055;
        @android.support.annotation.ColorRes
        public static final int maroon = 2131493056;
        @android.support.annotation.ColorRes
        public static final int mask_color = 2131493057;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_800 = 2131493058;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_900 = 2131493059;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_950 = 2131493060;
        @android.support.annotation.ColorRes
        public static final int material_deep_teal_200 = 2131493061;
        @android.support.annotation.ColorRes
        public static final int material_deep_teal_500 = 2131493062;
        @android.support.annotation.ColorRes
        public static final int material_grey_100 = 2131493063;
        @android.support.annotation.ColorRes
        public static final int material_grey_300 = 2131493064;
        @android.support.annotation.ColorRes
        public static final int material_grey_50 = 2131493065;
        @android.support.annotation.ColorRes
        public static final int material_grey_600 = 2131493066;
        @android.support.annotation.ColorRes
        public static final int material_grey_800 = 2131493067;
        @android.support.annotation.ColorRes
        public static final int material_grey_850 = 2131493068;
        @android.support.annotation.ColorRes
        public static final int material_grey_900 = 2131493069;
        @android.support.annotation.ColorRes
        public static final int mediumaquamarine = 2131493070;
        @android.support.annotation.ColorRes
        public static final int mediumblue = 2131493071;
        @android.support.annotation.ColorRes
        public static final int mediumorchid = 2131493072;
        @android.support.annotation.ColorRes
        public static final int mediumpurple = 2131493073;
        @android.support.annotation.ColorRes
        public static final int mediumseagreen = 2131493074;
        @android.support.annotation.ColorRes
        public static final int mediumslateblue = 2131493075;
        @android.support.annotation.ColorRes
        public static final int mediumspringgreen = 2131493076;
        @android.support.annotation.ColorRes
        public static final int mediumturquoise = 2131493077;
        @android.support.annotation.ColorRes
        public static final int mediumvioletred = 2131493078;
        @android.support.annotation.ColorRes
        public static final int midnightblue = 2131493079;
        @android.support.annotation.ColorRes
        public static final int mintcream = 2131493080;
        @android.support.annotation.ColorRes
        public static final int mistyrose = 2131493081;
        @android.support.annotation.ColorRes
        public static final int moccasin = 2131493082;
        @android.support.annotation.ColorRes
        public static final int navajowhite = 2131493083;
        @android.support.annotation.ColorRes
        public static final int navy = 2131493084;
        @android.support.annotation.ColorRes
        public static final int oldlace = 2131493085;
        @android.support.annotation.ColorRes
        public static final int olive = 2131493086;
        @android.support.annotation.ColorRes
        public static final int olivedrab = 2131493087;
        @android.support.annotation.ColorRes
        public static final int orange = 2131493088;
        @android.support.annotation.ColorRes
        public static final int orangered = 2131493089;
        @android.support.annotation.ColorRes
        public static final int orchid = 2131493090;
        @android.support.annotation.ColorRes
        public static final int palegoldenrod = 2131493091;
        @android.support.annotation.ColorRes
        public static final int palegreen = 2131493092;
        @android.support.annotation.ColorRes
        public static final int paleturquoise = 2131493093;
        @android.support.annotation.ColorRes
        public static final int palevioletred = 2131493094;
        @android.support.annotation.ColorRes
        public static final int papayawhip = 2131493095;
        @android.support.annotation.ColorRes
        public static final int peachpuff = 2131493096;
        @android.support.annotation.ColorRes
        public static final int peru = 2131493097;
        @android.support.annotation.ColorRes
        public static final int pink = 2131493098;
        @android.support.annotation.ColorRes
        public static final int plum = 2131493099;
        @android.support.annotation.ColorRes
        public static final int powderblue = 2131493100;
        @android.support.annotation.ColorRes
        public static final int primary_dark_material_dark = 2131493101;
        @android.support.annotation.ColorRes
        public static final int primary_dark_material_light = 2131493102;
        @android.support.annotation.ColorRes
        public static final int primary_material_dark = 2131493103;
        @android.support.annotation.ColorRes
        public static final int primary_material_light = 2131493104;
        @android.support.annotation.ColorRes
        public static final int primary_text_default_material_dark = 2131493105;
        @android.support.annotation.ColorRes
        public static final int primary_text_default_material_light = 2131493106;
        @android.support.annotation.ColorRes
        public static final int primary_text_disabled_material_dark = 2131493107;
        @android.support.annotation.ColorRes
        public static final int primary_text_disabled_material_light = 2131493108;
        @android.support.annotation.ColorRes
        public static final int purple = 2131493109;
        @android.support.annotation.ColorRes
        public static final int red = 2131493110;
        @android.support.annotation.ColorRes
        public static final int ripple_material_dark = 2131493111;
        @android.support.annotation.ColorRes
        public static final int ripple_material_light = 2131493112;
        @android.support.annotation.ColorRes
        public static final int rosybrown = 2131493113;
        @android.support.annotation.ColorRes
        public static final int royalblue = 2131493114;
        @android.support.annotation.ColorRes
        public static final int saddlebrown = 2131493115;
        @android.support.annotation.ColorRes
        public static final int salmon = 2131493116;
        @android.support.annotation.ColorRes
        public static final int sandybrown = 2131493117;
        @android.support.annotation.ColorRes
        public static final int seagreen = 2131493118;
        @android.support.annotation.ColorRes
        public static final int seashell = 2131493119;
        @android.support.annotation.ColorRes
        public static final int secondary_text_default_material_dark = 2131493120;
        @android.support.annotation.ColorRes
        public static final int secondary_text_default_material_light = 2131493121;
        @android.support.annotation.ColorRes
        public static final int secondary_text_disabled_material_dark = 2131493122;
        @android.support.annotation.ColorRes
        public static final int secondary_text_disabled_material_light = 2131493123;
        @android.support.annotation.ColorRes
        public static final int selected = 2131493124;
        @android.support.annotation.ColorRes
        public static final int selected_blue = 2131493125;
        @android.support.annotation.ColorRes
        public static final int selected_blue_press = 2131493126;
        @android.support.annotation.ColorRes
        public static final int semipermeable_black = 2131493127;
        @android.support.annotation.ColorRes
        public static final int sienna = 2131493128;
        @android.support.annotation.ColorRes
        public static final int silver = 2131493129;
        @android.support.annotation.ColorRes
        public static final int six_percent_transparent = 2131493130;
        @android.support.annotation.ColorRes
        public static final int skyblue = 2131493131;
        @android.support.annotation.ColorRes
        public static final int slateblue = 2131493132;
        @android.support.annotation.ColorRes
        public static final int slategray = 2131493133;
        @android.support.annotation.ColorRes
        public static final int slategrey = 2131493134;
        @android.support.annotation.ColorRes
        public static final int snow = 2131493135;
        @android.support.annotation.ColorRes
        public static final int springgreen = 2131493136;
        @android.support.annotation.ColorRes
        public static final int steelblue = 2131493137;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131493138;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_disabled_material_light = 2131493139;
        /**
         * switch_thumb_material_dark is 2131493179 and switch_thumb_material_light is 2131493180
         * (0x7F0C013C), the highest color id in this class. The similarly named
         * switch_thumb_normal_material_* fields just below sit in the lower block at 2131493140
         * and 2131493141. Nearby names say nothing about nearby ids.
         */
        @android.support.annotation.ColorRes
        public static final int switch_thumb_material_dark = 2131493179;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_material_light = 2131493180;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_normal_material_dark = 2131493140;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_normal_material_light = 2131493141;
        @android.support.annotation.ColorRes
        public static final int tan = 2131493142;
        @android.support.annotation.ColorRes
        public static final int teal = 2131493143;
        @android.support.annotation.ColorRes
        public static final int textview_color_lightgray = 2131493144;
        @android.support.annotation.ColorRes
        public static final int thistle = 2131493145;
        @android.support.annotation.ColorRes
        public static final int thumbColor = 2131493146;
        @android.support.annotation.ColorRes
        public static final int tittleBlue = 2131493147;
        @android.support.annotation.ColorRes
        public static final int tomato = 2131493148;
        @android.support.annotation.ColorRes
        public static final int transparent = 2131493149;
        @android.support.annotation.ColorRes
        public static final int turquoise = 2131493150;
        @android.support.annotation.ColorRes
        public static final int un_press_color = 2131493151;
        @android.support.annotation.ColorRes
        public static final int violet = 2131493152;
        @android.support.annotation.ColorRes
        public static final int wheat = 2131493153;
        @android.support.annotation.ColorRes
        public static final int white = 2131493154;
        @android.support.annotation.ColorRes
        public static final int whitesmoke = 2131493155;
        @android.support.annotation.ColorRes
        public static final int window_bg = 2131493156;
        /**
         * yellow, 2131493157, is 0x7F0C0125. That is the last entry of the lower block, not the
         * highest color id. The next entry, 0x0126, belongs to
         * abc_background_cache_hint_selector_material_dark near the top of the list.
         */
        @android.support.annotation.ColorRes
        public static final int yellow = 2131493157;
    }
}
