package com.meldara.gpsmanager;
import android.support.annotation.StringRes;

/**
 * Each constant here has a literal initializer, so it is a compile-time constant. That lets it
 * appear in annotation arguments and switch case labels, where non-final resource IDs cannot. Java
 * also copies the value into every class that uses it. After any value changes, all referring
 * classes must be recompiled, or they keep the old number.
 */
public final class R2 {
  /**
   * The lowercase nested class name matches the resource type, so references read R2.string.name.
   * Renaming this class or any field breaks every reference to it at compile time. The numeric
   * value alone is what resource lookups use at run time.
   */
  public static final class string {
    /**
     * Values follow the packed resource ID layout 0xPPTTEEEE: package byte, type byte, then a
     * 16-bit entry index. For example, 2131296256 is 0x7F090000, which is package 0x7F, type 0x09,
     * entry 0. The last value, 2131296950, is 0x7F0902B6, entry 694. So every field in this class
     * shares type byte 0x09. A value outside 0x7F090000 to 0x7F09FFFF would name a resource of
     * another type.
     */
    @StringRes public static final int abc_action_bar_home_description = 2131296256;

    /**
     * All values in this class are distinct. Switch statements over these IDs depend on that,
     * because a repeated value would not compile as two case labels. Any added field needs a
     * number not already used here.
     */
    @StringRes public static final int abc_action_bar_home_description_format = 2131296257;

    @StringRes public static final int abc_action_bar_home_subtitle_description_format = 2131296258;

    @StringRes public static final int abc_action_bar_up_description = 2131296259;

    @StringRes public static final int abc_action_menu_overflow_description = 2131296260;

    @StringRes public static final int abc_action_mode_done = 2131296261;

    @StringRes public static final int abc_activity_chooser_view_see_all = 2131296262;

    @StringRes public static final int abc_activitychooserview_choose_application = 2131296263;

    @StringRes public static final int abc_capital_off = 2131296264;

    @StringRes public static final int abc_capital_on = 2131296265;

    @StringRes public static final int abc_search_hint = 2131296266;

    @StringRes public static final int abc_searchview_description_clear = 2131296267;

    @StringRes public static final int abc_searchview_description_query = 2131296268;

    @StringRes public static final int abc_searchview_description_search = 2131296269;

    @StringRes public static final int abc_searchview_description_submit = 2131296270;

    @StringRes public static final int abc_searchview_description_voice = 2131296271;

    @StringRes public static final int abc_shareactionprovider_share_with = 2131296272;

    @StringRes public static final int abc_shareactionprovider_share_with_application = 2131296273;

    @StringRes public static final int abc_toolbar_collapse_description = 2131296274;

    /**
     * The sequence skips two values here, going from 2131296274 to 2131296277. This is one more
     * reason that field order and numeric order cannot be used to walk a range of strings.
     */
    @StringRes public static final int ControlSet_App_name = 2131296277;

    @StringRes public static final int DamManager_app_name = 2131296278;

    @StringRes public static final int GPS_SOL_TYPE_DRM = 2131296279;

    @StringRes public static final int GPS_SOL_TYPE_FIXED_POS = 2131296280;

    @StringRes public static final int GPS_SOL_TYPE_INVALID = 2131296281;

    @StringRes public static final int GPS_SOL_TYPE_PPP_FIXED = 2131296282;

    @StringRes public static final int GPS_SOL_TYPE_PPP_FLOAT = 2131296283;

    @StringRes public static final int GPS_SOL_TYPE_RTD = 2131296284;

    @StringRes public static final int GPS_SOL_TYPE_RTK_FIXED = 2131296285;

    @StringRes public static final int GPS_SOL_TYPE_RTK_FLOAT = 2131296286;

    @StringRes public static final int GPS_SOL_TYPE_SBAS = 2131296287;

    @StringRes public static final int GPS_SOL_TYPE_SIMULATOR = 2131296288;

    @StringRes public static final int GPS_SOL_TYPE_SINGLE = 2131296289;

