/*
 * Holds Android resource IDs as int constants, grouped by resource kind into five nested classes:
 * string, id, drawable, dimen and color. Code reads a value as R2.string.app_name and passes it to
 * a lookup such as Context.getString, View.findViewById or Resources.getColor, which resolves the
 * number against the app's packaged resource table. Each field is static final with a literal
 * initializer, so each is a constant expression that can be used in annotation arguments and
 * switch case labels. javac copies such constants into every class that reads them, so a class
 * compiled against an old value keeps that value until it is recompiled. There is no mutable state
 * and no call order to keep; the one rule is that each number must equal the ID of the same-named
 * resource in the built app.
 */
package com.meldara.gpsmanager;
import android.support.annotation.StringRes;
import android.support.annotation.IdRes;
import android.support.annotation.DrawableRes;

/**
 * Declared final and holding only static nested classes, so it serves only as a namespace, and the
 * lower-case nested class names make a reference read R2.kind.name. Values in one nested class
 * share a hex prefix, whether written in decimal or hex: 0x7f09 for string, 0x7f0f for id, 0x7f02
 * for drawable, 0x7f08 for dimen and 0x7f0c for color. The same name may appear in two kinds, so
 * the nested class in a reference picks which ID is meant.
 */
public final class R2 {
  public static final class string {
    /**
     * Lowest string value here. An entry's offset in the string range is its value minus
     * 2131296256; abc_capital_on at 2131296265, for example, has offset 9, which is 0x7f090009.
     */
    @StringRes public static final int abc_action_bar_home_description = 2131296256;

    @StringRes public static final int abc_action_bar_home_description_format = 2131296257;

    @StringRes public static final int abc_action_bar_home_subtitle_description_format = 2131296258;

    @StringRes public static final int abc_action_bar_up_description = 2131296259;

    @StringRes public static final int abc_action_menu_overflow_description = 2131296260;

    /**
     * The abc_ entries from abc_action_bar_home_description to abc_toolbar_collapse_description
     * take one consecutive run, 2131296256 to 2131296274, that is 0x7f090000 to 0x7f090012, in the
     * same order as their names.
     */
    @StringRes public static final int abc_action_mode_done = 2131296261;

    @StringRes public static final int abc_activity_chooser_view_see_all = 2131296262;

    @StringRes public static final int abc_activitychooserview_choose_application = 2131296263;

    /**
     * abc_capital_off at 2131296264 sorts before abc_capital_on at 2131296265 because "f" comes
     * before "n". The two are distinct IDs, so code that picks one of them from a boolean must
     * choose explicitly; adding one to the other is not a substitute.
     */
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

    /**
     * Last of the opening run at 2131296274, that is 0x7f090012. The next decimal entry is
     * 2131296277, that is 0x7f090015. Value 0x7f090013 belongs to search_menu_title in the hex run
     * below, so the two notations interleave in one numbering.
     */
    @StringRes public static final int abc_toolbar_collapse_description = 2131296274;

    /**
     * From here the names are ordered by character code, so upper-case names come before
     * lower-case ones. 2131296277 is 0x7f090015. Java names are case sensitive, so a reference
     * must match the case exactly as declared.
     */
    @StringRes public static final int ControlSet_App_name = 2131296277;

    @StringRes public static final int DamManager_app_name = 2131296278;

    /**
     * The twelve GPS_SOL_TYPE_ entries take consecutive values 2131296279 to 2131296290, that is
     * 0x7f090017 to 0x7f090022, in alphabetical order of their suffixes. Their numeric order
     * therefore follows spelling only. Code that turns a solution state into one of these IDs
     * needs an explicit table or switch, not an offset added to GPS_SOL_TYPE_DRM.
     */
    @StringRes public static final int GPS_SOL_TYPE_DRM = 2131296279;

    @StringRes public static final int GPS_SOL_TYPE_FIXED_POS = 2131296280;

    @StringRes public static final int GPS_SOL_TYPE_INVALID = 2131296281;

    @StringRes public static final int GPS_SOL_TYPE_PPP_FIXED = 2131296282;

    @StringRes public static final int GPS_SOL_TYPE_PPP_FLOAT = 2131296283;

    @StringRes public static final int GPS_SOL_TYPE_RTD = 2131296284;

    /**
     * GPS_SOL_TYPE_RTK_FIXED at 2131296285 sorts before GPS_SOL_TYPE_RTK_FLOAT at 2131296286
     * because "I" comes before "L". Likewise GPS_SOL_TYPE_PPP_FIXED at 2131296282 precedes
     * GPS_SOL_TYPE_PPP_FLOAT at 2131296283.
     */
    @StringRes public static final int GPS_SOL_TYPE_RTK_FIXED = 2131296285;

    @StringRes public static final int GPS_SOL_TYPE_RTK_FLOAT = 2131296286;

    @StringRes public static final int GPS_SOL_TYPE_SBAS = 2131296287;

    @StringRes public static final int GPS_SOL_TYPE_SIMULATOR = 2131296288;

    @StringRes public static final int GPS_SOL_TYPE_SINGLE = 2131296289;

    /**
     * GPS_SOL_TYPE_UNKNOWN at 2131296290 and GPS_SOL_TYPE_INVALID at 2131296281 are separate IDs.
     * A caller that maps a state it does not recognise to text has to choose one of them itself,
     * because nothing here ties either one to a fallback.
     */
    @StringRes public static final int GPS_SOL_TYPE_UNKNOWN = 2131296290;

    /**
     * GpsManager_app_name at 2131296291 follows the GPS_SOL_TYPE_ entries. The second letters "P"
     * and "p" differ in case, and the upper-case one has the lower character code.
     */
    @StringRes public static final int GpsManager_app_name = 2131296291;

    @StringRes public static final int Utils_app_name = 2131296292;

    /**
     * Lower-case names resume here at 2131296293, that is 0x7f090025. The activity_ entries run on
     * consecutively from there.
     */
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

    /**
     * 2131296303 is 0x7f09002f, offset 47 from the first string ID.
     */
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

    /**
     * activity_dam_save_failed at 2131296314 and new_dam_fragment_save_success at 0x7f0901ac are
     * unrelated IDs. They sit in different runs and neither can be derived from the other.
     */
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

    /**
     * The five activity_device_info_ entries take 2131296324 to 2131296328, that is 0x7f090044 to
     * 0x7f090048. They are ordered expired, number, registered, term_of_validity, unregistered by
     * spelling, not by any device state order.
     */
    @StringRes public static final int activity_device_info_expired = 2131296324;

