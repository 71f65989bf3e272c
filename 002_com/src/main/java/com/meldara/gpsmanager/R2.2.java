package com.meldara.gpsmanager;
import android.support.annotation.StringRes;

/**
 * Holds one int constant per string resource. Each field is public static final with a literal
 * value, so each is a compile-time constant. That lets it appear where Java demands a constant
 * expression, such as annotation arguments and switch case labels. It also means the value is
 * copied into every class that refers to it when that class is compiled. If a value here changes,
 * those classes keep the old number until they are compiled again.
 */
public final class R2 {
    /**
     * The nested class is named in lower case so references read as R2.string.some_name. Callers
     * depend on these exact field names, so renaming a field means changing every reference to it.
     */
    public static final class string {
        @StringRes
        public static final int layout_device_connection_device_info = 0x7f0902a1;
        @StringRes
        public static final int layout_device_connection_device_model = 0x7f090102;
        @StringRes
        public static final int layout_device_connection_device_type = 0x7f090103;
        @StringRes
        public static final int layout_device_connection_device_type_dialog_title = 0x7f090104;
        @StringRes
        public static final int layout_device_connection_disconnect = 0x7f090105;
        @StringRes
        public static final int layout_device_connection_expiration_time = 0x7f090106;
        @StringRes
        public static final int layout_device_connection_firmware_version = 0x7f090107;
        /**
         * This value, 0x7f0902a2, directly follows 0x7f0902a1 in the first entry, while the
         * entries between them use 0x7f090102 to 0x7f090107. Two names can therefore be numeric
         * neighbours even when they sit far apart in this list.
         */
        @StringRes
        public static final int layout_device_connection_gps_mode = 0x7f0902a2;
        @StringRes
        public static final int layout_device_connection_hardware_version = 0x7f090108;
        @StringRes
        public static final int layout_device_connection_has_disconnect = 0x7f090109;
        @StringRes
        public static final int layout_device_connection_licence_file_no_exist = 0x7f09010a;
        @StringRes
        public static final int layout_device_connection_licence_file_overday = 0x7f09010b;
        @StringRes
        public static final int layout_device_connection_manufacturer = 0x7f09010c;
        @StringRes
        public static final int layout_device_connection_manufacturer_dialog_title = 0x7f09010d;
        @StringRes
        public static final int layout_device_connection_reading_config = 0x7f09010e;
        @StringRes
        public static final int layout_device_connection_regist = 0x7f09010f;
        @StringRes
        public static final int layout_device_connection_register_less_day = 0x7f090110;
        @StringRes
        public static final int layout_device_connection_register_over_due = 0x7f090111;
        @StringRes
        public static final int layout_device_connection_rover_mode = 0x7f090112;
        @StringRes
        public static final int layout_device_connection_static_mode = 0x7f090113;
        @StringRes
        public static final int layout_device_connection_support_diff = 0x7f090114;
        @StringRes
        public static final int layout_device_connection_support_diff_no = 0x7f090115;
        @StringRes
        public static final int layout_device_connection_support_diff_yes = 0x7f090116;
        @StringRes
        public static final int layout_device_connection_system_version = 0x7f090117;
        @StringRes
        public static final int layout_device_connection_work_pattern = 0x7f090118;
        @StringRes
        public static final int layout_device_disconnect_device = 0x7f090119;
        @StringRes
        public static final int layout_device_disconnecting_device = 0x7f09011a;
        @StringRes
        public static final int layout_device_enter_registration_code_hint = 0x7f09011b;
        @StringRes
        public static final int layout_device_regist_code_error = 0x7f09011c;
        @StringRes
        public static final int layout_device_regist_error_info_no_answer = 0x7f09011d;
        @StringRes
        public static final int layout_device_regist_error_info_wrong_code = 0x7f09011e;
        @StringRes
        public static final int layout_device_regist_error_info_wrong_id = 0x7f09011f;
        @StringRes
        public static final int layout_device_regist_error_info_wrong_length = 0x7f090120;
        @StringRes
        public static final int layout_device_regist_hint = 0x7f090121;
        @StringRes
        public static final int layout_device_regist_register_failed = 0x7f090122;
        @StringRes
        public static final int layout_device_regist_register_receiver = 0x7f090123;
        @StringRes
        public static final int layout_device_regist_register_success = 0x7f090124;
        @StringRes
        public static final int layout_device_regist_register_success_with_date = 0x7f090125;
        @StringRes
        public static final int layout_device_regist_title = 0x7f090126;
        /**
         * This entry uses 0x7f09027b, although the entries around it use values near 0x7f090126
         * and 0x7f090127. Its position in the list says nothing about its value.
         */
        @StringRes
        public static final int layout_diffsettool_tittle = 0x7f09027b;
        @StringRes
        public static final int layout_h_and_H = 0x7f090127;
        @StringRes
        public static final int layout_mobile_setup_ask_disconnect = 0x7f090128;
        @StringRes
        public static final int layout_mobile_setup_checking_network = 0x7f090129;
        @StringRes
        public static final int layout_mobile_setup_choose_source_code = 0x7f09012a;
        @StringRes
        public static final int layout_mobile_setup_diff_type = 0x7f09012b;
        @StringRes
        public static final int layout_mobile_setup_disconnecting = 0x7f09012c;
        @StringRes
        public static final int layout_mobile_setup_elevation_empty = 0x7f09012d;
        @StringRes
        public static final int layout_mobile_setup_fail_to_connect_server = 0x7f09012e;
        @StringRes
        public static final int layout_mobile_setup_fail_to_login_vrs = 0x7f09012f;
        @StringRes
        public static final int layout_mobile_setup_fail_to_login_zhd = 0x7f090130;
        @StringRes
        public static final int layout_mobile_setup_getting_settings = 0x7f090131;
        /**
         * This entry is 0x7f09027c, inside a block otherwise numbered 0x7f090131 to 0x7f090132. A
         * range check built from the neighbouring ids would miss it.
         */
        @StringRes
        public static final int layout_mobile_setup_getting_settings_tittle = 0x7f09027c;
        @StringRes
        public static final int layout_mobile_setup_getting_source_code = 0x7f090132;
        @StringRes
        public static final int layout_mobile_setup_load_source_cord_failed = 0x7f090133;
        @StringRes
        public static final int layout_mobile_setup_net_address = 0x7f090134;
        @StringRes
        public static final int layout_mobile_setup_net_ip_empty = 0x7f090135;
        @StringRes
        public static final int layout_mobile_setup_net_ip_invalid = 0x7f090136;
        @StringRes
        public static final int layout_mobile_setup_net_port = 0x7f090137;
        @StringRes
        public static final int layout_mobile_setup_net_port_range = 0x7f090138;
        @StringRes
        public static final int layout_mobile_setup_net_type = 0x7f090139;
        @StringRes
        public static final int layout_mobile_setup_network_enabled = 0x7f09013a;
        @StringRes
        public static final int layout_mobile_setup_no_support_server_type = 0x7f09013b;
        @StringRes
        public static final int layout_mobile_setup_password = 0x7f09013c;
        @StringRes
        public static final int layout_mobile_setup_password_empty = 0x7f09013d;
        @StringRes
        public static final int layout_mobile_setup_ppk = 0x7f09013e;
        @StringRes
        public static final int layout_mobile_setup_rtcm_format = 0x7f09013f;
        @StringRes
        public static final int layout_mobile_setup_set_failed = 0x7f090140;
        @StringRes
        public static final int layout_mobile_setup_set_success = 0x7f090141;
        @StringRes
        public static final int layout_mobile_setup_source_code_empty = 0x7f090142;
        @StringRes
        public static final int layout_mobile_setup_source_node = 0x7f090143;
        @StringRes
        public static final int layout_mobile_setup_source_node_button_text = 0x7f090144;
        @StringRes
        public static final int layout_mobile_setup_succeed_to_connect_server = 0x7f090145;
        @StringRes
        public static final int layout_mobile_setup_succeed_to_login = 0x7f090146;
        @StringRes
        public static final int layout_mobile_setup_succeed_to_login_only = 0x7f090147;
        @StringRes
        public static final int layout_mobile_setup_user_group = 0x7f090148;
        @StringRes
        public static final int layout_mobile_setup_user_group_empty = 0x7f090149;
        @StringRes
        public static final int layout_mobile_setup_user_group_end_range = 0x7f09014a;
        @StringRes
        public static final int layout_mobile_setup_user_name_empty = 0x7f09014b;
        @StringRes
        public static final int layout_mobile_setup_username = 0x7f09014c;
        @StringRes
        public static final int layout_mobile_setup_work_group = 0x7f09014d;
        @StringRes
        public static final int layout_mobile_setup_work_group_range = 0x7f09014e;
        @StringRes
        public static final int layout_mobile_station_settings = 0x7f09014f;
        @StringRes
        public static final int layout_point_name = 0x7f090150;
        @StringRes
        public static final int layout_static_base_to_change = 0x7f090151;
        @StringRes
        public static final int layout_static_collect_interval = 0x7f090152;
        @StringRes
        public static final int layout_static_collection_stop_when_finish_activity = 0x7f090153;
        @StringRes
        public static final int layout_static_collection_stop_when_finish_activity_prompt = 0x7f090154;
        @StringRes
        public static final int layout_static_elevation_mask = 0x7f090155;
        @StringRes
        public static final int layout_static_error_collect_interval = 0x7f090156;
        @StringRes
        public static final int layout_static_error_collect_interval_qbox8u = 0x7f090157;
        @StringRes
        public static final int layout_static_error_ecutoff = 0x7f090158;
        @StringRes
        public static final int layout_static_error_slant_height = 0x7f090159;
        @StringRes
        public static final int layout_static_file_date = 0x7f09015a;
        @StringRes
        public static final int layout_static_file_delete = 0x7f09015b;
        @StringRes
        public static final int layout_static_file_delete_alert = 0x7f09015c;
        @StringRes
        public static final int layout_static_file_deleting = 0x7f09015d;
        @StringRes
        public static final int layout_static_file_download = 0x7f09015e;
        @StringRes
        public static final int layout_static_file_format = 0x7f09015f;
        @StringRes
        public static final int layout_static_file_formating = 0x7f090160;
        @StringRes
        public static final int layout_static_file_id = 0x7f090161;
        @StringRes
        public static final int layout_static_file_loading = 0x7f090162;
        @StringRes
        public static final int layout_static_file_manage = 0x7f090163;
        @StringRes
        public static final int layout_static_file_must_wifi_mode = 0x7f090164;
        @StringRes
        public static final int layout_static_file_name_exist = 0x7f090165;
        @StringRes
        public static final int layout_static_file_overdue_cannot_downlaod = 0x7f090166;
        @StringRes
        public static final int layout_static_file_refresh = 0x7f090167;
        @StringRes
        public static final int layout_static_file_size = 0x7f090168;
        @StringRes
        public static final int layout_static_file_sure_to_delete = 0x7f090169;
        @StringRes
        public static final int layout_static_file_sure_to_delete_select_item = 0x7f09016a;
        @StringRes
        public static final int layout_static_file_sure_to_format = 0x7f09016b;
        @StringRes
        public static final int layout_static_file_update_time = 0x7f09016c;
        @StringRes
        public static final int layout_static_file_wait_to_download = 0x7f09016d;
        @StringRes
        public static final int layout_static_filename = 0x7f09016e;
        @StringRes
        public static final int layout_static_filename_can_be_empty = 0x7f09016f;
        @StringRes
        public static final int layout_static_insufficient_storage_space = 0x7f090170;
        @StringRes
        public static final int layout_static_loading_static_status = 0x7f090171;
        @StringRes
        public static final int layout_static_para_error = 0x7f090172;
        @StringRes
        public static final int layout_static_pure_static = 0x7f090173;
        @StringRes
        public static final int layout_static_setting_static_collect = 0x7f090174;
        @StringRes
        public static final int layout_static_slant_height_with_unit = 0x7f090175;
        @StringRes
        public static final int layout_static_start = 0x7f090176;
        @StringRes
        public static final int layout_static_static_get_set_fail = 0x7f090177;
        @StringRes
        public static final int layout_static_static_wrongmode = 0x7f090178;
        @StringRes
        public static final int layout_static_stop = 0x7f090179;
        @StringRes
        public static final int layout_static_stop_static_record_first = 0x7f09017a;
        @StringRes
        public static final int layout_static_stopping_static_collect = 0x7f09017b;
        @StringRes
        public static final int layout_static_usb_model = 0x7f09017c;
        @StringRes
        public static final int layout_title_string = 0x7f09017d;
        @StringRes
        public static final int layout_y_and_l = 0x7f09017e;
        @StringRes
        public static final int load_more = 0x7f09017f;
        @StringRes
        public static final int menuButton_ancgle_right_font = 0x7f090180;
        @StringRes
        public static final int menuButton_book_font = 0x7f090181;
        @StringRes
        public static final int menuButton_check_font = 0x7f090182;
        @StringRes
        public static final int menuButton_fileText_font = 0x7f090183;
        @StringRes
        public static final int menuButton_file_font = 0x7f090184;
        @StringRes
        public static final int menuButton_folder_font = 0x7f090185;
        @StringRes
        public static final int menuButton_globe_font = 0x7f090186;
        @StringRes
        public static final int menuButton_off_font = 0x7f090187;
        @StringRes
        public static final int menuButton_open_font = 0x7f090188;
        @StringRes
        public static final int modify_ref_view_title = 0x7f090189;
        @StringRes
        public static final int msg_box_cancel = 0x7f09018a;
        @StringRes
        public static final int msg_box_close_input = 0x7f09018b;
        @StringRes
        public static final int msg_box_delete_item = 0x7f09018c;
        @StringRes
        public static final int msg_box_input = 0x7f09018d;
        @StringRes
        public static final int msg_box_load_data = 0x7f09018e;
        @StringRes
        public static final int msg_box_new_ref = 0x7f09018f;
        @StringRes
        public static final int msg_box_nosaved = 0x7f090190;
        @StringRes
        public static final int msg_box_ok = 0x7f090191;
        @StringRes
        public static final int msg_box_saved = 0x7f090192;
        @StringRes
        public static final int msg_box_sdcard_crash = 0x7f090193;
        @StringRes
        public static final int msg_box_title = 0x7f090194;
        @StringRes
        public static final int msg_box_title_date = 0x7f090195;
        @StringRes
        public static final int msg_box_title_datetime = 0x7f090196;
        @StringRes
        public static final int msg_box_title_time = 0x7f090197;
        @StringRes
        public static final int msg_dialog_cancel = 0x7f090198;
        @StringRes
        public static final int msg_dialog_confirm = 0x7f090199;
        @StringRes
        public static final int msg_dialog_hint = 0x7f09019a;
        @StringRes
        public static final int msg_dialog_set = 0x7f09019b;
        /**
         * Every value in this class is distinct. Two of these constants can share a switch
         * statement as case labels only while that holds; a repeated value would make such a
         * switch fail to compile with a duplicate case label.
         */
        @StringRes
        public static final int name = 0x7f09019c;
        @StringRes
        public static final int new_dam_fragment_central_meridian = 0x7f09019d;
        @StringRes
        public static final int new_dam_fragment_central_meridian_check = 0x7f09019e;
        @StringRes
        public static final int new_dam_fragment_coordinated_system = 0x7f09019f;
        @StringRes
        public static final int new_dam_fragment_coordinated_type = 0x7f0901a0;
        @StringRes
        public static final int new_dam_fragment_coordinated_type_check = 0x7f0901a1;
        @StringRes
        public static final int new_dam_fragment_ellipsoid = 0x7f0901a2;
        @StringRes
        public static final int new_dam_fragment_ellipsoid_check = 0x7f0901a3;
        @StringRes
        public static final int new_dam_fragment_hint = 0x7f0901a4;
        @StringRes
        public static final int new_dam_fragment_name = 0x7f0901a5;
        @StringRes
        public static final int new_dam_fragment_name_check = 0x7f0901a6;
        @StringRes
        public static final int new_dam_fragment_name_max_len = 0x7f0901a7;
        @StringRes
        public static final int new_dam_fragment_projection_check = 0x7f0901a8;
        @StringRes
        public static final int new_dam_fragment_projection_type = 0x7f0901a9;
        @StringRes
        public static final int new_dam_fragment_save_check = 0x7f0901aa;
        @StringRes
        public static final int new_dam_fragment_save_name_check = 0x7f0901ab;
        @StringRes
        public static final int new_dam_fragment_save_success = 0x7f0901ac;
        @StringRes
        public static final int new_ref_view_title = 0x7f0901ad;
        @StringRes
        public static final int no_support_app = 0x7f0901ae;
        @StringRes
        public static final int nothing = 0x7f0901af;
        @StringRes
        public static final int null_name = 0x7f0901b0;
        @StringRes
        public static final int open_gps = 0x7f0901b1;
        @StringRes
        public static final int open_gps_denied = 0x7f0901b2;
        @StringRes
        public static final int param_compute = 0x7f0901b3;
        @StringRes
        public static final int param_compute_add = 0x7f0901b4;
        @StringRes
        public static final int param_compute_dstB = 0x7f0901b5;
        @StringRes
        public static final int param_compute_dstH = 0x7f0901b6;
        @StringRes
        public static final int param_compute_dstL = 0x7f0901b7;
        @StringRes
        public static final int param_compute_dstx = 0x7f0901b8;
        @StringRes
        public static final int param_compute_dsty = 0x7f0901b9;
        @StringRes
        public static final int param_compute_dstz = 0x7f0901ba;
        @StringRes
        public static final int param_compute_edit = 0x7f0901bb;
        @StringRes
        public static final int param_compute_elevation = 0x7f0901bc;
        @StringRes
        public static final int param_compute_hrms = 0x7f0901bd;
        @StringRes
        public static final int param_compute_load = 0x7f0901be;
        @StringRes
        public static final int param_compute_prms = 0x7f0901bf;
        @StringRes
        public static final int param_compute_result = 0x7f0901c0;
        @StringRes
        public static final int param_compute_result_4 = 0x7f0901c1;
        @StringRes
        public static final int param_compute_result_h = 0x7f0901c2;
        @StringRes
        public static final int param_compute_srcB = 0x7f0901c3;
        @StringRes
        public static final int param_compute_srcH = 0x7f0901c4;
        @StringRes
        public static final int param_compute_srcL = 0x7f0901c5;
        @StringRes
        public static final int param_compute_srcx = 0x7f0901c6;
        @StringRes
        public static final int param_compute_srcy = 0x7f0901c7;
        @StringRes
        public static final int param_compute_srcz = 0x7f0901c8;
        @StringRes
        public static final int param_compute_title = 0x7f0901c9;
        @StringRes
        public static final int param_compute_type = 0x7f0901ca;
        @StringRes
        public static final int pick_point_title = 0x7f0901cb;
        @StringRes
        public static final int pick_smooth_id = 0x7f0901cc;
        @StringRes
        public static final int predefine_dam_title = 0x7f0901cd;
        @StringRes
        public static final int predifine_country = 0x7f0901ce;
        @StringRes
        public static final int predifine_dam_file = 0x7f0901cf;
        @StringRes
        public static final int predifine_region = 0x7f0901d0;
        /**
         * The three from_bottom entries hold 0x7f09027d to 0x7f09027f. Their plain counterparts
         * just below hold 0x7f0901d1 to 0x7f0901d3. Strings paired by name cannot be reached from
         * each other by a fixed offset.
         */
        @StringRes
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f09027d;
        @StringRes
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f09027e;
        @StringRes
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f09027f;
        @StringRes
        public static final int pull_to_refresh_pull_label = 0x7f0901d1;
        @StringRes
        public static final int pull_to_refresh_refreshing_label = 0x7f0901d2;
        @StringRes
        public static final int pull_to_refresh_release_label = 0x7f0901d3;
        @StringRes
        public static final int qq_browser = 0x7f0901d4;
        @StringRes
        public static final int ref_view_all = 0x7f0901d5;
        @StringRes
        public static final int ref_view_calculator = 0x7f0901d6;
        @StringRes
        public static final int ref_view_compute = 0x7f0901d7;
        @StringRes
        public static final int ref_view_delete = 0x7f0901d8;
        @StringRes
        public static final int ref_view_generl = 0x7f0901d9;
        @StringRes
        public static final int ref_view_modify = 0x7f0901da;
        @StringRes
        public static final int ref_view_title = 0x7f0901db;
        @StringRes
        public static final int search_fragment_hint = 0x7f0901dc;
        /**
         * At 0x7f090013, this is the smallest value in the class, far below all the others.
         * Nothing here sets a lower bound that other values stay above.
         */
        @StringRes
        public static final int search_menu_title = 0x7f090013;
        @StringRes
        public static final int select_dialog_title = 0x7f0901dd;
        @StringRes
        public static final int spatial_ref_circuit = 0x7f0901de;
        @StringRes
        public static final int spatial_ref_constant = 0x7f0901df;
        @StringRes
        public static final int spatial_ref_e_dev = 0x7f0901e0;
        @StringRes
        public static final int spatial_ref_e_incline = 0x7f0901e1;
        @StringRes
        public static final int spatial_ref_e_p = 0x7f0901e2;
        @StringRes
        public static final int spatial_ref_eccentricity = 0x7f0901e3;
        @StringRes
        public static final int spatial_ref_ellipsoid_coordinate_system = 0x7f0901e4;
        @StringRes
        public static final int spatial_ref_ellipsoid_dst = 0x7f0901e5;
        @StringRes
        public static final int spatial_ref_ellipsoid_morph = 0x7f0901e6;
        @StringRes
        public static final int spatial_ref_ellipsoid_src = 0x7f0901e7;
        @StringRes
        public static final int spatial_ref_ellipsoid_type = 0x7f0901e8;
        @StringRes
        public static final int spatial_ref_emax = 0x7f0901e9;
        /**
         * The *_degree and *_minute entries (0x7f090280 to 0x7f090285) form their own numeric run,
         * spread through the list by name. For example, emax is 0x7f0901e9 but emax_degree is
         * 0x7f090280.
         */
        @StringRes
        public static final int spatial_ref_emax_degree = 0x7f090280;
        @StringRes
        public static final int spatial_ref_emin = 0x7f0901ea;
        @StringRes
        public static final int spatial_ref_emin_degree = 0x7f090281;
        @StringRes
        public static final int spatial_ref_encryption = 0x7f0901eb;
        @StringRes
        public static final int spatial_ref_four = 0x7f0901ec;
        @StringRes
        public static final int spatial_ref_four_scale = 0x7f0901ed;
        @StringRes
        public static final int spatial_ref_grid = 0x7f0901ee;
        @StringRes
        public static final int spatial_ref_grid_b = 0x7f0901ef;
        @StringRes
        public static final int spatial_ref_grid_height = 0x7f0901f0;
        @StringRes
        public static final int spatial_ref_grid_height_minute = 0x7f090282;
        @StringRes
        public static final int spatial_ref_grid_l = 0x7f0901f1;
        @StringRes
        public static final int spatial_ref_grid_line = 0x7f0901f2;
        @StringRes
        public static final int spatial_ref_grid_ne = 0x7f0901f3;
        @StringRes
        public static final int spatial_ref_grid_none = 0x7f0901f4;
        @StringRes
        public static final int spatial_ref_grid_row = 0x7f0901f5;
        @StringRes
        public static final int spatial_ref_grid_width = 0x7f0901f6;
        @StringRes
        public static final int spatial_ref_grid_width_minute = 0x7f090283;
        @StringRes
        public static final int spatial_ref_n_dev = 0x7f0901f7;
        @StringRes
        public static final int spatial_ref_n_incline = 0x7f0901f8;
        @StringRes
        public static final int spatial_ref_n_p = 0x7f0901f9;
        @StringRes
        public static final int spatial_ref_name = 0x7f0901fa;
        @StringRes
        public static final int spatial_ref_nmax = 0x7f0901fb;
        @StringRes
        public static final int spatial_ref_nmax_degree = 0x7f090284;
        @StringRes
        public static final int spatial_ref_nmin = 0x7f0901fc;
        @StringRes
        public static final int spatial_ref_nmin_degree = 0x7f090285;
        @StringRes
        public static final int spatial_ref_p_lat = 0x7f0901fd;
        @StringRes
        public static final int spatial_ref_p_lon = 0x7f0901fe;
        @StringRes
        public static final int spatial_ref_proj_average_latitude = 0x7f0901ff;
        @StringRes
        public static final int spatial_ref_proj_cental_latitude = 0x7f090200;
        @StringRes
        public static final int spatial_ref_proj_central_meridian = 0x7f090201;
        @StringRes
        public static final int spatial_ref_proj_corrective = 0x7f090202;
        @StringRes
        public static final int spatial_ref_proj_cross = 0x7f090203;
        @StringRes
        public static final int spatial_ref_proj_direction = 0x7f090204;
        @StringRes
        public static final int spatial_ref_proj_east_var = 0x7f090205;
        @StringRes
        public static final int spatial_ref_proj_first_latitude = 0x7f090206;
        @StringRes
        public static final int spatial_ref_proj_north_var = 0x7f090207;
        @StringRes
        public static final int spatial_ref_proj_ordinate = 0x7f090208;
        @StringRes
        public static final int spatial_ref_proj_param = 0x7f090209;
        @StringRes
        public static final int spatial_ref_proj_plane_alt = 0x7f09020a;
        @StringRes
        public static final int spatial_ref_proj_reel = 0x7f09020b;
        @StringRes
        public static final int spatial_ref_proj_reel_type = 0x7f09020c;
        @StringRes
        public static final int spatial_ref_proj_scale = 0x7f09020d;
        @StringRes
        public static final int spatial_ref_proj_second_latitude = 0x7f09020e;
        @StringRes
        public static final int spatial_ref_proj_type = 0x7f09020f;
        @StringRes
        public static final int spatial_ref_rot = 0x7f090210;
        @StringRes
        public static final int spatial_ref_scale = 0x7f090211;
        @StringRes
        public static final int spatial_ref_severn = 0x7f090212;
        @StringRes
        public static final int spatial_ref_severn_formula = 0x7f090213;
        @StringRes
        public static final int spatial_ref_severn_x_rot = 0x7f090214;
        @StringRes
        public static final int spatial_ref_severn_y_rot = 0x7f090215;
        @StringRes
        public static final int spatial_ref_severn_z_dev = 0x7f090216;
        @StringRes
        public static final int spatial_ref_severn_z_rot = 0x7f090217;
        @StringRes
        public static final int spatial_ref_title = 0x7f090218;
        @StringRes
        public static final int spatial_ref_title_ellipsoid = 0x7f090219;
        @StringRes
        public static final int spatial_ref_title_four_translator = 0x7f09021a;
        @StringRes
        public static final int spatial_ref_title_height_fitting = 0x7f09021b;
        /**
         * This is the last entry because of name order, not value order. A new field belongs at
         * its alphabetical position, and its value must differ from every value already listed.
         */
        @StringRes
        public static final int spatial_ref_title_option = 0x7f09021c;
    }
}