    @StringRes public static final int GPS_SOL_TYPE_UNKNOWN = 2131296290;

    @StringRes public static final int GpsManager_app_name = 2131296291;

    @StringRes public static final int Utils_app_name = 2131296292;

    @StringRes public static final int activity_dam_center_description = 2131296293;

    @StringRes public static final int activity_dam_center_textView = 2131296294;

    @StringRes public static final int activity_dam_center_title = 2131296295;

    @StringRes public static final int activity_dam_child_backTitle = 2131296296;

    @StringRes public static final int activity_dam_coordType_title = 2131296297;

    @StringRes public static final int activity_dam_detail_textView_title_text = 2131296298;

    @StringRes public static final int activity_dam_detail_title_des = 2131296299;

    @StringRes public static final int activity_dam_detail_title_text = 2131296300;

    @StringRes public static final int activity_dam_ellipser_title = 2131296301;

    @StringRes public static final int activity_dam_ellipsoid_title_text = 2131296302;

    @StringRes public static final int activity_dam_hight_select = 2131296303;

    @StringRes public static final int activity_dam_input_name = 2131296304;

    @StringRes public static final int activity_dam_menu_finish = 2131296305;

    @StringRes public static final int activity_dam_menu_input = 2131296306;

    @StringRes public static final int activity_dam_menu_new = 2131296307;

    @StringRes public static final int activity_dam_menu_qrcode = 2131296308;

    @StringRes public static final int activity_dam_name = 2131296309;

    @StringRes public static final int activity_dam_projType_title = 2131296310;

    @StringRes public static final int activity_dam_projection_style_description = 2131296311;

    @StringRes public static final int activity_dam_projection_style_title = 2131296312;

    @StringRes public static final int activity_dam_projection_title_text = 2131296313;

    @StringRes public static final int activity_dam_save_failed = 2131296314;

    @StringRes public static final int activity_dam_select_tittle = 2131296315;

    @StringRes public static final int activity_dam_setting_tittle = 2131296316;

    @StringRes public static final int activity_dam_style_description = 2131296317;

    @StringRes public static final int activity_dam_style_title = 2131296318;

    @StringRes public static final int activity_dam_style_title_text = 2131296319;

    @StringRes public static final int activity_dam_target_ellipsoidal_description = 2131296320;

    @StringRes public static final int activity_dam_target_ellipsoidal_title = 2131296321;

    @StringRes public static final int activity_dam_title_select = 2131296322;

    @StringRes public static final int activity_dam_tittle = 2131296323;

    @StringRes public static final int activity_device_info_expired = 2131296324;

    @StringRes public static final int activity_device_info_number = 2131296325;

    @StringRes public static final int activity_device_info_registered = 2131296326;

    @StringRes public static final int activity_device_info_term_of_validity = 2131296327;

    @StringRes public static final int activity_device_info_unregistered = 2131296328;

    @StringRes public static final int activity_enter_registration_code_hint = 2131296329;

    @StringRes public static final int activity_external_gps_ble_state_message = 2131296330;

    @StringRes public static final int activity_external_gps_ble_state_tittle = 2131296331;

    @StringRes public static final int activity_external_gps_menu_data_debug = 2131296332;

    @StringRes public static final int activity_external_gps_menu_ppk_collection = 2131296333;

    @StringRes public static final int activity_external_gps_menu_static_collection = 2131296334;

    @StringRes public static final int activity_external_gps_menu_static_files = 2131296335;

    @StringRes public static final int activity_project_dam_save_hint = 2131296336;

    @StringRes public static final int activity_project_dam_textViewTitle = 2131296337;

    @StringRes public static final int activity_project_modifyDam_description = 2131296338;

    @StringRes public static final int activity_project_modifyDam_title = 2131296339;

    @StringRes public static final int activity_project_name_noProjectName = 2131296340;

    @StringRes public static final int activity_project_name_noparam = 2131296341;

    @StringRes public static final int activity_project_selectDamFirst = 2131296342;