    @StringRes public static final int activity_device_info_number = 2131296325;

    @StringRes public static final int activity_device_info_registered = 2131296326;

    @StringRes public static final int activity_device_info_term_of_validity = 2131296327;

    @StringRes public static final int activity_device_info_unregistered = 2131296328;

    /**
     * 2131296329 is 0x7f090049. This is a different ID from
     * layout_device_enter_registration_code_hint at 0x7f09011b, so replacing one with the other in
     * a lookup selects a different string resource.
     */
    @StringRes public static final int activity_enter_registration_code_hint = 2131296329;

    @StringRes public static final int activity_external_gps_ble_state_message = 2131296330;

    @StringRes public static final int activity_external_gps_ble_state_tittle = 2131296331;

    /**
     * The four activity_external_gps_menu_ entries take consecutive values 2131296332 to
     * 2131296335. A switch on these must list each case, since their order follows the suffixes
     * data_debug, ppk_collection, static_collection and static_files.
     */
    @StringRes public static final int activity_external_gps_menu_data_debug = 2131296332;

    @StringRes public static final int activity_external_gps_menu_ppk_collection = 2131296333;

    @StringRes public static final int activity_external_gps_menu_static_collection = 2131296334;

    @StringRes public static final int activity_external_gps_menu_static_files = 2131296335;

    /**
     * 2131296336 is 0x7f090050, offset 80 from the first string ID.
     */
    @StringRes public static final int activity_project_dam_save_hint = 2131296336;

    @StringRes public static final int activity_project_dam_textViewTitle = 2131296337;

    @StringRes public static final int activity_project_modifyDam_description = 2131296338;

    @StringRes public static final int activity_project_modifyDam_title = 2131296339;

    @StringRes public static final int activity_project_name_noProjectName = 2131296340;

    @StringRes public static final int activity_project_name_noparam = 2131296341;

    @StringRes public static final int activity_project_selectDamFirst = 2131296342;

    @StringRes public static final int activity_ref_delete_dam_hint = 2131296343;

    @StringRes public static final int activity_ref_select_dam_hint = 2131296344;

    /**
     * activity_register_info at 2131296345, that is 0x7f090059, and app_device_info at 2131296351
     * are distinct string IDs.
     */
    @StringRes public static final int activity_register_info = 2131296345;

    @StringRes public static final int activity_system_settings_item_external_gps = 2131296346;

    /**
     * The app_ entries run from 2131296347, that is 0x7f09005b, to app_warn at 2131296369, that is
     * 0x7f090071, in alphabetical order.
     */
    @StringRes public static final int app_allow_mock_position = 2131296347;

    @StringRes public static final int app_cancel = 2131296348;

    @StringRes public static final int app_connect_failed = 2131296349;

    @StringRes public static final int app_connect_success = 2131296350;

    @StringRes public static final int app_device_info = 2131296351;

    @StringRes public static final int app_device_not_position = 2131296352;

    @StringRes public static final int app_device_over_due = 2131296353;

    @StringRes public static final int app_fail_try_again = 2131296354;

    /**
     * app_name_dir at 2131296355, that is 0x7f090063, is a separate ID from app_name at 2131296925
     * in a later run. A shared prefix in the name says nothing about the value.
     */
    @StringRes public static final int app_name_dir = 2131296355;

    @StringRes public static final int app_network_disabled = 2131296356;

    @StringRes public static final int app_no_connect = 2131296357;

    @StringRes public static final int app_not_support_device = 2131296358;

    @StringRes public static final int app_ok = 2131296359;

    /**
     * The reconnect messages app_reconnect_failed, app_reconnect_success and app_reconnecting take
     * 2131296360 to 2131296362. app_reconnecting sorts last because "i" comes after "_".
     * app_start_reconnect at 2131296366 lies outside that run.
     */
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

    /**
     * This name sorts before the array_ entries because "t" comes before "y", so it takes
     * 2131296370 and array_connect_mode_bluetooth takes 2131296371.
     */
    @StringRes public static final int arrat_cors_net_type_vrs = 2131296370;

    @StringRes public static final int array_connect_mode_bluetooth = 2131296371;

    @StringRes public static final int array_connect_mode_system = 2131296372;

    @StringRes public static final int array_cors_diff_type_inner = 2131296373;

    @StringRes public static final int array_cors_diff_type_phone = 2131296374;

    @StringRes public static final int array_cors_net_type_qianxun = 2131296375;

    @StringRes public static final int array_cors_net_type_zhd = 2131296376;

    /**
     * The array_device_type_ entries take 2131296377 to 2131296381 in the order qbox5, qbox8,
     * qbox8u, v100, v90. Names are compared character by character, and "1" comes before "9", so
     * v100 sorts ahead of v90 even though 100 is larger.
     */
    @StringRes public static final int array_device_type_qbox5 = 2131296377;

    @StringRes public static final int array_device_type_qbox8 = 2131296378;

    @StringRes public static final int array_device_type_qbox8u = 2131296379;

    @StringRes public static final int array_device_type_v100 = 2131296380;

    @StringRes public static final int array_device_type_v90 = 2131296381;

    @StringRes public static final int array_manufacturer_zhd = 2131296382;

    /**
     * The nine attr_default_ entries take consecutive values 2131296383 to 2131296391, ordered
     * area, b, h, id, l, length, x, y, z by spelling.
     */
    @StringRes public static final int attr_default_area = 2131296383;

    @StringRes public static final int attr_default_b = 2131296384;

    @StringRes public static final int attr_default_h = 2131296385;

    @StringRes public static final int attr_default_id = 2131296386;

    @StringRes public static final int attr_default_l = 2131296387;

    @StringRes public static final int attr_default_length = 2131296388;

    @StringRes public static final int attr_default_x = 2131296389;

    @StringRes public static final int attr_default_y = 2131296390;

    @StringRes public static final int attr_default_z = 2131296391;

    /**
     * 2131296392 is 0x7f090088. It starts the communication_ entries, which run to
     * communication_test_firmware_type at 2131296428, that is 0x7f0900ac.
     */
    @StringRes public static final int communication_connect_oem = 2131296392;

    @StringRes public static final int communication_get_datalink = 2131296393;

    @StringRes public static final int communication_get_endday = 2131296394;

