package com.meldara.gpsmanager;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds resource identifiers as public static final int compile-time constants, so they can be
 * used where Java requires a constant, such as annotation arguments and switch case labels.
 * Because they are compile-time constants, javac copies each value into every class that reads it.
 * If a value here changes, every class that uses it must be recompiled, or it keeps the old
 * number.
 */
public final class R2 {
    public static final class id {
        /**
         * Entries are sorted by name, not by value, so a constant's position does not give its
         * value. For example, ty_zoom_outline (0x7f0f07d4) is followed by up (0x7f0f0013). Every
         * id here shares the upper half 0x7f0f. In the Android resource id layout, the top byte is
         * the package, the next byte the type, and the low 16 bits the entry. That keeps these
         * values apart from the drawables below, which all start with 0x7f02.
         */
        @IdRes public static final int ty_social_facebook=0x7f0f0769;
        @IdRes public static final int ty_social_facebook_circular=0x7f0f076a;
        @IdRes public static final int ty_social_flickr=0x7f0f076b;
        @IdRes public static final int ty_social_flickr_circular=0x7f0f076c;
        @IdRes public static final int ty_social_github=0x7f0f076d;
        @IdRes public static final int ty_social_github_circular=0x7f0f076e;
        @IdRes public static final int ty_social_google_plus=0x7f0f076f;
        @IdRes public static final int ty_social_google_plus_circular=0x7f0f0770;
        @IdRes public static final int ty_social_instagram=0x7f0f0771;
        @IdRes public static final int ty_social_instagram_circular=0x7f0f0772;
        @IdRes public static final int ty_social_last_fm=0x7f0f0773;
        @IdRes public static final int ty_social_last_fm_circular=0x7f0f0774;
        @IdRes public static final int ty_social_linkedin=0x7f0f0775;
        @IdRes public static final int ty_social_linkedin_circular=0x7f0f0776;
        @IdRes public static final int ty_social_pinterest=0x7f0f0777;
        @IdRes public static final int ty_social_pinterest_circular=0x7f0f0778;
        @IdRes public static final int ty_social_skype=0x7f0f0779;
        @IdRes public static final int ty_social_skype_outline=0x7f0f077a;
        @IdRes public static final int ty_social_tumbler=0x7f0f077b;
        @IdRes public static final int ty_social_tumbler_circular=0x7f0f077c;
        @IdRes public static final int ty_social_twitter=0x7f0f077d;
        @IdRes public static final int ty_social_twitter_circular=0x7f0f077e;
        @IdRes public static final int ty_social_vimeo=0x7f0f077f;
        @IdRes public static final int ty_social_vimeo_circular=0x7f0f0780;
        @IdRes public static final int ty_social_youtube=0x7f0f0781;
        @IdRes public static final int ty_social_youtube_circular=0x7f0f0782;
        @IdRes public static final int ty_sort_alphabetically=0x7f0f0783;
        @IdRes public static final int ty_sort_alphabetically_outline=0x7f0f0784;
        @IdRes public static final int ty_sort_numerically=0x7f0f0785;
        @IdRes public static final int ty_sort_numerically_outline=0x7f0f0786;
        @IdRes public static final int ty_spanner=0x7f0f0787;
        @IdRes public static final int ty_spanner_outline=0x7f0f0788;
        @IdRes public static final int ty_spiral=0x7f0f0789;
        @IdRes public static final int ty_star=0x7f0f078a;
        @IdRes public static final int ty_star_full_outline=0x7f0f078b;
        @IdRes public static final int ty_star_half=0x7f0f078c;
        @IdRes public static final int ty_star_half_outline=0x7f0f078d;
        @IdRes public static final int ty_star_outline=0x7f0f078e;
        @IdRes public static final int ty_starburst=0x7f0f078f;
        @IdRes public static final int ty_starburst_outline=0x7f0f0790;
        @IdRes public static final int ty_stopwatch=0x7f0f0791;
        @IdRes public static final int ty_support=0x7f0f0792;
        @IdRes public static final int ty_tabs_outline=0x7f0f0793;
        @IdRes public static final int ty_tag=0x7f0f0794;
        @IdRes public static final int ty_tags=0x7f0f0795;
        @IdRes public static final int ty_th_large=0x7f0f0796;
        @IdRes public static final int ty_th_large_outline=0x7f0f0797;
        @IdRes public static final int ty_th_list=0x7f0f0798;
        @IdRes public static final int ty_th_list_outline=0x7f0f0799;
        @IdRes public static final int ty_th_menu=0x7f0f079a;
        @IdRes public static final int ty_th_menu_outline=0x7f0f079b;
        @IdRes public static final int ty_th_small=0x7f0f079c;
        @IdRes public static final int ty_th_small_outline=0x7f0f079d;
        @IdRes public static final int ty_thermometer=0x7f0f079e;
        @IdRes public static final int ty_thumbs_down=0x7f0f079f;
        @IdRes public static final int ty_thumbs_ok=0x7f0f07a0;
        @IdRes public static final int ty_thumbs_up=0x7f0f07a1;
        @IdRes public static final int ty_tick=0x7f0f07a2;
        @IdRes public static final int ty_tick_outline=0x7f0f07a3;
        @IdRes public static final int ty_ticket=0x7f0f07a4;
        @IdRes public static final int ty_time=0x7f0f07a5;
        @IdRes public static final int ty_times=0x7f0f07a6;
        @IdRes public static final int ty_times_outline=0x7f0f07a7;
        @IdRes public static final int ty_trash=0x7f0f07a8;
        @IdRes public static final int ty_tree=0x7f0f07a9;
        @IdRes public static final int ty_upload=0x7f0f07aa;
        @IdRes public static final int ty_upload_outline=0x7f0f07ab;
        @IdRes public static final int ty_user=0x7f0f07ac;
        @IdRes public static final int ty_user_add=0x7f0f07ad;
        @IdRes public static final int ty_user_add_outline=0x7f0f07ae;
        @IdRes public static final int ty_user_delete=0x7f0f07af;
        @IdRes public static final int ty_user_delete_outline=0x7f0f07b0;
        @IdRes public static final int ty_user_outline=0x7f0f07b1;
        @IdRes public static final int ty_vendor_android=0x7f0f07b2;
        @IdRes public static final int ty_vendor_apple=0x7f0f07b3;
        @IdRes public static final int ty_vendor_microsoft=0x7f0f07b4;
        @IdRes public static final int ty_video=0x7f0f07b5;
        @IdRes public static final int ty_video_outline=0x7f0f07b6;
        @IdRes public static final int ty_volume=0x7f0f07b7;
        @IdRes public static final int ty_volume_down=0x7f0f07b8;
        @IdRes public static final int ty_volume_mute=0x7f0f07b9;
        @IdRes public static final int ty_volume_up=0x7f0f07ba;
        @IdRes public static final int ty_warning=0x7f0f07bb;
        @IdRes public static final int ty_warning_outline=0x7f0f07bc;
        @IdRes public static final int ty_watch=0x7f0f07bd;
        @IdRes public static final int ty_waves=0x7f0f07be;
        @IdRes public static final int ty_waves_outline=0x7f0f07bf;
        @IdRes public static final int ty_weather_cloudy=0x7f0f07c0;
        @IdRes public static final int ty_weather_downpour=0x7f0f07c1;
        @IdRes public static final int ty_weather_night=0x7f0f07c2;
        @IdRes public static final int ty_weather_partly_sunny=0x7f0f07c3;
        @IdRes public static final int ty_weather_shower=0x7f0f07c4;
        @IdRes public static final int ty_weather_snow=0x7f0f07c5;
        @IdRes public static final int ty_weather_stormy=0x7f0f07c6;
        @IdRes public static final int ty_weather_sunny=0x7f0f07c7;
        @IdRes public static final int ty_weather_windy=0x7f0f07c8;
        @IdRes public static final int ty_weather_windy_cloudy=0x7f0f07c9;
        @IdRes public static final int ty_wi_fi=0x7f0f07ca;
        @IdRes public static final int ty_wi_fi_outline=0x7f0f07cb;
        @IdRes public static final int ty_wine=0x7f0f07cc;
        @IdRes public static final int ty_world=0x7f0f07cd;
        @IdRes public static final int ty_world_outline=0x7f0f07ce;
        @IdRes public static final int ty_zoom=0x7f0f07cf;
        @IdRes public static final int ty_zoom_in=0x7f0f07d0;
        @IdRes public static final int ty_zoom_in_outline=0x7f0f07d1;
        @IdRes public static final int ty_zoom_out=0x7f0f07d2;
        @IdRes public static final int ty_zoom_out_outline=0x7f0f07d3;
        @IdRes public static final int ty_zoom_outline=0x7f0f07d4;
        /**
         * Short names such as up (0x0013), xl (0x0027) and xs (0x0028) carry small entry numbers
         * even though they sit at the end of the alphabetical list. Code must compare these
         * constants only by equality and never by order or distance.
         */
        @IdRes public static final int up=0x7f0f0013;
        @IdRes public static final int useLogo=0x7f0f07de;
        @IdRes public static final int user_view_viewPager=0x7f0f0ad8;
        @IdRes public static final int v_line=0x7f0f0a5d;
        @IdRes public static final int vertical=0x7f0f0825;
        @IdRes public static final int viewColor=0x7f0f0878;
        @IdRes public static final int view_button_value=0x7f0f0a2a;
        @IdRes public static final int view_edittext_value=0x7f0f0a29;
        @IdRes public static final int view_flipper=0x7f0f08d8;
        @IdRes public static final int view_name=0x7f0f0a27;
        @IdRes public static final int view_offset_helper=0x7f0f0014;
        @IdRes public static final int view_stub=0x7f0f08a9;
        @IdRes public static final int view_stub1=0x7f0f08dd;
        @IdRes public static final int view_stub2=0x7f0f08de;
        @IdRes public static final int view_stub3=0x7f0f08df;
        @IdRes public static final int view_value=0x7f0f0a28;
        @IdRes public static final int warning=0x7f0f001c;
        @IdRes public static final int webview=0x7f0f0015;
        @IdRes public static final int withText=0x7f0f0808;
        @IdRes public static final int wrap_content=0x7f0f07ec;
        @IdRes public static final int wv_center=0x7f0f0a64;
        @IdRes public static final int xl=0x7f0f0027;
        /**
         * Listed order and value order differ even inside one group. The footer content is 0x0adb,
         * the hint textview 0x0add and the progressbar 0x0adc, so neighbouring names are not
         * neighbouring values.
         */
        @IdRes public static final int xlistview_footer_content=0x7f0f0adb;
        @IdRes public static final int xlistview_footer_hint_textview=0x7f0f0add;
        @IdRes public static final int xlistview_footer_progressbar=0x7f0f0adc;
        /**
         * The header group spans 0x0ade to 0x0ae3 in an order unrelated to the names. For example,
         * arrow is 0x0ae2 and content is 0x0ade.
         */
        @IdRes public static final int xlistview_header_arrow=0x7f0f0ae2;
        @IdRes public static final int xlistview_header_content=0x7f0f0ade;
        @IdRes public static final int xlistview_header_hint_textview=0x7f0f0ae0;
        @IdRes public static final int xlistview_header_progressbar=0x7f0f0ae3;
        @IdRes public static final int xlistview_header_text=0x7f0f0adf;
        @IdRes public static final int xlistview_header_time=0x7f0f0ae1;
        @IdRes public static final int xs=0x7f0f0028;
        /**
         * These three names are the only ones here with a capitalised prefix. They keep the
         * spelling of the resources they mirror, so any reference must match it exactly, case
         * included.
         */
        @IdRes public static final int zhdMenuBtn_MediaFileItem=0x7f0f0af7;
        @IdRes public static final int zhdMenuBtn_SingleSelectItem=0x7f0f0af8;
        @IdRes public static final int zhdMenuBtn_TaskListItem=0x7f0f0af9;
    }
    public static final class drawable {
        /**
         * Entry 0 of this type is still a non-zero id (0x7f020000), because the package and type
         * bytes are set. Android APIs treat 0 as "no resource", so none of these constants can be
         * mistaken for that value.
         */
        @DrawableRes public static final int ab_back=0x7f020000;
        @DrawableRes public static final int ab_more=0x7f020001;
        @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha=0x7f020002;
        @DrawableRes public static final int abc_action_bar_item_background_material=0x7f020003;
        @DrawableRes public static final int abc_btn_borderless_material=0x7f020004;
        @DrawableRes public static final int abc_btn_check_material=0x7f020005;
        /**
         * The trailing digits are part of the resource name and must be kept as written when
         * referenced.
         */
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_000=0x7f020006;
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_015=0x7f020007;
        @DrawableRes public static final int abc_btn_colored_material=0x7f020008;
        @DrawableRes public static final int abc_btn_default_mtrl_shape=0x7f020009;
        @DrawableRes public static final int abc_btn_radio_material=0x7f02000a;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000=0x7f02000b;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015=0x7f02000c;
        /**
         * The two switch entries differ only in their digit suffix. Their values are adjacent,
         * 0x7f02000d and 0x7f02000e, because the names sort next to each other.
         */
        @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000d;
        @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000e;
        @DrawableRes public static final int abc_cab_background_internal_bg=0x7f02000f;
        @DrawableRes public static final int abc_cab_background_top_material=0x7f020010;
        @DrawableRes public static final int abc_cab_background_top_mtrl_alpha=0x7f020011;
        @DrawableRes public static final int abc_control_background_material=0x7f020012;
        @DrawableRes public static final int abc_dialog_material_background=0x7f020013;
        @DrawableRes public static final int abc_edit_text_material=0x7f020014;
        @DrawableRes public static final int abc_ic_ab_back_material=0x7f020015;
        @DrawableRes public static final int abc_ic_arrow_drop_right_black_24dp=0x7f020016;
        @DrawableRes public static final int abc_ic_clear_material=0x7f020017;
        @DrawableRes public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020018;
        @DrawableRes public static final int abc_ic_go_search_api_material=0x7f020019;
        @DrawableRes public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f02001a;
        @DrawableRes public static final int abc_ic_menu_cut_mtrl_alpha=0x7f02001b;
        @DrawableRes public static final int abc_ic_menu_overflow_material=0x7f02001c;
        @DrawableRes public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001d;
        @DrawableRes public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f02001e;
        @DrawableRes public static final int abc_ic_menu_share_mtrl_alpha=0x7f02001f;
        @DrawableRes public static final int abc_ic_search_api_material=0x7f020020;
        @DrawableRes public static final int abc_ic_star_black_16dp=0x7f020021;
        @DrawableRes public static final int abc_ic_star_black_36dp=0x7f020022;
        @DrawableRes public static final int abc_ic_star_black_48dp=0x7f020023;
        @DrawableRes public static final int abc_ic_star_half_black_16dp=0x7f020024;
        @DrawableRes public static final int abc_ic_star_half_black_36dp=0x7f020025;
        @DrawableRes public static final int abc_ic_star_half_black_48dp=0x7f020026;
        @DrawableRes public static final int abc_ic_voice_search_api_material=0x7f020027;
        @DrawableRes public static final int abc_item_background_holo_dark=0x7f020028;
        @DrawableRes public static final int abc_item_background_holo_light=0x7f020029;
        @DrawableRes public static final int abc_list_divider_mtrl_alpha=0x7f02002a;
        @DrawableRes public static final int abc_list_focused_holo=0x7f02002b;
        @DrawableRes public static final int abc_list_longpressed_holo=0x7f02002c;
        @DrawableRes public static final int abc_list_pressed_holo_dark=0x7f02002d;
        @DrawableRes public static final int abc_list_pressed_holo_light=0x7f02002e;
        @DrawableRes public static final int abc_list_selector_background_transition_holo_dark=0x7f02002f;
        @DrawableRes public static final int abc_list_selector_background_transition_holo_light=0x7f020030;
        @DrawableRes public static final int abc_list_selector_disabled_holo_dark=0x7f020031;
        @DrawableRes public static final int abc_list_selector_disabled_holo_light=0x7f020032;
        @DrawableRes public static final int abc_list_selector_holo_dark=0x7f020033;
        @DrawableRes public static final int abc_list_selector_holo_light=0x7f020034;
        @DrawableRes public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f020035;
        @DrawableRes public static final int abc_popup_background_mtrl_mult=0x7f020036;
        @DrawableRes public static final int abc_ratingbar_indicator_material=0x7f020037;
        @DrawableRes public static final int abc_ratingbar_material=0x7f020038;
        @DrawableRes public static final int abc_ratingbar_small_material=0x7f020039;
        @DrawableRes public static final int abc_scrubber_control_off_mtrl_alpha=0x7f02003a;
        @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f02003b;
        @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f02003c;
        @DrawableRes public static final int abc_scrubber_primary_mtrl_alpha=0x7f02003d;
        @DrawableRes public static final int abc_scrubber_track_mtrl_alpha=0x7f02003e;
        @DrawableRes public static final int abc_seekbar_thumb_material=0x7f02003f;
        @DrawableRes public static final int abc_seekbar_tick_mark_material=0x7f020040;
        @DrawableRes public static final int abc_seekbar_track_material=0x7f020041;
        @DrawableRes public static final int abc_spinner_mtrl_am_alpha=0x7f020042;
        @DrawableRes public static final int abc_spinner_textfield_background_material=0x7f020043;
        @DrawableRes public static final int abc_switch_thumb_material=0x7f020044;
        @DrawableRes public static final int abc_switch_track_mtrl_alpha=0x7f020045;
        @DrawableRes public static final int abc_tab_indicator_material=0x7f020046;
        @DrawableRes public static final int abc_tab_indicator_mtrl_alpha=0x7f020047;
        @DrawableRes public static final int abc_text_cursor_material=0x7f020048;
        @DrawableRes public static final int abc_text_select_handle_left_mtrl_dark=0x7f020049;
        @DrawableRes public static final int abc_text_select_handle_left_mtrl_light=0x7f02004a;
        @DrawableRes public static final int abc_text_select_handle_middle_mtrl_dark=0x7f02004b;
        @DrawableRes public static final int abc_text_select_handle_middle_mtrl_light=0x7f02004c;
        @DrawableRes public static final int abc_text_select_handle_right_mtrl_dark=0x7f02004d;
        @DrawableRes public static final int abc_text_select_handle_right_mtrl_light=0x7f02004e;
        @DrawableRes public static final int abc_textfield_activated_mtrl_alpha=0x7f02004f;
        @DrawableRes public static final int abc_textfield_default_mtrl_alpha=0x7f020050;
        @DrawableRes public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020051;
        @DrawableRes public static final int abc_textfield_search_default_mtrl_alpha=0x7f020052;
        @DrawableRes public static final int abc_textfield_search_material=0x7f020053;
        /**
         * Every name beginning abc_ sorts before the app's own names here. That is why the abc_
         * run fills entries 0x0002 to 0x0054 and the next name, above_shadow, takes 0x0055.
         */
        @DrawableRes public static final int abc_vector_test=0x7f020054;
        @DrawableRes public static final int above_shadow=0x7f020055;
        @DrawableRes public static final int app_ico=0x7f020056;
        @DrawableRes public static final int back_2=0x7f020057;
        @DrawableRes public static final int back_selector=0x7f020058;
        @DrawableRes public static final int background_button=0x7f020059;
        @DrawableRes public static final int background_button_float=0x7f02005a;
        @DrawableRes public static final int background_button_rectangle=0x7f02005b;
        @DrawableRes public static final int background_checkbox=0x7f02005c;
        @DrawableRes public static final int background_checkbox_check=0x7f02005d;
        @DrawableRes public static final int background_checkbox_uncheck=0x7f02005e;
        @DrawableRes public static final int background_click=0x7f02005f;
        @DrawableRes public static final int background_progress=0x7f020060;
        @DrawableRes public static final int background_switch_ball_uncheck=0x7f020061;
        @DrawableRes public static final int background_transparent=0x7f020062;
        @DrawableRes public static final int below_shadow=0x7f020063;
        @DrawableRes public static final int bg_button=0x7f020064;
        @DrawableRes public static final int bg_button_d=0x7f020065;
        @DrawableRes public static final int bg_button_f=0x7f020066;
        @DrawableRes public static final int bg_button_next=0x7f020067;
        @DrawableRes public static final int bg_button_next_d=0x7f020068;
        @DrawableRes public static final int bg_button_next_f=0x7f020069;
        @DrawableRes public static final int bg_button_prev=0x7f02006a;
        @DrawableRes public static final int bg_button_prev_d=0x7f02006b;
        @DrawableRes public static final int bg_button_prev_f=0x7f02006c;
        @DrawableRes public static final int bg_checkbox=0x7f02006d;
        @DrawableRes public static final int bg_checkbox_off=0x7f02006e;
        @DrawableRes public static final int bg_checkbox_on=0x7f02006f;
        @DrawableRes public static final int bg_clickable=0x7f020070;
        @DrawableRes public static final int bg_input=0x7f020071;
        @DrawableRes public static final int bg_input_d=0x7f020072;
        @DrawableRes public static final int bg_input_f=0x7f020073;
        @DrawableRes public static final int bg_list_devider=0x7f020074;
        @DrawableRes public static final int bg_next=0x7f020075;
        @DrawableRes public static final int bg_prev=0x7f020076;
        @DrawableRes public static final int black_refresh=0x7f020077;
        @DrawableRes public static final int black_return=0x7f020078;
        @DrawableRes public static final int btn_map_convenient_center=0x7f020079;
        @DrawableRes public static final int btn_map_convenient_hide=0x7f02007a;
        @DrawableRes public static final int btn_map_convenient_move=0x7f02007b;
        @DrawableRes public static final int btn_map_convenient_reset=0x7f02007c;
        @DrawableRes public static final int btn_map_convenient_show=0x7f02007d;
        @DrawableRes public static final int btn_map_convenient_zoomin=0x7f02007e;
        @DrawableRes public static final int btn_map_convenient_zoomout=0x7f02007f;
        @DrawableRes public static final int button_backgroud_uncommonly=0x7f020080;
        @DrawableRes public static final int button_background=0x7f020081;
        @DrawableRes public static final int button_selector=0x7f020082;
        @DrawableRes public static final int checkbox_selector=0x7f020083;
        @DrawableRes public static final int collect_type_gps_n=0x7f020084;
        @DrawableRes public static final int collect_type_gps_p=0x7f020085;
        @DrawableRes public static final int collect_type_hand_n=0x7f020086;
        @DrawableRes public static final int collect_type_hand_p=0x7f020087;
        @DrawableRes public static final int composer_button=0x7f020088;
        @DrawableRes public static final int composer_button_normal=0x7f020089;
        @DrawableRes public static final int composer_button_pressed=0x7f02008a;
        @DrawableRes public static final int composer_icn_plus=0x7f02008b;
        @DrawableRes public static final int composer_icn_plus_normal=0x7f02008c;
        @DrawableRes public static final int composer_icn_plus_pressed=0x7f02008d;
        @DrawableRes public static final int compute_file_pick=0x7f02008e;
        @DrawableRes public static final int compute_gps_pick=0x7f02008f;
        @DrawableRes public static final int compute_map_pick=0x7f020090;
        @DrawableRes public static final int controlset_ic_launcher=0x7f020091;
        @DrawableRes public static final int coord_compute_down=0x7f020092;
        @DrawableRes public static final int coord_compute_up=0x7f020093;
        @DrawableRes public static final int corner_edge_blue_btn_bg=0x7f020094;
        @DrawableRes public static final int default_ptr_flip=0x7f020095;
        @DrawableRes public static final int default_ptr_rotate=0x7f020096;
        @DrawableRes public static final int design_fab_background=0x7f020097;
        @DrawableRes public static final int design_ic_visibility=0x7f020098;
        @DrawableRes public static final int design_snackbar_background=0x7f020099;
        @DrawableRes public static final int device_item_selector=0x7f02009a;
        @DrawableRes public static final int dialog_background=0x7f02009b;
        @DrawableRes public static final int drop_down=0x7f02009c;
        @DrawableRes public static final int drop_down2=0x7f02009d;
        @DrawableRes public static final int dtl_new_file=0x7f02009e;
        @DrawableRes public static final int file_back=0x7f02009f;
        /**
         * Last drawable entry. Its value 0x7f0200a0 marks the top of the dense run, so the
         * drawable count here is 0xa0 + 1 = 161.
         */
        @DrawableRes public static final int file_back_root=0x7f0200a0;
    }
}