    @StringRes public static final int activity_ref_delete_dam_hint = 2131296343;

    @StringRes public static final int activity_ref_select_dam_hint = 2131296344;

    @StringRes public static final int activity_register_info = 2131296345;

    @StringRes public static final int activity_system_settings_item_external_gps = 2131296346;

    @StringRes public static final int app_allow_mock_position = 2131296347;

    @StringRes public static final int app_cancel = 2131296348;

    @StringRes public static final int app_connect_failed = 2131296349;

    @StringRes public static final int app_connect_success = 2131296350;

    @StringRes public static final int app_device_info = 2131296351;

    @StringRes public static final int app_device_not_position = 2131296352;

    @StringRes public static final int app_device_over_due = 2131296353;

    @StringRes public static final int app_fail_try_again = 2131296354;

    @StringRes public static final int app_name_dir = 2131296355;

    @StringRes public static final int app_network_disabled = 2131296356;

    @StringRes public static final int app_no_connect = 2131296357;

    @StringRes public static final int app_not_support_device = 2131296358;

    @StringRes public static final int app_ok = 2131296359;

    @StringRes public static final int app_reconnect_failed = 2131296360;

    @StringRes public static final int app_reconnect_success = 2131296361;

    @StringRes public static final int app_reconnecting = 2131296362;

    @StringRes public static final int app_source_node_Identifier = 2131296363;

    @StringRes public static final int app_source_node_format = 2131296364;

    @StringRes public static final int app_source_node_mountpoint = 2131296365;

    @StringRes public static final int app_start_reconnect = 2131296366;

    @StringRes public static final int app_success = 2131296367;

    @StringRes public static final int app_toast = 2131296368;

    @StringRes public static final int app_warn = 2131296369;

    @StringRes public static final int arrat_cors_net_type_vrs = 2131296370;

    @StringRes public static final int array_connect_mode_bluetooth = 2131296371;

    @StringRes public static final int array_connect_mode_system = 2131296372;

    @StringRes public static final int array_cors_diff_type_inner = 2131296373;

    @StringRes public static final int array_cors_diff_type_phone = 2131296374;

    @StringRes public static final int array_cors_net_type_qianxun = 2131296375;

    @StringRes public static final int array_cors_net_type_zhd = 2131296376;

    @StringRes public static final int array_device_type_qbox5 = 2131296377;

    @StringRes public static final int array_device_type_qbox8 = 2131296378;

    @StringRes public static final int array_device_type_qbox8u = 2131296379;

    @StringRes public static final int array_device_type_v100 = 2131296380;

    @StringRes public static final int array_device_type_v90 = 2131296381;

    @StringRes public static final int array_manufacturer_zhd = 2131296382;

    @StringRes public static final int attr_default_area = 2131296383;

    @StringRes public static final int attr_default_b = 2131296384;

    @StringRes public static final int attr_default_h = 2131296385;

    @StringRes public static final int attr_default_id = 2131296386;

    @StringRes public static final int attr_default_l = 2131296387;

    @StringRes public static final int attr_default_length = 2131296388;

    @StringRes public static final int attr_default_x = 2131296389;

    @StringRes public static final int attr_default_y = 2131296390;

    @StringRes public static final int attr_default_z = 2131296391;

    @StringRes public static final int communication_connect_oem = 2131296392;

    @StringRes public static final int communication_get_datalink = 2131296393;

    @StringRes public static final int communication_get_endday = 2131296394;

    @StringRes public static final int communication_get_oeminfo = 2131296395;

    @StringRes public static final int communication_get_setting = 2131296396;

    @StringRes public static final int communication_get_update = 2131296397;

    @StringRes public static final int communication_get_version = 2131296398;

    @StringRes public static final int communication_init_device = 2131296399;

    @StringRes public static final int communication_source_node_authenticaiton = 2131296400;

    @StringRes public static final int communication_source_node_authenticaiton_basic = 2131296401;

    @StringRes public static final int communication_source_node_authenticaiton_digest = 2131296402;