    @StringRes public static final int communication_get_oeminfo = 2131296395;

    @StringRes public static final int communication_get_setting = 2131296396;

    @StringRes public static final int communication_get_update = 2131296397;

    @StringRes public static final int communication_get_version = 2131296398;

    @StringRes public static final int communication_init_device = 2131296399;

    /**
     * The bare communication_source_node_authenticaiton at 2131296400 sorts before its _basic,
     * _digest and _none forms at 2131296401 to 2131296403, because a name that is a prefix of
     * another sorts first.
     */
    @StringRes public static final int communication_source_node_authenticaiton = 2131296400;

    @StringRes public static final int communication_source_node_authenticaiton_basic = 2131296401;

    @StringRes public static final int communication_source_node_authenticaiton_digest = 2131296402;

    @StringRes public static final int communication_source_node_authenticaiton_none = 2131296403;

    /**
     * 2131296404 is 0x7f090094. communication_source_node_carrier at 2131296405 is followed by its
     * three option entries l1, l1l2 and no at 2131296406 to 2131296408.
     */
    @StringRes public static final int communication_source_node_bitrate = 2131296404;

    @StringRes public static final int communication_source_node_carrier = 2131296405;

    @StringRes public static final int communication_source_node_carrier_l1 = 2131296406;

    @StringRes public static final int communication_source_node_carrier_l1l2 = 2131296407;

    @StringRes public static final int communication_source_node_carrier_no = 2131296408;

    @StringRes public static final int communication_source_node_country = 2131296409;

    @StringRes public static final int communication_source_node_detail = 2131296410;

    /**
     * The label and its two options, communication_source_node_fee, _fee_no and _fee_yes, take
     * 2131296411 to 2131296413, so the label comes first and the options follow in spelling order.
     * The nmeasend entries at 2131296420 to 2131296422 have the same layout.
     */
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

    /**
     * communication_source_node_solution at 2131296424 is followed by _solution_single at
     * 2131296425 and _solution_vrs at 2131296426.
     */
    @StringRes public static final int communication_source_node_solution = 2131296424;

    @StringRes public static final int communication_source_node_solution_single = 2131296425;

    @StringRes public static final int communication_source_node_solution_vrs = 2131296426;

    @StringRes public static final int communication_support_zhd_command = 2131296427;

    @StringRes public static final int communication_test_firmware_type = 2131296428;

    /**
     * 2131296429 is 0x7f0900ad. The three compute_ entries take 2131296429 to 2131296431.
     */
    @StringRes public static final int compute_read_ok = 2131296429;

    @StringRes public static final int compute_read_point = 2131296430;

    @StringRes public static final int compute_result = 2131296431;

    /**
     * control_load_more at 2131296432, that is 0x7f0900b0, is a different ID from load_more at
     * 0x7f09017f in the hex run.
     */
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

    /**
     * dir_prjCfg_fileType at 2131296443, that is 0x7f0900bb, sorts before the diretory_ entries
     * because "_" (0x5f) comes before "e" (0x65). dir_prjRoot at 2131296889 belongs to a later
     * run.
     */
    @StringRes public static final int dir_prjCfg_fileType = 2131296443;

    @StringRes public static final int diretory_file_csv = 2131296444;

    @StringRes public static final int diretory_file_dotPair = 2131296445;

    @StringRes public static final int diretory_layout_log = 2131296446;

    @StringRes public static final int diretory_layout_ref = 2131296447;

    @StringRes public static final int dtl_pick = 2131296448;

    @StringRes public static final int dtl_point_name = 2131296449;

    @StringRes public static final int dtl_seleted = 2131296450;

    @StringRes public static final int dtl_title = 2131296451;

    /**
     * 2131296452 is 0x7f0900c4. R2.color also has an empty_directory_hint, at 2131492986, and the
     * nested class in a reference decides which one is used.
     */
    @StringRes public static final int empty_directory_hint = 2131296452;

    @StringRes public static final int file_is_saved = 2131296453;

    @StringRes public static final int file_manager_activity = 2131296454;

    /**
     * file_select_item0 at 2131296455, that is 0x7f0900c7, and file_select_item1 at 2131296456 are
     * consecutive. Picking one by index as 2131296455 + i only works for these two, because
     * file_select_save follows at 2131296457.
     */
    @StringRes public static final int file_select_item0 = 2131296455;

    @StringRes public static final int file_select_item1 = 2131296456;

    @StringRes public static final int file_select_save = 2131296457;

    @StringRes public static final int fragment_file_manager_support_type = 2131296458;

    @StringRes public static final int function_not_open = 2131296459;

    /**
     * 2131296460 is 0x7f0900cc.
     */
    @StringRes public static final int gps_turn_off = 2131296460;

    /**
     * input_B, input_H and input_L at 2131296461 to 2131296463 come before input_dst, because
     * upper-case letters have lower character codes.
     */
    @StringRes public static final int input_B = 2131296461;

    @StringRes public static final int input_H = 2131296462;

    @StringRes public static final int input_L = 2131296463;

    @StringRes public static final int input_dst = 2131296464;

    @StringRes public static final int input_gps = 2131296465;

    /**
     * input_h at 2131296466 is a different field from input_H at 2131296462. Java names are case
     * sensitive, so the two coexist.
     */
    @StringRes public static final int input_h = 2131296466;

    @StringRes public static final int input_src = 2131296467;

    @StringRes public static final int input_title = 2131296468;

    @StringRes public static final int input_type = 2131296469;

    /**
     * input_type_DD, input_type_DMS and input_type_XYZ take consecutive values 2131296470 to
     * 2131296472, after input_type at 2131296469.
     */
    @StringRes public static final int input_type_DD = 2131296470;

    @StringRes public static final int input_type_DMS = 2131296471;

    @StringRes public static final int input_type_XYZ = 2131296472;

    @StringRes public static final int input_x = 2131296473;

    @StringRes public static final int input_y = 2131296474;

    /**
     * 2131296475 is 0x7f0900db.
     */
    @StringRes public static final int issavespatialreference = 2131296475;

    @StringRes public static final int layout_b_and_x = 2131296476;

    /**
     * The fifteen layout_bluetooth_connection_ entries take consecutive values 2131296477 to
     * 2131296491, that is 0x7f0900dd to 0x7f0900eb, ordered by spelling rather than by any
     * connection sequence.
     */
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

