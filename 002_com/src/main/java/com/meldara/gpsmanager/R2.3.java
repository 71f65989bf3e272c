package com.meldara.gpsmanager;

import android.support.annotation.IdRes;

/**
 * R2 holds view ids as compile-time constants: each field is static final int with a literal
 * value, so Java copies the number into every class that reads it. Changing a value here without
 * recompiling those classes leaves them using the old number. Each value must equal the id the
 * resource build assigned, or lookups by id find another view or none at all.
 */
public final class R2 {
    /**
     * All entries in this class share the type byte 0x0f. They rise by one in declaration order,
     * and the names run in alphabetical order. A new id cannot simply take the next free number;
     * it has to carry whatever value the resource table gives it.
     */
    public static final class id {
        /**
         * IdRes lets lint flag an int from another resource type passed where a view id is
         * expected. It adds no check at runtime, so a wrong number here still compiles and runs.
         */
        @IdRes
        public static final int fa_arrow_circle_right=0x7f0f0048;
        @IdRes
        public static final int fa_arrow_circle_up=0x7f0f0049;
        @IdRes
        public static final int fa_arrow_down=0x7f0f004a;
        @IdRes
        public static final int fa_arrow_left=0x7f0f004b;
        @IdRes
        public static final int fa_arrow_right=0x7f0f004c;
        @IdRes
        public static final int fa_arrow_up=0x7f0f004d;
        @IdRes
        public static final int fa_arrows=0x7f0f004e;
        @IdRes
        public static final int fa_arrows_alt=0x7f0f004f;
        @IdRes
        public static final int fa_arrows_h=0x7f0f0050;
        @IdRes
        public static final int fa_arrows_v=0x7f0f0051;
        @IdRes
        public static final int fa_asterisk=0x7f0f0052;
        @IdRes
        public static final int fa_at=0x7f0f0053;
        @IdRes
        public static final int fa_automobile=0x7f0f0054;
        @IdRes
        public static final int fa_backward=0x7f0f0055;
        @IdRes
        public static final int fa_balance_scale=0x7f0f0056;
        @IdRes
        public static final int fa_ban=0x7f0f0057;
        @IdRes
        public static final int fa_bank=0x7f0f0058;
        @IdRes
        public static final int fa_bar_chart=0x7f0f0059;
        @IdRes
        public static final int fa_bar_chart_o=0x7f0f005a;
        @IdRes
        public static final int fa_barcode=0x7f0f005b;
        @IdRes
        public static final int fa_bars=0x7f0f005c;
        @IdRes
        public static final int fa_battery_0=0x7f0f005d;
        @IdRes
        public static final int fa_battery_1=0x7f0f005e;
        @IdRes
        public static final int fa_battery_2=0x7f0f005f;
        @IdRes
        public static final int fa_battery_3=0x7f0f0060;
        @IdRes
        public static final int fa_battery_4=0x7f0f0061;
        @IdRes
        public static final int fa_battery_empty=0x7f0f0062;
        @IdRes
        public static final int fa_battery_full=0x7f0f0063;
        @IdRes
        public static final int fa_battery_half=0x7f0f0064;
        @IdRes
        public static final int fa_battery_quarter=0x7f0f0065;
        @IdRes
        public static final int fa_battery_three_quarters=0x7f0f0066;
        @IdRes
        public static final int fa_bed=0x7f0f0067;
        @IdRes
        public static final int fa_beer=0x7f0f0068;
        @IdRes
        public static final int fa_behance=0x7f0f0069;
        @IdRes
        public static final int fa_behance_square=0x7f0f006a;
        @IdRes
        public static final int fa_bell=0x7f0f006b;
        @IdRes
        public static final int fa_bell_o=0x7f0f006c;
        @IdRes
        public static final int fa_bell_slash=0x7f0f006d;
        @IdRes
        public static final int fa_bell_slash_o=0x7f0f006e;
        @IdRes
        public static final int fa_bicycle=0x7f0f006f;
        @IdRes
        public static final int fa_binoculars=0x7f0f0070;
        @IdRes
        public static final int fa_birthday_cake=0x7f0f0071;
        @IdRes
        public static final int fa_bitbucket=0x7f0f0072;
        @IdRes
        public static final int fa_bitbucket_square=0x7f0f0073;
        /**
         * Each name has its own value, so two fields never point at the same view, even when the
         * names look alike. fa_bitcoin is 0x7f0f0074 while fa_btc is 0x7f0f007f, and code
         * comparing ids treats them as different.
         */
        @IdRes
        public static final int fa_bitcoin=0x7f0f0074;
        @IdRes
        public static final int fa_black_tie=0x7f0f0075;
        @IdRes
        public static final int fa_bluetooth=0x7f0f0076;
        @IdRes
        public static final int fa_bluetooth_b=0x7f0f0077;
        @IdRes
        public static final int fa_bold=0x7f0f0078;
        @IdRes
        public static final int fa_bolt=0x7f0f0079;
        @IdRes
        public static final int fa_bomb=0x7f0f007a;
        @IdRes
        public static final int fa_book=0x7f0f007b;
        @IdRes
        public static final int fa_bookmark=0x7f0f007c;
        @IdRes
        public static final int fa_bookmark_o=0x7f0f007d;
        @IdRes
        public static final int fa_briefcase=0x7f0f007e;
        /**
         * Distinct from fa_bitcoin above, 0x7f0f007f against 0x7f0f0074. Switching a caller from
         * one name to the other changes which view it resolves.
         */
        @IdRes
        public static final int fa_btc=0x7f0f007f;
        @IdRes
        public static final int fa_bug=0x7f0f0080;
        @IdRes
        public static final int fa_building=0x7f0f0081;
        @IdRes
        public static final int fa_building_o=0x7f0f0082;
        @IdRes
        public static final int fa_bullhorn=0x7f0f0083;
        @IdRes
        public static final int fa_bullseye=0x7f0f0084;
        @IdRes
        public static final int fa_bus=0x7f0f0085;
        @IdRes
        public static final int fa_buysellads=0x7f0f0086;
        @IdRes
        public static final int fa_cab=0x7f0f0087;
        @IdRes
        public static final int fa_calculator=0x7f0f0088;
        @IdRes
        public static final int fa_calendar=0x7f0f0089;
        @IdRes
        public static final int fa_calendar_check_o=0x7f0f008a;
        @IdRes
        public static final int fa_calendar_minus_o=0x7f0f008b;
        @IdRes
        public static final int fa_calendar_o=0x7f0f008c;
        @IdRes
        public static final int fa_calendar_plus_o=0x7f0f008d;
        @IdRes
        public static final int fa_calendar_times_o=0x7f0f008e;
        @IdRes
        public static final int fa_camera=0x7f0f008f;
        @IdRes
        public static final int fa_camera_retro=0x7f0f0090;
        @IdRes
        public static final int fa_car=0x7f0f0091;
        @IdRes
        public static final int fa_caret_down=0x7f0f0092;
        @IdRes
        public static final int fa_caret_left=0x7f0f0093;
        @IdRes
        public static final int fa_caret_right=0x7f0f0094;
        @IdRes
        public static final int fa_caret_square_o_down=0x7f0f0095;
        @IdRes
        public static final int fa_caret_square_o_left=0x7f0f0096;
        @IdRes
        public static final int fa_caret_square_o_right=0x7f0f0097;
        @IdRes
        public static final int fa_caret_square_o_up=0x7f0f0098;
        @IdRes
        public static final int fa_caret_up=0x7f0f0099;
        @IdRes
        public static final int fa_cart_arrow_down=0x7f0f009a;
        @IdRes
        public static final int fa_cart_plus=0x7f0f009b;
        @IdRes
        public static final int fa_cc=0x7f0f009c;
        @IdRes
        public static final int fa_cc_amex=0x7f0f009d;
        @IdRes
        public static final int fa_cc_diners_club=0x7f0f009e;
        @IdRes
        public static final int fa_cc_discover=0x7f0f009f;
        @IdRes
        public static final int fa_cc_jcb=0x7f0f00a0;
        @IdRes
        public static final int fa_cc_mastercard=0x7f0f00a1;
        @IdRes
        public static final int fa_cc_paypal=0x7f0f00a2;
        @IdRes
        public static final int fa_cc_stripe=0x7f0f00a3;
        @IdRes
        public static final int fa_cc_visa=0x7f0f00a4;
        @IdRes
        public static final int fa_certificate=0x7f0f00a5;
        @IdRes
        public static final int fa_chain=0x7f0f00a6;
        @IdRes
        public static final int fa_chain_broken=0x7f0f00a7;
        @IdRes
        public static final int fa_check=0x7f0f00a8;
        @IdRes
        public static final int fa_check_circle=0x7f0f00a9;
        @IdRes
        public static final int fa_check_circle_o=0x7f0f00aa;
        @IdRes
        public static final int fa_check_square=0x7f0f00ab;
        @IdRes
        public static final int fa_check_square_o=0x7f0f00ac;
        @IdRes
        public static final int fa_chevron_circle_down=0x7f0f00ad;
        @IdRes
        public static final int fa_chevron_circle_left=0x7f0f00ae;
        @IdRes
        public static final int fa_chevron_circle_right=0x7f0f00af;
        @IdRes
        public static final int fa_chevron_circle_up=0x7f0f00b0;
        @IdRes
        public static final int fa_chevron_down=0x7f0f00b1;
        @IdRes
        public static final int fa_chevron_left=0x7f0f00b2;
        @IdRes
        public static final int fa_chevron_right=0x7f0f00b3;
        @IdRes
        public static final int fa_chevron_up=0x7f0f00b4;
        @IdRes
        public static final int fa_child=0x7f0f00b5;
        @IdRes
        public static final int fa_chrome=0x7f0f00b6;
        @IdRes
        public static final int fa_circle=0x7f0f00b7;
        @IdRes
        public static final int fa_circle_o=0x7f0f00b8;
        @IdRes
        public static final int fa_circle_o_notch=0x7f0f00b9;
        @IdRes
        public static final int fa_circle_thin=0x7f0f00ba;
        @IdRes
        public static final int fa_clipboard=0x7f0f00bb;
        @IdRes
        public static final int fa_clock_o=0x7f0f00bc;
        @IdRes
        public static final int fa_clone=0x7f0f00bd;
        @IdRes
        public static final int fa_close=0x7f0f00be;
        @IdRes
        public static final int fa_cloud=0x7f0f00bf;
        @IdRes
        public static final int fa_cloud_download=0x7f0f00c0;
        @IdRes
        public static final int fa_cloud_upload=0x7f0f00c1;
        @IdRes
        public static final int fa_cny=0x7f0f00c2;
        @IdRes
        public static final int fa_code=0x7f0f00c3;
        @IdRes
        public static final int fa_code_fork=0x7f0f00c4;
        @IdRes
        public static final int fa_codepen=0x7f0f00c5;
        @IdRes
        public static final int fa_codiepie=0x7f0f00c6;
        @IdRes
        public static final int fa_coffee=0x7f0f00c7;
        @IdRes
        public static final int fa_cog=0x7f0f00c8;
        @IdRes
        public static final int fa_cogs=0x7f0f00c9;
        @IdRes
        public static final int fa_columns=0x7f0f00ca;
        @IdRes
        public static final int fa_comment=0x7f0f00cb;
        @IdRes
        public static final int fa_comment_o=0x7f0f00cc;
        @IdRes
        public static final int fa_commenting=0x7f0f00cd;
        @IdRes
        public static final int fa_commenting_o=0x7f0f00ce;
        @IdRes
        public static final int fa_comments=0x7f0f00cf;
        @IdRes
        public static final int fa_comments_o=0x7f0f00d0;
        @IdRes
        public static final int fa_compass=0x7f0f00d1;
        @IdRes
        public static final int fa_compress=0x7f0f00d2;
        @IdRes
        public static final int fa_connectdevelop=0x7f0f00d3;
        @IdRes
        public static final int fa_contao=0x7f0f00d4;
        @IdRes
        public static final int fa_copy=0x7f0f00d5;
        @IdRes
        public static final int fa_copyright=0x7f0f00d6;
        @IdRes
        public static final int fa_creative_commons=0x7f0f00d7;
        @IdRes
        public static final int fa_credit_card=0x7f0f00d8;
        @IdRes
        public static final int fa_credit_card_alt=0x7f0f00d9;
        @IdRes
        public static final int fa_crop=0x7f0f00da;
        @IdRes
        public static final int fa_crosshairs=0x7f0f00db;
        @IdRes
        public static final int fa_css3=0x7f0f00dc;
        @IdRes
        public static final int fa_cube=0x7f0f00dd;
        @IdRes
        public static final int fa_cubes=0x7f0f00de;
        @IdRes
        public static final int fa_cut=0x7f0f00df;
        @IdRes
        public static final int fa_cutlery=0x7f0f00e0;
        @IdRes
        public static final int fa_dashboard=0x7f0f00e1;
        @IdRes
        public static final int fa_dashcube=0x7f0f00e2;
        @IdRes
        public static final int fa_database=0x7f0f00e3;
        @IdRes
        public static final int fa_dedent=0x7f0f00e4;
        @IdRes
        public static final int fa_delicious=0x7f0f00e5;
        @IdRes
        public static final int fa_desktop=0x7f0f00e6;
        @IdRes
        public static final int fa_deviantart=0x7f0f00e7;
        @IdRes
        public static final int fa_diamond=0x7f0f00e8;
        @IdRes
        public static final int fa_digg=0x7f0f00e9;
        @IdRes
        public static final int fa_dollar=0x7f0f00ea;
        @IdRes
        public static final int fa_dot_circle_o=0x7f0f00eb;
        @IdRes
        public static final int fa_download=0x7f0f00ec;
        @IdRes
        public static final int fa_dribbble=0x7f0f00ed;
        @IdRes
        public static final int fa_dropbox=0x7f0f00ee;
        @IdRes
        public static final int fa_drupal=0x7f0f00ef;
        @IdRes
        public static final int fa_edge=0x7f0f00f0;
        @IdRes
        public static final int fa_edit=0x7f0f00f1;
        @IdRes
        public static final int fa_eject=0x7f0f00f2;
        @IdRes
        public static final int fa_ellipsis_h=0x7f0f00f3;
        @IdRes
        public static final int fa_ellipsis_v=0x7f0f00f4;
        @IdRes
        public static final int fa_empire=0x7f0f00f5;
        @IdRes
        public static final int fa_envelope=0x7f0f00f6;
        @IdRes
        public static final int fa_envelope_o=0x7f0f00f7;
        @IdRes
        public static final int fa_envelope_square=0x7f0f00f8;
        @IdRes
        public static final int fa_eraser=0x7f0f00f9;
        /**
         * fa_eur (0x7f0f00fa) and fa_euro (0x7f0f00fb) are separate entries. Removing either one
         * breaks every reference to that name, even if a layout uses only the other.
         */
        @IdRes
        public static final int fa_eur=0x7f0f00fa;
        @IdRes
        public static final int fa_euro=0x7f0f00fb;
        @IdRes
        public static final int fa_exchange=0x7f0f00fc;
        @IdRes
        public static final int fa_exclamation=0x7f0f00fd;
        @IdRes
        public static final int fa_exclamation_circle=0x7f0f00fe;
        /**
         * The entry field is 16 bits wide. Going from 0x00ff here to 0x0100 in the next field does
         * not touch the type byte 0x0f, which only changes if entries pass 0xffff.
         */
        @IdRes
        public static final int fa_exclamation_triangle=0x7f0f00ff;
        /**
         * The count continues straight across the byte boundary: 0x7f0f00ff is followed by
         * 0x7f0f0100, still one apart.
         */
        @IdRes
        public static final int fa_expand=0x7f0f0100;
        @IdRes
        public static final int fa_expeditedssl=0x7f0f0101;
        @IdRes
        public static final int fa_external_link=0x7f0f0102;
        @IdRes
        public static final int fa_external_link_square=0x7f0f0103;
        @IdRes
        public static final int fa_eye=0x7f0f0104;
        @IdRes
        public static final int fa_eye_slash=0x7f0f0105;
        @IdRes
        public static final int fa_eyedropper=0x7f0f0106;
        @IdRes
        public static final int fa_facebook=0x7f0f0107;
        @IdRes
        public static final int fa_facebook_f=0x7f0f0108;
        @IdRes
        public static final int fa_facebook_official=0x7f0f0109;
        @IdRes
        public static final int fa_facebook_square=0x7f0f010a;
        @IdRes
        public static final int fa_fast_backward=0x7f0f010b;
        @IdRes
        public static final int fa_fast_forward=0x7f0f010c;
        @IdRes
        public static final int fa_fax=0x7f0f010d;
        @IdRes
        public static final int fa_feed=0x7f0f010e;
        @IdRes
        public static final int fa_female=0x7f0f010f;
        @IdRes
        public static final int fa_fighter_jet=0x7f0f0110;
        @IdRes
        public static final int fa_file=0x7f0f0111;
        @IdRes
        public static final int fa_file_archive_o=0x7f0f0112;
        @IdRes
        public static final int fa_file_audio_o=0x7f0f0113;
        @IdRes
        public static final int fa_file_code_o=0x7f0f0114;
        @IdRes
        public static final int fa_file_excel_o=0x7f0f0115;
        @IdRes
        public static final int fa_file_image_o=0x7f0f0116;
        @IdRes
        public static final int fa_file_movie_o=0x7f0f0117;
        @IdRes
        public static final int fa_file_o=0x7f0f0118;
        @IdRes
        public static final int fa_file_pdf_o=0x7f0f0119;
        @IdRes
        public static final int fa_file_photo_o=0x7f0f011a;
        @IdRes
        public static final int fa_file_picture_o=0x7f0f011b;
        @IdRes
        public static final int fa_file_powerpoint_o=0x7f0f011c;
        @IdRes
        public static final int fa_file_sound_o=0x7f0f011d;
        @IdRes
        public static final int fa_file_text=0x7f0f011e;
        @IdRes
        public static final int fa_file_text_o=0x7f0f011f;
        @IdRes
        public static final int fa_file_video_o=0x7f0f0120;
        @IdRes
        public static final int fa_file_word_o=0x7f0f0121;
        @IdRes
        public static final int fa_file_zip_o=0x7f0f0122;
        @IdRes
        public static final int fa_files_o=0x7f0f0123;
        @IdRes
        public static final int fa_film=0x7f0f0124;
        @IdRes
        public static final int fa_filter=0x7f0f0125;
        @IdRes
        public static final int fa_fire=0x7f0f0126;
        @IdRes
        public static final int fa_fire_extinguisher=0x7f0f0127;
        @IdRes
        public static final int fa_firefox=0x7f0f0128;
        @IdRes
        public static final int fa_flag=0x7f0f0129;
        @IdRes
        public static final int fa_flag_checkered=0x7f0f012a;
        @IdRes
        public static final int fa_flag_o=0x7f0f012b;
        @IdRes
        public static final int fa_flash=0x7f0f012c;
        @IdRes
        public static final int fa_flask=0x7f0f012d;
        @IdRes
        public static final int fa_flickr=0x7f0f012e;
        @IdRes
        public static final int fa_floppy_o=0x7f0f012f;
        @IdRes
        public static final int fa_folder=0x7f0f0130;
        @IdRes
        public static final int fa_folder_o=0x7f0f0131;
        @IdRes
        public static final int fa_folder_open=0x7f0f0132;
        @IdRes
        public static final int fa_folder_open_o=0x7f0f0133;
        @IdRes
        public static final int fa_font=0x7f0f0134;
        @IdRes
        public static final int fa_fonticons=0x7f0f0135;
        @IdRes
        public static final int fa_fort_awesome=0x7f0f0136;
        @IdRes
        public static final int fa_forumbee=0x7f0f0137;
        @IdRes
        public static final int fa_forward=0x7f0f0138;
        @IdRes
        public static final int fa_foursquare=0x7f0f0139;
        @IdRes
        public static final int fa_frown_o=0x7f0f013a;
        @IdRes
        public static final int fa_futbol_o=0x7f0f013b;
        @IdRes
        public static final int fa_gamepad=0x7f0f013c;
        @IdRes
        public static final int fa_gavel=0x7f0f013d;
        @IdRes
        public static final int fa_gbp=0x7f0f013e;
        @IdRes
        public static final int fa_ge=0x7f0f013f;
        @IdRes
        public static final int fa_gear=0x7f0f0140;
        @IdRes
        public static final int fa_gears=0x7f0f0141;
        @IdRes
        public static final int fa_genderless=0x7f0f0142;
        @IdRes
        public static final int fa_get_pocket=0x7f0f0143;
        @IdRes
        public static final int fa_gg=0x7f0f0144;
        @IdRes
        public static final int fa_gg_circle=0x7f0f0145;
        @IdRes
        public static final int fa_gift=0x7f0f0146;
        @IdRes
        public static final int fa_git=0x7f0f0147;
        @IdRes
        public static final int fa_git_square=0x7f0f0148;
        @IdRes
        public static final int fa_github=0x7f0f0149;
        @IdRes
        public static final int fa_github_alt=0x7f0f014a;
        @IdRes
        public static final int fa_github_square=0x7f0f014b;
        @IdRes
        public static final int fa_gittip=0x7f0f014c;
        @IdRes
        public static final int fa_glass=0x7f0f014d;
        @IdRes
        public static final int fa_globe=0x7f0f014e;
        @IdRes
        public static final int fa_google=0x7f0f014f;
        @IdRes
        public static final int fa_google_plus=0x7f0f0150;
        @IdRes
        public static final int fa_google_plus_square=0x7f0f0151;
        @IdRes
        public static final int fa_google_wallet=0x7f0f0152;
        @IdRes
        public static final int fa_graduation_cap=0x7f0f0153;
        @IdRes
        public static final int fa_gratipay=0x7f0f0154;
        @IdRes
        public static final int fa_group=0x7f0f0155;
        @IdRes
        public static final int fa_h_square=0x7f0f0156;
        @IdRes
        public static final int fa_hacker_news=0x7f0f0157;
        @IdRes
        public static final int fa_hand_grab_o=0x7f0f0158;
        @IdRes
        public static final int fa_hand_lizard_o=0x7f0f0159;
        @IdRes
        public static final int fa_hand_o_down=0x7f0f015a;
        @IdRes
        public static final int fa_hand_o_left=0x7f0f015b;
        @IdRes
        public static final int fa_hand_o_right=0x7f0f015c;
        @IdRes
        public static final int fa_hand_o_up=0x7f0f015d;
        @IdRes
        public static final int fa_hand_paper_o=0x7f0f015e;
        @IdRes
        public static final int fa_hand_peace_o=0x7f0f015f;
        @IdRes
        public static final int fa_hand_pointer_o=0x7f0f0160;
        @IdRes
        public static final int fa_hand_rock_o=0x7f0f0161;
        @IdRes
        public static final int fa_hand_scissors_o=0x7f0f0162;
        @IdRes
        public static final int fa_hand_spock_o=0x7f0f0163;
        @IdRes
        public static final int fa_hand_stop_o=0x7f0f0164;
        @IdRes
        public static final int fa_hashtag=0x7f0f0165;
        @IdRes
        public static final int fa_hdd_o=0x7f0f0166;
        @IdRes
        public static final int fa_header=0x7f0f0167;
        @IdRes
        public static final int fa_headphones=0x7f0f0168;
        @IdRes
        public static final int fa_heart=0x7f0f0169;
        @IdRes
        public static final int fa_heart_o=0x7f0f016a;
        @IdRes
        public static final int fa_heartbeat=0x7f0f016b;
        @IdRes
        public static final int fa_history=0x7f0f016c;
        @IdRes
        public static final int fa_home=0x7f0f016d;
        @IdRes
        public static final int fa_hospital_o=0x7f0f016e;
        @IdRes
        public static final int fa_hotel=0x7f0f016f;
        @IdRes
        public static final int fa_hourglass=0x7f0f0170;
        @IdRes
        public static final int fa_hourglass_1=0x7f0f0171;
        @IdRes
        public static final int fa_hourglass_2=0x7f0f0172;
        @IdRes
        public static final int fa_hourglass_3=0x7f0f0173;
        @IdRes
        public static final int fa_hourglass_end=0x7f0f0174;
        @IdRes
        public static final int fa_hourglass_half=0x7f0f0175;
        @IdRes
        public static final int fa_hourglass_o=0x7f0f0176;
        @IdRes
        public static final int fa_hourglass_start=0x7f0f0177;
        @IdRes
        public static final int fa_houzz=0x7f0f0178;
        @IdRes
        public static final int fa_html5=0x7f0f0179;
        @IdRes
        public static final int fa_i_cursor=0x7f0f017a;
        @IdRes
        public static final int fa_ils=0x7f0f017b;
        @IdRes
        public static final int fa_image=0x7f0f017c;
        @IdRes
        public static final int fa_inbox=0x7f0f017d;
        @IdRes
        public static final int fa_indent=0x7f0f017e;
        @IdRes
        public static final int fa_industry=0x7f0f017f;
        @IdRes
        public static final int fa_info=0x7f0f0180;
        @IdRes
        public static final int fa_info_circle=0x7f0f0181;
        @IdRes
        public static final int fa_inr=0x7f0f0182;
        @IdRes
        public static final int fa_instagram=0x7f0f0183;
        @IdRes
        public static final int fa_institution=0x7f0f0184;
        @IdRes
        public static final int fa_internet_explorer=0x7f0f0185;
        @IdRes
        public static final int fa_intersex=0x7f0f0186;
        @IdRes
        public static final int fa_ioxhost=0x7f0f0187;
        @IdRes
        public static final int fa_italic=0x7f0f0188;
        @IdRes
        public static final int fa_joomla=0x7f0f0189;
        @IdRes
        public static final int fa_jpy=0x7f0f018a;
        @IdRes
        public static final int fa_jsfiddle=0x7f0f018b;
        @IdRes
        public static final int fa_key=0x7f0f018c;
        @IdRes
        public static final int fa_keyboard_o=0x7f0f018d;
        @IdRes
        public static final int fa_krw=0x7f0f018e;
        @IdRes
        public static final int fa_language=0x7f0f018f;
        @IdRes
        public static final int fa_laptop=0x7f0f0190;
        @IdRes
        public static final int fa_lastfm=0x7f0f0191;
        @IdRes
        public static final int fa_lastfm_square=0x7f0f0192;
        @IdRes
        public static final int fa_leaf=0x7f0f0193;
        @IdRes
        public static final int fa_leanpub=0x7f0f0194;
        @IdRes
        public static final int fa_legal=0x7f0f0195;
        @IdRes
        public static final int fa_lemon_o=0x7f0f0196;
        @IdRes
        public static final int fa_level_down=0x7f0f0197;
        @IdRes
        public static final int fa_level_up=0x7f0f0198;
        /**
         * fa_life_bouy, fa_life_buoy, fa_life_ring and fa_life_saver take four consecutive values,
         * 0x0199 to 0x019c. Each spelling is its own entry, and merging them would change the
         * numbers that callers have already compiled in.
         */
        @IdRes
        public static final int fa_life_bouy=0x7f0f0199;
        @IdRes
        public static final int fa_life_buoy=0x7f0f019a;
        @IdRes
        public static final int fa_life_ring=0x7f0f019b;
        @IdRes
        public static final int fa_life_saver=0x7f0f019c;
        @IdRes
        public static final int fa_lightbulb_o=0x7f0f019d;
        @IdRes
        public static final int fa_line_chart=0x7f0f019e;
        @IdRes
        public static final int fa_link=0x7f0f019f;
        @IdRes
        public static final int fa_linkedin=0x7f0f01a0;
        /**
         * This is the last entry, 0x01a1 (417). Counting from 0x0048 (72), the class holds 417 -
         * 72 + 1 = 346 ids with no gaps. A gap or repeat here would mean the values no longer
         * match the resource table.
         */
        @IdRes
        public static final int fa_linkedin_square=0x7f0f01a1;
    }
}