    @StringRes public static final int communication_source_node_authenticaiton_none = 2131296403;

    @StringRes public static final int communication_source_node_bitrate = 2131296404;

    @StringRes public static final int communication_source_node_carrier = 2131296405;

    @StringRes public static final int communication_source_node_carrier_l1 = 2131296406;

    @StringRes public static final int communication_source_node_carrier_l1l2 = 2131296407;

    @StringRes public static final int communication_source_node_carrier_no = 2131296408;

    @StringRes public static final int communication_source_node_country = 2131296409;

    @StringRes public static final int communication_source_node_detail = 2131296410;

    @StringRes public static final int communication_source_node_fee = 2131296411;

    @StringRes public static final int communication_source_node_fee_no = 2131296412;

    @StringRes public static final int communication_source_node_fee_yes = 2131296413;

    @StringRes public static final int communication_source_node_generator = 2131296414;

    @StringRes public static final int communication_source_node_gnss = 2131296415;

    @StringRes public static final int communication_source_node_identifier = 2131296416;

    @StringRes public static final int communication_source_node_location = 2131296417;

    @StringRes public static final int communication_source_node_name = 2131296418;

    @StringRes public static final int communication_source_node_network = 2131296419;

    @StringRes public static final int communication_source_node_nmeasend = 2131296420;

    @StringRes public static final int communication_source_node_nmeasend_no = 2131296421;

    @StringRes public static final int communication_source_node_nmeasend_yes = 2131296422;

    @StringRes public static final int communication_source_node_reftype = 2131296423;

    @StringRes public static final int communication_source_node_solution = 2131296424;

    @StringRes public static final int communication_source_node_solution_single = 2131296425;

    @StringRes public static final int communication_source_node_solution_vrs = 2131296426;

    @StringRes public static final int communication_support_zhd_command = 2131296427;

    @StringRes public static final int communication_test_firmware_type = 2131296428;

    @StringRes public static final int compute_read_ok = 2131296429;

    @StringRes public static final int compute_read_point = 2131296430;

    @StringRes public static final int compute_result = 2131296431;

    @StringRes public static final int control_load_more = 2131296432;

    @StringRes public static final int control_refresh = 2131296433;

    @StringRes public static final int coord_app_name = 2131296434;

    @StringRes public static final int coord_compute_down = 2131296435;

    @StringRes public static final int coord_compute_type = 2131296436;

    @StringRes public static final int coord_compute_up = 2131296437;

    @StringRes public static final int dam_detail_setting = 2131296438;

    @StringRes public static final int dam_file = 2131296439;

    @StringRes public static final int dam_param_setting = 2131296440;

    @StringRes public static final int device_info_imei_null = 2131296441;

    @StringRes public static final int dialog_prompt = 2131296442;

    @StringRes public static final int dir_prjCfg_fileType = 2131296443;

    @StringRes public static final int diretory_file_csv = 2131296444;

    @StringRes public static final int diretory_file_dotPair = 2131296445;

    @StringRes public static final int diretory_layout_log = 2131296446;

    @StringRes public static final int diretory_layout_ref = 2131296447;

    @StringRes public static final int dtl_pick = 2131296448;

    @StringRes public static final int dtl_point_name = 2131296449;

    @StringRes public static final int dtl_seleted = 2131296450;

    @StringRes public static final int dtl_title = 2131296451;

    @StringRes public static final int empty_directory_hint = 2131296452;

    @StringRes public static final int file_is_saved = 2131296453;

    @StringRes public static final int file_manager_activity = 2131296454;

    @StringRes public static final int file_select_item0 = 2131296455;

    @StringRes public static final int file_select_item1 = 2131296456;

    @StringRes public static final int file_select_save = 2131296457;

    @StringRes public static final int fragment_file_manager_support_type = 2131296458;

    @StringRes public static final int function_not_open = 2131296459;

    @StringRes public static final int gps_turn_off = 2131296460;

    @StringRes public static final int input_B = 2131296461;

    @StringRes public static final int input_H = 2131296462;