    /**
     * layout_bluetooth_connection_remove_bond at 2131296487 and
     * layout_bluetooth_connection_remove_bond_success at 2131296488 are consecutive because the
     * second name extends the first.
     */
    @StringRes public static final int layout_bluetooth_connection_remove_bond = 2131296487;

    @StringRes public static final int layout_bluetooth_connection_remove_bond_success = 2131296488;

    @StringRes public static final int layout_bluetooth_connection_title = 2131296489;

    @StringRes public static final int layout_bluetooth_connection_unknown = 2131296490;

    @StringRes public static final int layout_bluetooth_connection_unpaired = 2131296491;

    @StringRes public static final int layout_coord_input = 2131296492;

    /**
     * 2131296493 is 0x7f0900ed. It starts the six layout_data_debug_ entries, which run to
     * 2131296498.
     */
    @StringRes public static final int layout_data_debug_clear_text = 2131296493;

    @StringRes public static final int layout_data_debug_command_not_null = 2131296494;

    @StringRes public static final int layout_data_debug_other = 2131296495;

    @StringRes public static final int layout_data_debug_save = 2131296496;

    @StringRes public static final int layout_data_debug_select_command = 2131296497;

    @StringRes public static final int layout_data_debug_send = 2131296498;

    /**
     * The layout_device_connection_ entries continue without a break into the hex run:
     * data_version ends this decimal run at 0x7f090101, and device_model resumes at 0x7f090102.
     */
    @StringRes public static final int layout_device_connection_android_version = 2131296499;

    @StringRes public static final int layout_device_connection_auto_connect_device = 2131296500;

    @StringRes public static final int layout_device_connection_auto_connect_mobile_station = 2131296501;

    @StringRes public static final int layout_device_connection_base_mode = 2131296502;

    @StringRes public static final int layout_device_connection_calibration_expirted = 2131296503;

    @StringRes public static final int layout_device_connection_checking_zhd_device = 2131296504;

    @StringRes public static final int layout_device_connection_config = 2131296505;

    @StringRes public static final int layout_device_connection_connect = 2131296506;

    @StringRes public static final int layout_device_connection_connect_disconnect = 2131296507;

    /**
     * layout_device_connection_connect_mode at 2131296508 and its _dialog_title form at 2131296509
     * are consecutive.
     */
    @StringRes public static final int layout_device_connection_connect_mode = 2131296508;

    @StringRes public static final int layout_device_connection_connect_mode_dialog_title = 2131296509;

    @StringRes public static final int layout_device_connection_connect_pair = 2131296510;

    @StringRes public static final int layout_device_connection_connect_search = 2131296511;

    @StringRes public static final int layout_device_connection_connect_to_decice = 2131296512;

    /**
     * 2131296513 is 0x7f090101, the last value in this decimal run. Alphabetically the next name
     * is layout_device_connection_device_info, but its value is 0x7f0902a1; device_model takes the
     * following value, 0x7f090102.
     */
    @StringRes public static final int layout_device_connection_data_version = 2131296513;

    /**
     * A new run starts at 2131296883, that is 0x7f090273, so alphabetical order resets here. The
     * values from 0x7f090102 to 0x7f09021c between the two decimal runs are held by the hex
     * entries below.
     */
    @StringRes public static final int default_dir_of_photograph = 2131296883;

    @StringRes public static final int default_dir_of_record = 2131296884;

    @StringRes public static final int default_dir_of_video = 2131296885;

    @StringRes public static final int default_path_of_photograph = 2131296886;

    @StringRes public static final int default_path_of_record = 2131296887;

    @StringRes public static final int default_path_of_video = 2131296888;

    /**
     * dir_prjRoot at 2131296889 is 0x7f090279. diretory_file_diffsettool on the next line takes
     * 0x7f09027a, and the hex entry layout_diffsettool_tittle continues at 0x7f09027b.
     */
    @StringRes public static final int dir_prjRoot = 2131296889;

    @StringRes public static final int diretory_file_diffsettool = 2131296890;

    /**
     * Another run starts at 2131296904, that is 0x7f090288, again with upper-case names first by
     * character code.
     */
    @StringRes public static final int CoordinateConvertor_app_name = 2131296904;

    @StringRes public static final int DAL_app_name = 2131296905;

    @StringRes public static final int DataBase_app_name = 2131296906;

    @StringRes public static final int activity_system_settings_item_cors_manager_class_name = 2131296907;

    @StringRes public static final int activity_system_settings_item_satellite_info_class_name = 2131296908;

    /**
     * assets_dams_default at 2131296909 and assets_dics_default at 2131296910 are string IDs like
     * the others; reading either one needs a Resources lookup to get the text.
     */
    @StringRes public static final int assets_dams_default = 2131296909;

    @StringRes public static final int assets_dics_default = 2131296910;

    /**
     * A further run starts at 2131296911, that is 0x7f09028f. These activit_ names would sort
     * before assets_ in a single list, so source order is alphabetical only within each run.
     */
    @StringRes public static final int activit_capture_album = 2131296911;

    @StringRes public static final int activit_capture_album_code = 2131296912;

    @StringRes public static final int activit_capture_qr_code = 2131296913;

    @StringRes public static final int activit_capture_qr_code_hint = 2131296914;

    @StringRes public static final int activit_capture_qr_code_not_found = 2131296915;

    @StringRes public static final int activit_capture_qr_code_tittle = 2131296916;

    /**
     * The four activit_my_qr_code_input_ entries take 2131296917 to 2131296920, ordered cancel,
     * hint, ok, tittle by spelling.
     */
    @StringRes public static final int activit_my_qr_code_input_cancel = 2131296917;

    @StringRes public static final int activit_my_qr_code_input_hint = 2131296918;

    @StringRes public static final int activit_my_qr_code_input_ok = 2131296919;

    @StringRes public static final int activit_my_qr_code_input_tittle = 2131296920;

    @StringRes public static final int activit_my_qr_code_save = 2131296921;

    @StringRes public static final int activit_my_qr_code_save_failed = 2131296922;

    @StringRes public static final int activit_my_qr_code_save_path = 2131296923;

    @StringRes public static final int activit_my_qr_code_save_suc = 2131296924;

    /**
     * app_name at 2131296925, that is 0x7f09029d, is the string read as R2.string.app_name. It is
     * not app_name_dir at 2131296355.
     */
    @StringRes public static final int app_name = 2131296925;

    @StringRes public static final int cors_manager_check_network = 2131296926;

