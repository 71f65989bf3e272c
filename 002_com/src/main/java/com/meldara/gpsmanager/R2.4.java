package com.meldara.gpsmanager;

import android.support.annotation.IdRes;

/**
 * Holds view id constants as static final ints. Java treats them as compile-time constants and
 * copies their values into every class that reads them, so a changed value only takes effect in
 * callers after those callers are recompiled. The class has no fields or methods of its own, only
 * the nested id holder.
 */
public final class R2 {
	/**
	 * Groups the view ids under a nested class, so callers write R2.id.md_mode_edit. Every member
	 * is a static final int with a constant initializer. That makes each one usable where Java
	 * demands a constant expression: switch case labels and annotation arguments. A field that is
	 * not final, or one set in a static block, could not be used there.
	 */
	public static final class id {
		@IdRes
		public static final int md_mode_edit = 0x7f0f04f5;
		@IdRes
		public static final int md_monetization_on = 0x7f0f04f6;
		@IdRes
		public static final int md_money_off = 0x7f0f04f7;
		@IdRes
		public static final int md_monochrome_photos = 0x7f0f04f8;
		@IdRes
		public static final int md_mood = 0x7f0f04f9;
		@IdRes
		public static final int md_mood_bad = 0x7f0f04fa;
		@IdRes
		public static final int md_more = 0x7f0f04fb;
		@IdRes
		public static final int md_more_horiz = 0x7f0f04fc;
		@IdRes
		public static final int md_more_vert = 0x7f0f04fd;
		@IdRes
		public static final int md_motorcycle = 0x7f0f04fe;
		@IdRes
		public static final int md_mouse = 0x7f0f04ff;
		@IdRes
		public static final int md_move_to_inbox = 0x7f0f0500;
		@IdRes
		public static final int md_movie = 0x7f0f0501;
		@IdRes
		public static final int md_movie_creation = 0x7f0f0502;
		@IdRes
		public static final int md_movie_filter = 0x7f0f0503;
		@IdRes
		public static final int md_multiline_chart = 0x7f0f0504;
		@IdRes
		public static final int md_music_note = 0x7f0f0505;
		@IdRes
		public static final int md_music_video = 0x7f0f0506;
		@IdRes
		public static final int md_my_location = 0x7f0f0507;
		@IdRes
		public static final int md_nature = 0x7f0f0508;
		@IdRes
		public static final int md_nature_people = 0x7f0f0509;
		@IdRes
		public static final int md_navigate_before = 0x7f0f050a;
		@IdRes
		public static final int md_navigate_next = 0x7f0f050b;
		@IdRes
		public static final int md_navigation = 0x7f0f050c;
		@IdRes
		public static final int md_near_me = 0x7f0f050d;
		@IdRes
		public static final int md_network_cell = 0x7f0f050e;
		@IdRes
		public static final int md_network_check = 0x7f0f050f;
		@IdRes
		public static final int md_network_locked = 0x7f0f0510;
		@IdRes
		public static final int md_network_wifi = 0x7f0f0511;
		@IdRes
		public static final int md_new_releases = 0x7f0f0512;
		@IdRes
		public static final int md_next_week = 0x7f0f0513;
		@IdRes
		public static final int md_nfc = 0x7f0f0514;
		@IdRes
		public static final int md_no_encryption = 0x7f0f0515;
		@IdRes
		public static final int md_no_sim = 0x7f0f0516;
		@IdRes
		public static final int md_not_interested = 0x7f0f0517;
		@IdRes
		public static final int md_note = 0x7f0f0518;
		@IdRes
		public static final int md_note_add = 0x7f0f0519;
		@IdRes
		public static final int md_notifications = 0x7f0f051a;
		@IdRes
		public static final int md_notifications_active = 0x7f0f051b;
		@IdRes
		public static final int md_notifications_none = 0x7f0f051c;
		@IdRes
		public static final int md_notifications_off = 0x7f0f051d;
		@IdRes
		public static final int md_notifications_paused = 0x7f0f051e;
		@IdRes
		public static final int md_offline_pin = 0x7f0f051f;
		@IdRes
		public static final int md_ondemand_video = 0x7f0f0520;
		@IdRes
		public static final int md_opacity = 0x7f0f0521;
		@IdRes
		public static final int md_open_in_browser = 0x7f0f0522;
		@IdRes
		public static final int md_open_in_new = 0x7f0f0523;
		@IdRes
		public static final int md_open_with = 0x7f0f0524;
		@IdRes
		public static final int md_pages = 0x7f0f0525;
		@IdRes
		public static final int md_pageview = 0x7f0f0526;
		@IdRes
		public static final int md_palette = 0x7f0f0527;
		@IdRes
		public static final int md_pan_tool = 0x7f0f0528;
		@IdRes
		public static final int md_panorama = 0x7f0f0529;
		@IdRes
		public static final int md_panorama_fish_eye = 0x7f0f052a;
		@IdRes
		public static final int md_panorama_horizontal = 0x7f0f052b;
		@IdRes
		public static final int md_panorama_vertical = 0x7f0f052c;
		@IdRes
		public static final int md_panorama_wide_angle = 0x7f0f052d;
		@IdRes
		public static final int md_party_mode = 0x7f0f052e;
		@IdRes
		public static final int md_pause = 0x7f0f052f;
		@IdRes
		public static final int md_pause_circle_filled = 0x7f0f0530;
		@IdRes
		public static final int md_pause_circle_outline = 0x7f0f0531;
		@IdRes
		public static final int md_payment = 0x7f0f0532;
		@IdRes
		public static final int md_people = 0x7f0f0533;
		@IdRes
		public static final int md_people_outline = 0x7f0f0534;
		@IdRes
		public static final int md_perm_camera_mic = 0x7f0f0535;
		@IdRes
		public static final int md_perm_contact_calendar = 0x7f0f0536;
		@IdRes
		public static final int md_perm_data_setting = 0x7f0f0537;
		@IdRes
		public static final int md_perm_device_information = 0x7f0f0538;
		@IdRes
		public static final int md_perm_identity = 0x7f0f0539;
		@IdRes
		public static final int md_perm_media = 0x7f0f053a;
		@IdRes
		public static final int md_perm_phone_msg = 0x7f0f053b;
		@IdRes
		public static final int md_perm_scan_wifi = 0x7f0f053c;
		@IdRes
		public static final int md_person = 0x7f0f053d;
		@IdRes
		public static final int md_person_add = 0x7f0f053e;
		@IdRes
		public static final int md_person_outline = 0x7f0f053f;
		@IdRes
		public static final int md_person_pin = 0x7f0f0540;
		@IdRes
		public static final int md_person_pin_circle = 0x7f0f0541;
		@IdRes
		public static final int md_personal_video = 0x7f0f0542;
		@IdRes
		public static final int md_pets = 0x7f0f0543;
		@IdRes
		public static final int md_phone = 0x7f0f0544;
		@IdRes
		public static final int md_phone_android = 0x7f0f0545;
		@IdRes
		public static final int md_phone_bluetooth_speaker = 0x7f0f0546;
		@IdRes
		public static final int md_phone_forwarded = 0x7f0f0547;
		@IdRes
		public static final int md_phone_in_talk = 0x7f0f0548;
		@IdRes
		public static final int md_phone_iphone = 0x7f0f0549;
		@IdRes
		public static final int md_phone_locked = 0x7f0f054a;
		@IdRes
		public static final int md_phone_missed = 0x7f0f054b;
		@IdRes
		public static final int md_phone_paused = 0x7f0f054c;
		@IdRes
		public static final int md_phonelink = 0x7f0f054d;
		@IdRes
		public static final int md_phonelink_erase = 0x7f0f054e;
		@IdRes
		public static final int md_phonelink_lock = 0x7f0f054f;
		@IdRes
		public static final int md_phonelink_off = 0x7f0f0550;
		@IdRes
		public static final int md_phonelink_ring = 0x7f0f0551;
		@IdRes
		public static final int md_phonelink_setup = 0x7f0f0552;
		@IdRes
		public static final int md_photo = 0x7f0f0553;
		@IdRes
		public static final int md_photo_album = 0x7f0f0554;
		@IdRes
		public static final int md_photo_camera = 0x7f0f0555;
		@IdRes
		public static final int md_photo_filter = 0x7f0f0556;
		@IdRes
		public static final int md_photo_library = 0x7f0f0557;
		@IdRes
		public static final int md_photo_size_select_actual = 0x7f0f0558;
		@IdRes
		public static final int md_photo_size_select_large = 0x7f0f0559;
		@IdRes
		public static final int md_photo_size_select_small = 0x7f0f055a;
		@IdRes
		public static final int md_picture_as_pdf = 0x7f0f055b;
		@IdRes
		public static final int md_picture_in_picture = 0x7f0f055c;
		@IdRes
		public static final int md_picture_in_picture_alt = 0x7f0f055d;
		@IdRes
		public static final int md_pie_chart = 0x7f0f055e;
		@IdRes
		public static final int md_pie_chart_outlined = 0x7f0f055f;
		@IdRes
		public static final int md_pin_drop = 0x7f0f0560;
		@IdRes
		public static final int md_place = 0x7f0f0561;
		@IdRes
		public static final int md_play_arrow = 0x7f0f0562;
		@IdRes
		public static final int md_play_circle_filled = 0x7f0f0563;
		@IdRes
		public static final int md_play_circle_outline = 0x7f0f0564;
		@IdRes
		public static final int md_play_for_work = 0x7f0f0565;
		@IdRes
		public static final int md_playlist_add = 0x7f0f0566;
		@IdRes
		public static final int md_playlist_add_check = 0x7f0f0567;
		@IdRes
		public static final int md_playlist_play = 0x7f0f0568;
		@IdRes
		public static final int md_plus_one = 0x7f0f0569;
		@IdRes
		public static final int md_poll = 0x7f0f056a;
		@IdRes
		public static final int md_polymer = 0x7f0f056b;
		@IdRes
		public static final int md_pool = 0x7f0f056c;
		@IdRes
		public static final int md_portable_wifi_off = 0x7f0f056d;
		@IdRes
		public static final int md_portrait = 0x7f0f056e;
		@IdRes
		public static final int md_power = 0x7f0f056f;
		@IdRes
		public static final int md_power_input = 0x7f0f0570;
		@IdRes
		public static final int md_power_settings_new = 0x7f0f0571;
		@IdRes
		public static final int md_pregnant_woman = 0x7f0f0572;
		@IdRes
		public static final int md_present_to_all = 0x7f0f0573;
		@IdRes
		public static final int md_print = 0x7f0f0574;
		@IdRes
		public static final int md_priority_high = 0x7f0f0575;
		@IdRes
		public static final int md_public = 0x7f0f0576;
		@IdRes
		public static final int md_publish = 0x7f0f0577;
		@IdRes
		public static final int md_query_builder = 0x7f0f0578;
		@IdRes
		public static final int md_question_answer = 0x7f0f0579;
		@IdRes
		public static final int md_queue = 0x7f0f057a;
		@IdRes
		public static final int md_queue_music = 0x7f0f057b;
		@IdRes
		public static final int md_queue_play_next = 0x7f0f057c;
		@IdRes
		public static final int md_radio = 0x7f0f057d;
		@IdRes
		public static final int md_radio_button_checked = 0x7f0f057e;
		@IdRes
		public static final int md_radio_button_unchecked = 0x7f0f057f;
		@IdRes
		public static final int md_rate_review = 0x7f0f0580;
		@IdRes
		public static final int md_receipt = 0x7f0f0581;
		@IdRes
		public static final int md_recent_actors = 0x7f0f0582;
		@IdRes
		public static final int md_record_voice_over = 0x7f0f0583;
		@IdRes
		public static final int md_redeem = 0x7f0f0584;
		@IdRes
		public static final int md_redo = 0x7f0f0585;
		@IdRes
		public static final int md_refresh = 0x7f0f0586;
		@IdRes
		public static final int md_remove = 0x7f0f0587;
		@IdRes
		public static final int md_remove_circle = 0x7f0f0588;
		@IdRes
		public static final int md_remove_circle_outline = 0x7f0f0589;
		@IdRes
		public static final int md_remove_from_queue = 0x7f0f058a;
		@IdRes
		public static final int md_remove_red_eye = 0x7f0f058b;
		@IdRes
		public static final int md_remove_shopping_cart = 0x7f0f058c;
		@IdRes
		public static final int md_reorder = 0x7f0f058d;
		@IdRes
		public static final int md_repeat = 0x7f0f058e;
		@IdRes
		public static final int md_repeat_one = 0x7f0f058f;
		@IdRes
		public static final int md_replay = 0x7f0f0590;
		/**
		 * The names are ordered character by character, not by the numbers they contain. So
		 * md_replay_10 (0x7f0f0591) and md_replay_30 (0x7f0f0592) come before md_replay_5
		 * (0x7f0f0593). Because the values follow that listed order, the digits in a name do not
		 * predict its place or value.
		 */
		@IdRes
		public static final int md_replay_10 = 0x7f0f0591;
		@IdRes
		public static final int md_replay_30 = 0x7f0f0592;
		/**
		 * md_replay_5 sorts after md_replay_30 because the character '5' comes after '3'. That
		 * gives it the larger value, 0x7f0f0593.
		 */
		@IdRes
		public static final int md_replay_5 = 0x7f0f0593;
		@IdRes
		public static final int md_reply = 0x7f0f0594;
		@IdRes
		public static final int md_reply_all = 0x7f0f0595;
		@IdRes
		public static final int md_report = 0x7f0f0596;
		@IdRes
		public static final int md_report_problem = 0x7f0f0597;
		@IdRes
		public static final int md_restaurant = 0x7f0f0598;
		@IdRes
		public static final int md_restaurant_menu = 0x7f0f0599;
		@IdRes
		public static final int md_restore = 0x7f0f059a;
		@IdRes
		public static final int md_restore_page = 0x7f0f059b;
		@IdRes
		public static final int md_ring_volume = 0x7f0f059c;
		@IdRes
		public static final int md_room = 0x7f0f059d;
		@IdRes
		public static final int md_room_service = 0x7f0f059e;
		@IdRes
		public static final int md_rotate_90_degrees_ccw = 0x7f0f059f;
		@IdRes
		public static final int md_rotate_left = 0x7f0f05a0;
		@IdRes
		public static final int md_rotate_right = 0x7f0f05a1;
		@IdRes
		public static final int md_rounded_corner = 0x7f0f05a2;
		@IdRes
		public static final int md_router = 0x7f0f05a3;
		@IdRes
		public static final int md_rowing = 0x7f0f05a4;
		@IdRes
		public static final int md_rss_feed = 0x7f0f05a5;
		@IdRes
		public static final int md_rv_hookup = 0x7f0f05a6;
		@IdRes
		public static final int md_satellite = 0x7f0f05a7;
		@IdRes
		public static final int md_save = 0x7f0f05a8;
		@IdRes
		public static final int md_scanner = 0x7f0f05a9;
		@IdRes
		public static final int md_schedule = 0x7f0f05aa;
		@IdRes
		public static final int md_school = 0x7f0f05ab;
		@IdRes
		public static final int md_screen_lock_landscape = 0x7f0f05ac;
		@IdRes
		public static final int md_screen_lock_portrait = 0x7f0f05ad;
		@IdRes
		public static final int md_screen_lock_rotation = 0x7f0f05ae;
		@IdRes
		public static final int md_screen_rotation = 0x7f0f05af;
		@IdRes
		public static final int md_screen_share = 0x7f0f05b0;
		@IdRes
		public static final int md_sd_card = 0x7f0f05b1;
		@IdRes
		public static final int md_sd_storage = 0x7f0f05b2;
		@IdRes
		public static final int md_search = 0x7f0f05b3;
		@IdRes
		public static final int md_security = 0x7f0f05b4;
		@IdRes
		public static final int md_select_all = 0x7f0f05b5;
		@IdRes
		public static final int md_send = 0x7f0f05b6;
		@IdRes
		public static final int md_sentiment_dissatisfied = 0x7f0f05b7;
		@IdRes
		public static final int md_sentiment_neutral = 0x7f0f05b8;
		@IdRes
		public static final int md_sentiment_satisfied = 0x7f0f05b9;
		@IdRes
		public static final int md_sentiment_very_dissatisfied = 0x7f0f05ba;
		@IdRes
		public static final int md_sentiment_very_satisfied = 0x7f0f05bb;
		@IdRes
		public static final int md_settings = 0x7f0f05bc;
		@IdRes
		public static final int md_settings_applications = 0x7f0f05bd;
		@IdRes
		public static final int md_settings_backup_restore = 0x7f0f05be;
		@IdRes
		public static final int md_settings_bluetooth = 0x7f0f05bf;
		@IdRes
		public static final int md_settings_brightness = 0x7f0f05c0;
		@IdRes
		public static final int md_settings_cell = 0x7f0f05c1;
		@IdRes
		public static final int md_settings_ethernet = 0x7f0f05c2;
		@IdRes
		public static final int md_settings_input_antenna = 0x7f0f05c3;
		@IdRes
		public static final int md_settings_input_component = 0x7f0f05c4;
		@IdRes
		public static final int md_settings_input_composite = 0x7f0f05c5;
		@IdRes
		public static final int md_settings_input_hdmi = 0x7f0f05c6;
		@IdRes
		public static final int md_settings_input_svideo = 0x7f0f05c7;
		@IdRes
		public static final int md_settings_overscan = 0x7f0f05c8;
		@IdRes
		public static final int md_settings_phone = 0x7f0f05c9;
		@IdRes
		public static final int md_settings_power = 0x7f0f05ca;
		@IdRes
		public static final int md_settings_remote = 0x7f0f05cb;
		@IdRes
		public static final int md_settings_system_daydream = 0x7f0f05cc;
		@IdRes
		public static final int md_settings_voice = 0x7f0f05cd;
		@IdRes
		public static final int md_share = 0x7f0f05ce;
		@IdRes
		public static final int md_shop = 0x7f0f05cf;
		@IdRes
		public static final int md_shop_two = 0x7f0f05d0;
		@IdRes
		public static final int md_shopping_basket = 0x7f0f05d1;
		@IdRes
		public static final int md_shopping_cart = 0x7f0f05d2;
		@IdRes
		public static final int md_short_text = 0x7f0f05d3;
		@IdRes
		public static final int md_show_chart = 0x7f0f05d4;
		@IdRes
		public static final int md_shuffle = 0x7f0f05d5;
		/**
		 * md_signal_cellular_4_bar (0x7f0f05d6) and the much longer
		 * md_signal_cellular_connected_no_internet_4_bar (0x7f0f05d7) sit next to each other. The
		 * '4' sorts before the 'c', so the shorter name comes first and takes the lower value.
		 */
		@IdRes
		public static final int md_signal_cellular_4_bar = 0x7f0f05d6;
		@IdRes
		public static final int md_signal_cellular_connected_no_internet_4_bar = 0x7f0f05d7;
		@IdRes
		public static final int md_signal_cellular_no_sim = 0x7f0f05d8;
		@IdRes
		public static final int md_signal_cellular_null = 0x7f0f05d9;
		@IdRes
		public static final int md_signal_cellular_off = 0x7f0f05da;
		@IdRes
		public static final int md_signal_wifi_4_bar = 0x7f0f05db;
		@IdRes
		public static final int md_signal_wifi_4_bar_lock = 0x7f0f05dc;
		@IdRes
		public static final int md_signal_wifi_off = 0x7f0f05dd;
		@IdRes
		public static final int md_sim_card = 0x7f0f05de;
		@IdRes
		public static final int md_sim_card_alert = 0x7f0f05df;
		@IdRes
		public static final int md_skip_next = 0x7f0f05e0;
		@IdRes
		public static final int md_skip_previous = 0x7f0f05e1;
		@IdRes
		public static final int md_slideshow = 0x7f0f05e2;
		@IdRes
		public static final int md_slow_motion_video = 0x7f0f05e3;
		@IdRes
		public static final int md_smartphone = 0x7f0f05e4;
		@IdRes
		public static final int md_smoke_free = 0x7f0f05e5;
		@IdRes
		public static final int md_smoking_rooms = 0x7f0f05e6;
		@IdRes
		public static final int md_sms = 0x7f0f05e7;
		@IdRes
		public static final int md_sms_failed = 0x7f0f05e8;
		@IdRes
		public static final int md_snooze = 0x7f0f05e9;
		@IdRes
		public static final int md_sort = 0x7f0f05ea;
		@IdRes
		public static final int md_sort_by_alpha = 0x7f0f05eb;
		@IdRes
		public static final int md_spa = 0x7f0f05ec;
		@IdRes
		public static final int md_space_bar = 0x7f0f05ed;
		@IdRes
		public static final int md_speaker = 0x7f0f05ee;
		@IdRes
		public static final int md_speaker_group = 0x7f0f05ef;
		@IdRes
		public static final int md_speaker_notes = 0x7f0f05f0;
		@IdRes
		public static final int md_speaker_notes_off = 0x7f0f05f1;
		@IdRes
		public static final int md_speaker_phone = 0x7f0f05f2;
		@IdRes
		public static final int md_spellcheck = 0x7f0f05f3;
		@IdRes
		public static final int md_star = 0x7f0f05f4;
		@IdRes
		public static final int md_star_border = 0x7f0f05f5;
		@IdRes
		public static final int md_star_half = 0x7f0f05f6;
		@IdRes
		public static final int md_stars = 0x7f0f05f7;
		@IdRes
		public static final int md_stay_current_landscape = 0x7f0f05f8;
		@IdRes
		public static final int md_stay_current_portrait = 0x7f0f05f9;
		@IdRes
		public static final int md_stay_primary_landscape = 0x7f0f05fa;
		@IdRes
		public static final int md_stay_primary_portrait = 0x7f0f05fb;
		@IdRes
		public static final int md_stop = 0x7f0f05fc;
		@IdRes
		public static final int md_stop_screen_share = 0x7f0f05fd;
		@IdRes
		public static final int md_storage = 0x7f0f05fe;
		@IdRes
		public static final int md_store = 0x7f0f05ff;
		@IdRes
		public static final int md_store_mall_directory = 0x7f0f0600;
		@IdRes
		public static final int md_straighten = 0x7f0f0601;
		@IdRes
		public static final int md_streetview = 0x7f0f0602;
		@IdRes
		public static final int md_strikethrough_s = 0x7f0f0603;
		@IdRes
		public static final int md_style = 0x7f0f0604;
		@IdRes
		public static final int md_subdirectory_arrow_left = 0x7f0f0605;
		@IdRes
		public static final int md_subdirectory_arrow_right = 0x7f0f0606;
		@IdRes
		public static final int md_subject = 0x7f0f0607;
		@IdRes
		public static final int md_subscriptions = 0x7f0f0608;
		@IdRes
		public static final int md_subtitles = 0x7f0f0609;
		@IdRes
		public static final int md_subway = 0x7f0f060a;
		@IdRes
		public static final int md_supervisor_account = 0x7f0f060b;
		@IdRes
		public static final int md_surround_sound = 0x7f0f060c;
		@IdRes
		public static final int md_swap_calls = 0x7f0f060d;
		@IdRes
		public static final int md_swap_horiz = 0x7f0f060e;
		@IdRes
		public static final int md_swap_vert = 0x7f0f060f;
		@IdRes
		public static final int md_swap_vertical_circle = 0x7f0f0610;
		@IdRes
		public static final int md_switch_camera = 0x7f0f0611;
		@IdRes
		public static final int md_switch_video = 0x7f0f0612;
		@IdRes
		public static final int md_sync = 0x7f0f0613;
		@IdRes
		public static final int md_sync_disabled = 0x7f0f0614;
		@IdRes
		public static final int md_sync_problem = 0x7f0f0615;
		@IdRes
		public static final int md_system_update = 0x7f0f0616;
		@IdRes
		public static final int md_system_update_alt = 0x7f0f0617;
		@IdRes
		public static final int md_tab = 0x7f0f0618;
		@IdRes
		public static final int md_tab_unselected = 0x7f0f0619;
		@IdRes
		public static final int md_tablet = 0x7f0f061a;
		@IdRes
		public static final int md_tablet_android = 0x7f0f061b;
		@IdRes
		public static final int md_tablet_mac = 0x7f0f061c;
		@IdRes
		public static final int md_tag_faces = 0x7f0f061d;
		@IdRes
		public static final int md_tap_and_play = 0x7f0f061e;
		@IdRes
		public static final int md_terrain = 0x7f0f061f;
		@IdRes
		public static final int md_text_fields = 0x7f0f0620;
		@IdRes
		public static final int md_text_format = 0x7f0f0621;
		@IdRes
		public static final int md_textsms = 0x7f0f0622;
		@IdRes
		public static final int md_texture = 0x7f0f0623;
		@IdRes
		public static final int md_theaters = 0x7f0f0624;
		@IdRes
		public static final int md_thumb_down = 0x7f0f0625;
		@IdRes
		public static final int md_thumb_up = 0x7f0f0626;
		@IdRes
		public static final int md_thumbs_up_down = 0x7f0f0627;
		@IdRes
		public static final int md_time_to_leave = 0x7f0f0628;
		@IdRes
		public static final int md_timelapse = 0x7f0f0629;
		@IdRes
		public static final int md_timeline = 0x7f0f062a;
		@IdRes
		public static final int md_timer = 0x7f0f062b;
		/**
		 * The same character ordering applies here. md_timer_10 is 0x7f0f062c and md_timer_3 is
		 * 0x7f0f062d, because '1' comes before '3'. md_timer_off follows at 0x7f0f062e, since
		 * letters sort after digits.
		 */
		@IdRes
		public static final int md_timer_10 = 0x7f0f062c;
		@IdRes
		public static final int md_timer_3 = 0x7f0f062d;
		@IdRes
		public static final int md_timer_off = 0x7f0f062e;
		@IdRes
		public static final int md_title = 0x7f0f062f;
		@IdRes
		public static final int md_toc = 0x7f0f0630;
		@IdRes
		public static final int md_today = 0x7f0f0631;
		@IdRes
		public static final int md_toll = 0x7f0f0632;
		@IdRes
		public static final int md_tonality = 0x7f0f0633;
		@IdRes
		public static final int md_touch_app = 0x7f0f0634;
		@IdRes
		public static final int md_toys = 0x7f0f0635;
		@IdRes
		public static final int md_track_changes = 0x7f0f0636;
		@IdRes
		public static final int md_traffic = 0x7f0f0637;
		@IdRes
		public static final int md_train = 0x7f0f0638;
		@IdRes
		public static final int md_tram = 0x7f0f0639;
		@IdRes
		public static final int md_transfer_within_a_station = 0x7f0f063a;
		@IdRes
		public static final int md_transform = 0x7f0f063b;
		@IdRes
		public static final int md_translate = 0x7f0f063c;
		@IdRes
		public static final int md_trending_down = 0x7f0f063d;
		@IdRes
		public static final int md_trending_flat = 0x7f0f063e;
		@IdRes
		public static final int md_trending_up = 0x7f0f063f;
		@IdRes
		public static final int md_tune = 0x7f0f0640;
		@IdRes
		public static final int md_turned_in = 0x7f0f0641;
		@IdRes
		public static final int md_turned_in_not = 0x7f0f0642;
		@IdRes
		public static final int md_tv = 0x7f0f0643;
		@IdRes
		public static final int md_unarchive = 0x7f0f0644;
		@IdRes
		public static final int md_undo = 0x7f0f0645;
		@IdRes
		public static final int md_unfold_less = 0x7f0f0646;
		@IdRes
		public static final int md_unfold_more = 0x7f0f0647;
		@IdRes
		public static final int md_update = 0x7f0f0648;
		@IdRes
		public static final int md_usb = 0x7f0f0649;
		@IdRes
		public static final int md_verified_user = 0x7f0f064a;
		@IdRes
		public static final int md_vertical_align_bottom = 0x7f0f064b;
		@IdRes
		public static final int md_vertical_align_center = 0x7f0f064c;
		@IdRes
		public static final int md_vertical_align_top = 0x7f0f064d;
		@IdRes
		public static final int md_vibration = 0x7f0f064e;
		@IdRes
		public static final int md_video_call = 0x7f0f064f;
		@IdRes
		public static final int md_video_label = 0x7f0f0650;
		/**
		 * This is the last and highest value in the class, 0x7f0f0651. The whole set of ids fills
		 * the closed range 0x7f0f04f5 to 0x7f0f0651 with no gaps.
		 */
		@IdRes
		public static final int md_video_library = 0x7f0f0651;
	}
}