    @StringRes public static final int input_L = 2131296463;

    @StringRes public static final int input_dst = 2131296464;

    @StringRes public static final int input_gps = 2131296465;

    @StringRes public static final int input_h = 2131296466;

    @StringRes public static final int input_src = 2131296467;

    @StringRes public static final int input_title = 2131296468;

    @StringRes public static final int input_type = 2131296469;

    @StringRes public static final int input_type_DD = 2131296470;

    @StringRes public static final int input_type_DMS = 2131296471;

    @StringRes public static final int input_type_XYZ = 2131296472;

    @StringRes public static final int input_x = 2131296473;

    @StringRes public static final int input_y = 2131296474;

    @StringRes public static final int issavespatialreference = 2131296475;

    @StringRes public static final int layout_b_and_x = 2131296476;

    @StringRes public static final int layout_bluetooth_connection_bond_failed = 2131296477;

    @StringRes public static final int layout_bluetooth_connection_closing = 2131296478;

    @StringRes public static final int layout_bluetooth_connection_discovery_none = 2131296479;

    @StringRes public static final int layout_bluetooth_connection_find = 2131296480;

    @StringRes public static final int layout_bluetooth_connection_no_support = 2131296481;

    @StringRes public static final int layout_bluetooth_connection_no_support_ble = 2131296482;

    @StringRes public static final int layout_bluetooth_connection_open = 2131296483;

    @StringRes public static final int layout_bluetooth_connection_opening = 2131296484;

    @StringRes public static final int layout_bluetooth_connection_paired = 2131296485;

    @StringRes public static final int layout_bluetooth_connection_pairing = 2131296486;

    @StringRes public static final int layout_bluetooth_connection_remove_bond = 2131296487;

    @StringRes public static final int layout_bluetooth_connection_remove_bond_success = 2131296488;

    @StringRes public static final int layout_bluetooth_connection_title = 2131296489;

    @StringRes public static final int layout_bluetooth_connection_unknown = 2131296490;

    @StringRes public static final int layout_bluetooth_connection_unpaired = 2131296491;

    @StringRes public static final int layout_coord_input = 2131296492;

    @StringRes public static final int layout_data_debug_clear_text = 2131296493;

    @StringRes public static final int layout_data_debug_command_not_null = 2131296494;

    @StringRes public static final int layout_data_debug_other = 2131296495;

    @StringRes public static final int layout_data_debug_save = 2131296496;

    @StringRes public static final int layout_data_debug_select_command = 2131296497;

    @StringRes public static final int layout_data_debug_send = 2131296498;

    @StringRes public static final int layout_device_connection_android_version = 2131296499;

    @StringRes public static final int layout_device_connection_auto_connect_device = 2131296500;

    @StringRes public static final int layout_device_connection_auto_connect_mobile_station = 2131296501;

    @StringRes public static final int layout_device_connection_base_mode = 2131296502;

    @StringRes public static final int layout_device_connection_calibration_expirted = 2131296503;

    @StringRes public static final int layout_device_connection_checking_zhd_device = 2131296504;

    @StringRes public static final int layout_device_connection_config = 2131296505;

    @StringRes public static final int layout_device_connection_connect = 2131296506;

    @StringRes public static final int layout_device_connection_connect_disconnect = 2131296507;

    @StringRes public static final int layout_device_connection_connect_mode = 2131296508;

    @StringRes public static final int layout_device_connection_connect_mode_dialog_title = 2131296509;

    @StringRes public static final int layout_device_connection_connect_pair = 2131296510;

    @StringRes public static final int layout_device_connection_connect_search = 2131296511;

    @StringRes public static final int layout_device_connection_connect_to_decice = 2131296512;

    @StringRes public static final int layout_device_connection_data_version = 2131296513;

    /**
     * Entry indexes jump here from 257 (2131296513, 0x7F090101) to 627 (2131296883, 0x7F090273).
     * IDs are therefore not contiguous, and no code may derive one string's ID by adding an offset
     * to another's.
     */
    @StringRes public static final int default_dir_of_photograph = 2131296883;