    /**
     * 2131296927 is 0x7f09029f. The static form on the next line takes 0x7f0902a0, and the hex
     * entries layout_device_connection_device_info and _gps_mode carry on at 0x7f0902a1 and
     * 0x7f0902a2.
     */
    @StringRes public static final int fragment_external_gps_ppk_collect_device_not_support = 2131296927;

    @StringRes public static final int fragment_external_gps_static_collect_device_not_support = 2131296928;

    /**
     * The twelve abc_font_family_ entries take 2131296933 to 2131296944, that is 0x7f0902a5 to
     * 0x7f0902b0, in alphabetical order. The digits in display_1 to display_4 compare as
     * characters, which here matches numeric order.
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

    /**
     * 2131296947 is 0x7f0902b3. bottom_sheet_behavior and character_counter_pattern follow at
     * 0x7f0902b4 and 0x7f0902b5.
     */
    @StringRes public static final int appbar_scrolling_view_behavior = 2131296947;

    @StringRes public static final int bottom_sheet_behavior = 2131296948;

    @StringRes public static final int character_counter_pattern = 2131296949;

    @StringRes public static final int des3_key = 2131296950;
        /**
         * Hex literals start here, each annotation on its own line. 0x7f0902a1 is 2131296929, one
         * more than fragment_external_gps_static_collect_device_not_support at 2131296928. So this
         * entry belongs to that later run, even though its name sorts among the
         * layout_device_connection_ entries.
         */
        @StringRes
        public static final int layout_device_connection_device_info = 0x7f0902a1;
        /**
         * 0x7f090102 is 2131296514, one more than layout_device_connection_data_version at
         * 2131296513. The main hex run starts here and climbs through the rest of this class.
         */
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
         * 0x7f0902a2 is 2131296930, the value after layout_device_connection_device_info.
         * hardware_version on the next line drops back to the main run at 0x7f090108.
         */
        @StringRes
        public static final int layout_device_connection_gps_mode = 0x7f0902a2;
        @StringRes
        public static final int layout_device_connection_hardware_version = 0x7f090108;
        @StringRes
        public static final int layout_device_connection_has_disconnect = 0x7f090109;
        /**
         * The licence_file entries 0x7f09010a and 0x7f09010b mark the point where the run passes
         * from 0x7f0901.. digits into letters. In decimal these are 2131296522 and 2131296523.
         */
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
        /**
         * layout_device_connection_register_less_day 0x7f090110 is 2131296528, and
         * register_over_due follows at 0x7f090111. These names differ from layout_device_regist_
         * entries further down.
         */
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
        /**
         * 0x7f09011b is 2131296539. This is a different ID from
         * activity_enter_registration_code_hint at 2131296329.
         */
        @StringRes
        public static final int layout_device_enter_registration_code_hint = 0x7f09011b;
        /**
         * The layout_device_regist_ entries take 0x7f09011c to 0x7f090126. The four error_info_
         * forms, 0x7f09011d to 0x7f090120, are ordered no_answer, wrong_code, wrong_id,
         * wrong_length by spelling.
         */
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
        /**
         * register_success at 0x7f090124 and register_success_with_date at 0x7f090125 are separate
         * IDs. The second name only extends the first and shares no value with it.
         */
        @StringRes
        public static final int layout_device_regist_register_success_with_date = 0x7f090125;
        @StringRes
        public static final int layout_device_regist_title = 0x7f090126;
        /**
         * 0x7f09027b is 2131296891, one more than diretory_file_diffsettool at 2131296890.
         * layout_h_and_H on the next line returns to the main run at 0x7f090127, after
         * layout_device_regist_title at 0x7f090126.
         */
        @StringRes
        public static final int layout_diffsettool_tittle = 0x7f09027b;
        @StringRes
        public static final int layout_h_and_H = 0x7f090127;
        /**
         * layout_mobile_setup_ entries run from 0x7f090128 to 0x7f09014e. The one exception is
         * getting_settings_tittle at 0x7f09027c.
         */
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
         * 0x7f09027c is 2131296892, one more than layout_diffsettool_tittle. getting_source_code
         * on the next line returns to 0x7f090132, right after getting_settings at 0x7f090131.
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
        /**
         * 0x7f090138 is 2131296568. Like every entry here it is an ID; the text it names is read
         * through a Resources lookup.
         */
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
        /**
         * user_group at 0x7f090148, user_group_empty at 0x7f090149 and user_group_end_range at
         * 0x7f09014a sit in spelling order. work_group_range at 0x7f09014e has no "end" in its
         * name.
         */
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
        /**
         * 0x7f090150 is 2131296592.
         */
        @StringRes
        public static final int layout_point_name = 0x7f090150;
        @StringRes
        public static final int layout_static_base_to_change = 0x7f090151;
        /**
         * layout_static_ entries run from 0x7f090151 to 0x7f09017c. collect_interval at 0x7f090152
         * and its two error forms at 0x7f090156 and 0x7f090157 are not adjacent, because
         * elevation_mask and other names sort between them.
         */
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
        /**
         * The twenty layout_static_file_ entries take 0x7f09015a to 0x7f09016d. They come before
         * layout_static_filename at 0x7f09016e because "_" (0x5f) sorts before "n" (0x6e).
         */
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
        /**
         * 0x7f090170 is 2131296624.
         */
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
        /**
         * layout_static_start at 0x7f090176 and layout_static_stop at 0x7f090179 are three apart,
         * not adjacent, because static_get_set_fail and static_wrongmode sort between them.
         */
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
        /**
         * 0x7f09017f is 2131296639. This is a different ID from control_load_more at 2131296432.
         */
        @StringRes
        public static final int load_more = 0x7f09017f;
        /**
         * The nine menuButton_ entries take 0x7f090180 to 0x7f090188. The capital B compares lower
         * than lower-case letters, but every name here shares it, so the suffixes decide the
         * order.
         */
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
        /**
         * msg_box_ entries run from 0x7f09018a to 0x7f090197 and msg_dialog_ from 0x7f090198 to
         * 0x7f09019b. msg_box_ok at 0x7f090191 and msg_dialog_confirm at 0x7f090199 are unrelated
         * IDs.
         */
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
        /**
         * msg_box_title_date 0x7f090195, msg_box_title_datetime 0x7f090196 and msg_box_title_time
         * 0x7f090197 are consecutive, with datetime between the other two because it extends
         * "date".
         */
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
         * A field may be named simply name. 0x7f09019c is 2131296668.
         */
        @StringRes
        public static final int name = 0x7f09019c;
        /**
         * The sixteen new_dam_fragment_ entries take 0x7f09019d to 0x7f0901ac. Each label such as
         * central_meridian comes right before its _check form, because the longer name extends the
         * shorter.
         */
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
        /**
         * param_compute_ entries run from 0x7f0901b3 to 0x7f0901ca, that is 2131296691 to
         * 2131296714.
         */
        @StringRes
        public static final int param_compute = 0x7f0901b3;
        @StringRes
        public static final int param_compute_add = 0x7f0901b4;
        /**
         * dstB, dstH and dstL at 0x7f0901b5 to 0x7f0901b7 come before dstx, dsty and dstz at
         * 0x7f0901b8 to 0x7f0901ba, because upper-case letters have lower character codes. The src
         * entries at 0x7f0901c3 to 0x7f0901c8 follow the same pattern.
         */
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
        /**
         * 0x7f0901c1 is 2131296705. result_4 sorts before result_h because digits come before
         * letters.
         */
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
        /**
         * The predifine_ entries at 0x7f0901ce to 0x7f0901d0 sort after predefine_dam_title at
         * 0x7f0901cd, since "e" comes before "i" in the fourth letter.
         */
        @StringRes
        public static final int predifine_country = 0x7f0901ce;
        @StringRes
        public static final int predifine_dam_file = 0x7f0901cf;
        @StringRes
        public static final int predifine_region = 0x7f0901d0;
        /**
         * These three pull_to_refresh_from_bottom_ entries are outside the main run, at 0x7f09027d
         * to 0x7f09027f, that is 2131296893 to 2131296895. They carry on after
         * layout_mobile_setup_getting_settings_tittle at 0x7f09027c. The plain pull_to_refresh_
         * entries below stay in the main run at 0x7f0901d1 to 0x7f0901d3.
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
        /**
         * ref_view_ entries take 0x7f0901d5 to 0x7f0901db. modify_ref_view_title at 0x7f090189 and
         * new_ref_view_title at 0x7f0901ad lie elsewhere because their names begin with other
         * words.
         */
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
         * 0x7f090013 is 2131296275, the value skipped between abc_toolbar_collapse_description at
         * 2131296274 and ControlSet_App_name at 2131296277 in the first decimal run.
         */
        @StringRes
        public static final int search_menu_title = 0x7f090013;
        @StringRes
        public static final int select_dialog_title = 0x7f0901dd;
        /**
         * The spatial_ref_ entries run from 0x7f0901de to 0x7f09021c. Six of them with _degree or
         * _minute suffixes take 0x7f090280 to 0x7f090285 instead.
         */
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
         * 0x7f090280 is 2131296896, one more than pull_to_refresh_from_bottom_release_label.
         * emin_degree, grid_height_minute, grid_width_minute, nmax_degree and nmin_degree take
         * 0x7f090281 to 0x7f090285 in that order.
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
        /**
         * 0x7f090282 is 2131296898. spatial_ref_grid_height at 0x7f0901f0 sits in the main run, so
         * the two are not adjacent.
         */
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
        /**
         * 0x7f090285 is 2131296901. spatial_ref_p_lat on the next line drops back to 0x7f0901fd.
         */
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
        /**
         * spatial_ref_rot 0x7f090210 and spatial_ref_scale 0x7f090211 are followed by the severn_
         * group at 0x7f090212 to 0x7f090217. The bare severn sorts before severn_formula and the
         * rotation entries.
         */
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
         * 0x7f09021c is 2131296796, the highest value in the main hex run.
         */
        @StringRes
        public static final int spatial_ref_title_option = 0x7f09021c;
  }