    @StringRes public static final int default_dir_of_record = 2131296884;

    @StringRes public static final int default_dir_of_video = 2131296885;

    @StringRes public static final int default_path_of_photograph = 2131296886;

    @StringRes public static final int default_path_of_record = 2131296887;

    @StringRes public static final int default_path_of_video = 2131296888;

    @StringRes public static final int dir_prjRoot = 2131296889;

    @StringRes public static final int diretory_file_diffsettool = 2131296890;

    /**
     * A second jump, from 2131296890 to 2131296904. Fields below keep ascending, but they are
     * grouped, not sorted by name.
     */
    @StringRes public static final int CoordinateConvertor_app_name = 2131296904;

    @StringRes public static final int DAL_app_name = 2131296905;

    @StringRes public static final int DataBase_app_name = 2131296906;

    @StringRes public static final int activity_system_settings_item_cors_manager_class_name = 2131296907;

    @StringRes public static final int activity_system_settings_item_satellite_info_class_name = 2131296908;

    @StringRes public static final int assets_dams_default = 2131296909;

    @StringRes public static final int assets_dics_default = 2131296910;

    @StringRes public static final int activit_capture_album = 2131296911;

    @StringRes public static final int activit_capture_album_code = 2131296912;

    @StringRes public static final int activit_capture_qr_code = 2131296913;

    @StringRes public static final int activit_capture_qr_code_hint = 2131296914;

    @StringRes public static final int activit_capture_qr_code_not_found = 2131296915;

    @StringRes public static final int activit_capture_qr_code_tittle = 2131296916;

    @StringRes public static final int activit_my_qr_code_input_cancel = 2131296917;

    @StringRes public static final int activit_my_qr_code_input_hint = 2131296918;

    @StringRes public static final int activit_my_qr_code_input_ok = 2131296919;

    @StringRes public static final int activit_my_qr_code_input_tittle = 2131296920;

    @StringRes public static final int activit_my_qr_code_save = 2131296921;

    @StringRes public static final int activit_my_qr_code_save_failed = 2131296922;

    @StringRes public static final int activit_my_qr_code_save_path = 2131296923;

    @StringRes public static final int activit_my_qr_code_save_suc = 2131296924;

    @StringRes public static final int app_name = 2131296925;

    @StringRes public static final int cors_manager_check_network = 2131296926;

    @StringRes public static final int fragment_external_gps_ppk_collect_device_not_support = 2131296927;

    @StringRes public static final int fragment_external_gps_static_collect_device_not_support = 2131296928;

    /**
     * Another jump, from 2131296928 to 2131296933. The abc_font_family_ entries below follow,
     * still inside type 0x09.
     */
    @StringRes public static final int abc_font_family_body_1_material = 2131296933;

    @StringRes public static final int abc_font_family_body_2_material = 2131296934;

    @StringRes public static final int abc_font_family_button_material = 2131296935;

    @StringRes public static final int abc_font_family_caption_material = 2131296936;

    @StringRes public static final int abc_font_family_display_1_material = 2131296937;

    @StringRes public static final int abc_font_family_display_2_material = 2131296938;

    @StringRes public static final int abc_font_family_display_3_material = 2131296939;

    @StringRes public static final int abc_font_family_display_4_material = 2131296940;

    @StringRes public static final int abc_font_family_headline_material = 2131296941;

    @StringRes public static final int abc_font_family_menu_material = 2131296942;

    @StringRes public static final int abc_font_family_subhead_material = 2131296943;

    @StringRes public static final int abc_font_family_title_material = 2131296944;

    @StringRes public static final int aes_iv = 2131296945;

    @StringRes public static final int aes_key = 2131296946;

    @StringRes public static final int appbar_scrolling_view_behavior = 2131296947;

    @StringRes public static final int bottom_sheet_behavior = 2131296948;

    @StringRes public static final int character_counter_pattern = 2131296949;

    @StringRes public static final int des3_key = 2131296950;
  }
}