    public static final class id {
        /**
         * The fa_ ids run in steps of one from 0x7f0f0048 here to 0x7f0f01a1 at
         * fa_linkedin_square: 346 fields for 346 values, in name order. 0x7f0f0048 is 2131689544
         * in decimal.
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
        /**
         * Names that read alike, such as fa_automobile at 0x7f0f0054 and fa_car at 0x7f0f0091, are
         * separate ints. Comparing a view id against one never matches the other.
         */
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
        /**
         * fa_battery_0 to fa_battery_4 take 0x7f0f005d to 0x7f0f0061, and the worded forms empty,
         * full, half, quarter and three_quarters follow at 0x7f0f0062 to 0x7f0f0066. Digits sort
         * before letters, so index i maps to 0x7f0f005d + i only for i from 0 to 4.
         */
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
         * fa_bitcoin at 0x7f0f0074 and fa_btc at 0x7f0f007f are distinct values, so code matching
         * either has to test both.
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
        /**
         * fa_cc at 0x7f0f009c comes before its extended forms at 0x7f0f009d to 0x7f0f00a4, because
         * a prefix sorts first.
         */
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
         * fa_eur at 0x7f0f00fa and fa_euro at 0x7f0f00fb are adjacent but distinct.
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
        @IdRes
        public static final int fa_exclamation_triangle=0x7f0f00ff;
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
        /**
         * fa_hourglass at 0x7f0f0170 is followed by _1, _2 and _3 at 0x7f0f0171 to 0x7f0f0173 and
         * then by end, half, o and start. The digit forms sit before the worded ones.
         */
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
         * The four fa_life_ names, bouy, buoy, ring and saver, take 0x7f0f0199 to 0x7f0f019c. Each
         * is its own id.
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
        @IdRes
        public static final int fa_linkedin_square=0x7f0f01a1;
		/**
		 * The md_ ids start a separate run at 0x7f0f04f5, that is 2131690741, well above the last
		 * fa_ id at 0x7f0f01a1. They climb in steps of one to 0x7f0f0651 at md_video_library, 349
		 * fields for 349 values.
		 */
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
		/**
		 * 0x7f0f0504 is 2131690756, offset 15 from md_mode_edit.
		 */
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
		/**
		 * md_pause_circle_filled 0x7f0f0530 and md_pause_circle_outline 0x7f0f0531 follow md_pause
		 * 0x7f0f052f, because the bare name is a prefix of the others.
		 */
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
		/**
		 * 0x7f0f0569 is 2131690857.
		 */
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
		 * The replay values follow character order, not numbers: replay_10 is 0x7f0f0591,
		 * replay_30 is 0x7f0f0592 and replay_5 is 0x7f0f0593, because "1" < "3" < "5". A lookup
		 * keyed by seconds must map each case explicitly.
		 */
		@IdRes
		public static final int md_replay_10 = 0x7f0f0591;
		@IdRes
		public static final int md_replay_30 = 0x7f0f0592;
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
		/**
		 * 0x7f0f059f is 2131690911. Digits in the name do not affect the value beyond its sort
		 * position.
		 */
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
		 * md_signal_cellular_4_bar at 0x7f0f05d6 sorts ahead of
		 * md_signal_cellular_connected_no_internet_4_bar at 0x7f0f05d7 because "4" comes before
		 * "c".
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
		 * md_timer_10 at 0x7f0f062c sorts before md_timer_3 at 0x7f0f062d, again by character
		 * rather than number.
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
		 * 0x7f0f0651 is 2131690065 + 1552 = 2131691089, the last md_ value. The ty_ run below
		 * starts at 0x7f0f0769.
		 */
		@IdRes
		public static final int md_video_library = 0x7f0f0651;
        /**
         * The ty_ ids run in steps of one from 0x7f0f0769 here to 0x7f0f07d4 at ty_zoom_outline,
         * 108 fields for 108 values in name order. 0x7f0f0769 is 2131691369.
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
        /**
         * ty_sort_alphabetically 0x7f0f0783 and ty_sort_numerically 0x7f0f0785 each have an
         * _outline form right after them, at 0x7f0f0784 and 0x7f0f0786.
         */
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
        /**
         * 0x7f0f079e is 2131691422.
         */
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
        /**
         * 0x7f0f07d4 is 2131691476, the last ty_ value.
         */
        @IdRes public static final int ty_zoom_outline=0x7f0f07d4;
        /**
         * From here the names stay alphabetical but the values scatter. up is 0x7f0f0013, that is
         * 2131689491, while useLogo on the next line is 0x7f0f07de. No value can be inferred from
         * a neighbour.
         */
        @IdRes public static final int up=0x7f0f0013;
        @IdRes public static final int useLogo=0x7f0f07de;
        /**
         * 0x7f0f0ad8 is 2131692248, far above the previous id at 0x7f0f07de.
         */
        @IdRes public static final int user_view_viewPager=0x7f0f0ad8;
        @IdRes public static final int v_line=0x7f0f0a5d;
        @IdRes public static final int vertical=0x7f0f0825;
        @IdRes public static final int viewColor=0x7f0f0878;
        /**
         * The four view_ value ids share one block but in a different order than their names:
         * view_name 0x7f0f0a27, view_value 0x7f0f0a28, view_edittext_value 0x7f0f0a29,
         * view_button_value 0x7f0f0a2a.
         */
        @IdRes public static final int view_button_value=0x7f0f0a2a;
        @IdRes public static final int view_edittext_value=0x7f0f0a29;
        @IdRes public static final int view_flipper=0x7f0f08d8;
        @IdRes public static final int view_name=0x7f0f0a27;
        @IdRes public static final int view_offset_helper=0x7f0f0014;
        /**
         * view_stub at 0x7f0f08a9 is not next to view_stub1, view_stub2 and view_stub3. Those
         * three are consecutive at 0x7f0f08dd to 0x7f0f08df, so view_stub1 + i - 1 reaches stub i
         * only for i from 1 to 3.
         */
        @IdRes public static final int view_stub=0x7f0f08a9;
        @IdRes public static final int view_stub1=0x7f0f08dd;
        @IdRes public static final int view_stub2=0x7f0f08de;
        @IdRes public static final int view_stub3=0x7f0f08df;
        @IdRes public static final int view_value=0x7f0f0a28;
        @IdRes public static final int warning=0x7f0f001c;
        @IdRes public static final int webview=0x7f0f0015;
        @IdRes public static final int withText=0x7f0f0808;
        /**
         * This is a view id, 0x7f0f07ec, not a layout size. ViewGroup.LayoutParams.WRAP_CONTENT is
         * -2, so the two must not be swapped in a layout-parameter call.
         */
        @IdRes public static final int wrap_content=0x7f0f07ec;
        @IdRes public static final int wv_center=0x7f0f0a64;
        @IdRes public static final int xl=0x7f0f0027;
        /**
         * The three footer ids take 0x7f0f0adb to 0x7f0f0add in the order content, progressbar,
         * hint_textview. That order differs from their source order.
         */
        @IdRes public static final int xlistview_footer_content=0x7f0f0adb;
        @IdRes public static final int xlistview_footer_hint_textview=0x7f0f0add;
        @IdRes public static final int xlistview_footer_progressbar=0x7f0f0adc;
        /**
         * The six header ids take 0x7f0f0ade to 0x7f0f0ae3 in the order content, text,
         * hint_textview, time, arrow, progressbar, unlike their alphabetical source order.
         */
        @IdRes public static final int xlistview_header_arrow=0x7f0f0ae2;
        @IdRes public static final int xlistview_header_content=0x7f0f0ade;
        @IdRes public static final int xlistview_header_hint_textview=0x7f0f0ae0;
        @IdRes public static final int xlistview_header_progressbar=0x7f0f0ae3;
        @IdRes public static final int xlistview_header_text=0x7f0f0adf;
        @IdRes public static final int xlistview_header_time=0x7f0f0ae1;
        @IdRes public static final int xs=0x7f0f0028;
        /**
         * The last three ids take consecutive values 0x7f0f0af7 to 0x7f0f0af9. 0x7f0f0af9 is
         * 2131692281, the highest id here.
         */
        @IdRes public static final int zhdMenuBtn_MediaFileItem=0x7f0f0af7;
        @IdRes public static final int zhdMenuBtn_SingleSelectItem=0x7f0f0af8;
        @IdRes public static final int zhdMenuBtn_TaskListItem=0x7f0f0af9;
    }
    /**
     * Drawable IDs run in steps of one from 0x7f020000 at ab_back to 0x7f0200a0 at file_back_root,
     * 161 fields for 161 values in name order. A field's value is 0x7f020000 plus its position
     * counted from zero; abc_vector_test, at position 84, is 0x7f020054. 0x7f020000 is 2130837504
     * in decimal.
     */
    public static final class drawable {
        @DrawableRes public static final int ab_back=0x7f020000;
        @DrawableRes public static final int ab_more=0x7f020001;
        /**
         * The abc_ drawables take 0x7f020002 to 0x7f020054, 83 fields, between ab_more at
         * 0x7f020001 and above_shadow at 0x7f020055.
         */
        @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha=0x7f020002;
        @DrawableRes public static final int abc_action_bar_item_background_material=0x7f020003;
        @DrawableRes public static final int abc_btn_borderless_material=0x7f020004;
        @DrawableRes public static final int abc_btn_check_material=0x7f020005;
        /**
         * The _000 and _015 frame suffixes compare as characters; here that also matches numeric
         * order, so _000 is 0x7f020006 and _015 is 0x7f020007.
         */
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_000=0x7f020006;
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_015=0x7f020007;
        @DrawableRes public static final int abc_btn_colored_material=0x7f020008;
        @DrawableRes public static final int abc_btn_default_mtrl_shape=0x7f020009;
        @DrawableRes public static final int abc_btn_radio_material=0x7f02000a;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000=0x7f02000b;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015=0x7f02000c;
        /**
         * _00001 at 0x7f02000d sorts before _00012 at 0x7f02000e, because the names differ first
         * at "0" against "1".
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
        @DrawableRes public static final int abc_vector_test=0x7f020054;
        @DrawableRes public static final int above_shadow=0x7f020055;
        @DrawableRes public static final int app_ico=0x7f020056;
        /**
         * back_2 at 0x7f020057 sorts before back_selector at 0x7f020058, because digits come
         * before letters.
         */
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
        /**
         * bg_button at 0x7f020064 comes before its _d and _f forms at 0x7f020065 and 0x7f020066,
         * and the next and prev groups repeat the pattern at 0x7f020067 to 0x7f02006c.
         */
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
        /**
         * The collect_type_ drawables come in _n and _p pairs: gps at 0x7f020084 and 0x7f020085,
         * hand at 0x7f020086 and 0x7f020087. The _n form is always the even value of its pair.
         */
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
        /**
         * 0x7f020092 is 2130837650. R2.string.coord_compute_down, at 2131296435, is a different ID
         * under the same name.
         */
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
         * 0x7f0200a0 is 2130837664, the last drawable value and position 160.
         */
        @DrawableRes public static final int file_back_root=0x7f0200a0;
    }

    public static final class dimen {
        /**
         * The seven entries take consecutive values 2131230850 to 2131230856, that is 0x7f080082
         * to 0x7f080088, in alphabetical order of their long names.
         */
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
        @android.support.annotation.DimenRes
        public static final int zhdmenu_button_withprogressbar_tv_showTitleInfo_textSize = 2131230856;
    }

    public static final class color {
        /**
         * 2131492867 is 0x7f0c0003. deepskyblue, at 2131492966 (0x7f0c0066), is a separate field,
         * since Java names are case sensitive, and this one sorts first because "D" has a lower
         * code than "a".
         */
        @android.support.annotation.ColorRes
        public static final int DeepSkyBlue = 2131492867;
        /**
         * 2131493158 is 0x7f0c0126. It opens a second run of colors, 0x7f0c0126 to 0x7f0c013c,
         * that follows yellow at 0x7f0c0125, so in this class source order and value order differ.
         */
        @android.support.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131493158;
        @android.support.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131493159;
        @android.support.annotation.ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131493160;
        @android.support.annotation.ColorRes
        public static final int abc_color_highlight_material = 2131493161;
        /**
         * 2131492868 is 0x7f0c0004, a low value amid abc_ neighbours from the 0x7f0c0126 run,
         * which shows that position in the source says nothing about the value.
         */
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
        /**
         * abc_search_url_text at 2131493166, in the later run, and its _normal, _pressed and
         * _selected forms at 2131492869 to 2131492871, in the first run, are unrelated numbers
         * despite the shared prefix.
         */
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
        /**
         * The app_ colors take consecutive values 2131492876 to 2131492886, that is 0x7f0c000c to
         * 0x7f0c0016.
         */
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
        /**
         * The bootstrap_ colors take 2131492901 to 2131492919, that is 0x7f0c0025 to 0x7f0c0037,
         * in name order.
         */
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
         * 2131492864 is 0x7f0c0000, the lowest color value. colorPrimary and colorPrimaryDark
         * follow at 0x7f0c0001 and 0x7f0c0002, while names sorting before these, such as
         * DeepSkyBlue, hold higher values.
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
         * darkgray at 2131492949, darkgreen at 2131492950 and darkgrey at 2131492951 show the
         * ordering by spelling: "gra" < "gre", and "green" < "grey" because "e" < "y". So darkgray
         * and darkgrey are distinct colors two values apart.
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
        /**
         * 2131493176 is 0x7f0c0138, in the later run. The design_ colors after it, from
         * design_fab_shadow_end_color at 2131492967, are back in the first run.
         */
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
        /**
         * dimgray at 2131492981 and dimgrey at 2131492982 are separate IDs. Code that expects
         * either spelling has to pick one.
         */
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
        /**
         * 2131492986 is 0x7f0c007a. R2.string.empty_directory_hint, at 2131296452, is a different
         * resource under the same name.
         */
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
        /**
         * 2131493178 is 0x7f0c013a, in the later run. The other ksw_md_ colors after it,
         * 2131493016 to 2131493022, are in the first run.
         */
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
        /**
         * line_color_light_gray at 2131493046 and line_color_lightgray at 2131493047 are distinct
         * IDs that differ only by an underscore.
         */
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
        /**
         * The material_grey_ shades sort by character, not number: 100 is 0x7f0c00c7, 300 is
         * 0x7f0c00c8 and 50 is 0x7f0c00c9, because "5" > "3". A shade cannot be found from its
         * number by arithmetic.
         */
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
        /**
         * selected at 2131493124, selected_blue at 2131493125 and selected_blue_press at
         * 2131493126 are consecutive because each name extends the one before.
         */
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
         * 2131493179 is 0x7f0c013b, in the later run. switch_thumb_material_light takes
         * 2131493180, that is 0x7f0c013c, the highest color value here.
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
        /**
         * 2131493149 is 0x7f0c011d, an ID, not a transparent color value. Handed straight to a
         * call such as setBackgroundColor, it would paint 0x7f0c011d instead of resolving the
         * resource.
         */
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
         * 2131493157 is 0x7f0c0125, the last value of the first color run. The next value,
         * 0x7f0c0126, belongs to abc_background_cache_hint_selector_material_dark.
         */
        @android.support.annotation.ColorRes
        public static final int yellow = 2131493157;
    }
}
