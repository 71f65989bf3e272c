package com.meldara.democors;

/**
 * Wrapper class for application resource IDs.
 */
public final class R {

	public static final class anim {
		public static final int pop_in = 0x7f040000;
		public static final int pop_out = 0x7f040001;
	}

	public static final class array {
		public static final int NetType = 0x7f090000;
		public static final int NetType1 = 0x7f090001;
		public static final int source_node_carrier = 0x7f090002;
		public static final int source_node_sent = 0x7f090003;
		public static final int source_node_solution = 0x7f090004;
		public static final int source_node_authentication = 0x7f090005;
		public static final int source_node_fee = 0x7f090006;
		public static final int baudrates_value = 0x7f090007;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int transparent = 0x7f0a0000;
		public static final int red = 0x7f0a0001;
		public static final int lightgray = 0x7f0a0002;
		public static final int white = 0x7f0a0003;
		public static final int black = 0x7f0a0004;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070000;
		public static final int activity_vertical_margin = 0x7f070001;
		public static final int text_size_big = 0x7f070002;
		public static final int text_size_small = 0x7f070003;
		public static final int activity_set_item_padding = 0x7f070004;
		public static final int fragment_reset_password_text_view_lenght = 0x7f070005;
	}

	public static final class drawable {
		public static final int bdxttitle = 0x7f020000;
		public static final int black_checked = 0x7f020001;
		public static final int black_checked_empty = 0x7f020002;
		public static final int bo_box = 0x7f020003;
		public static final int bo_box_f = 0x7f020004;
		public static final int bo_box_n = 0x7f020005;
		public static final int btn_box = 0x7f020006;
		public static final int btn_red = 0x7f020007;
		public static final int btn_start_off = 0x7f020008;
		public static final int btn_start_on = 0x7f020009;
		public static final int flat_button = 0x7f02000a;
		public static final int ic_account = 0x7f02000b;
		public static final int ic_app1 = 0x7f02000c;
		public static final int ic_launcher = 0x7f02000d;
		public static final int ic_start_off = 0x7f02000e;
		public static final int ic_start_on = 0x7f02000f;
		public static final int lock = 0x7f020010;
		public static final int outline = 0x7f020011;
		public static final int title_ok = 0x7f020012;
		public static final int title_reset_key = 0x7f020013;
		public static final int user = 0x7f020014;
		public static final int violet = 0x7f020015;
		public static final int lightgray = 0x7f020017;
		public static final int white = 0x7f020016;
		public static final int transparent = 0x7f020022;
		public static final int whitesmoke = 0x7f02001c;
		public static final int gainsboro = 0x7f02001d;
		public static final int lightblue = 0x7f02001f;
		public static final int blue = 0x7f02001a;
		public static final int darkgreen = 0x7f020021;
		public static final int darkblue = 0x7f02001e;
		public static final int gray = 0x7f02001b;
		public static final int greenblue = 0x7f020020;
		public static final int black = 0x7f020018;
		public static final int selected = 0x7f020019;
	}

	public static final class id {
		public static final int show_label = 0x7f0c000f;
		public static final int show_data = 0x7f0c0010;
		public static final int show_hex = 0x7f0c0011;
		public static final int connect_mserver = 0x7f0c0012;
		public static final int set = 0x7f0c0013;
		public static final int clear = 0x7f0c0014;
		public static final int terminal = 0x7f0c0015;
		public static final int data_type = 0x7f0c0016;
		public static final int data_area = 0x7f0c001d;
		public static final int window_title = 0x7f0c001e;
		public static final int title_ok = 0x7f0c001f;
		public static final int title_reset_password = 0x7f0c0020;
		public static final int btn_set = 0x7f0c0027;
		public static final int btn_connect = 0x7f0c0026;
		public static final int hex = 0x7f0c0018;
		public static final int separate = 0x7f0c001a;
		public static final int data_input = 0x7f0c0019;
		public static final int send = 0x7f0c001c;
		public static final int text = 0x7f0c0017;
		public static final int get_status = 0x7f0c001b;
		public static final int et_inputsourcenode = 0x7f0c0009;
		public static final int tv_login_title = 0x7f0c000a;
		public static final int input_account = 0x7f0c000b;
		public static final int et_login_password = 0x7f0c000c;
		public static final int btn_cancel = 0x7f0c000d;
		public static final int btn_accept = 0x7f0c000e;
		public static final int et_cdwf_domain_name = 0x7f0c0005;
		public static final int et_cdwf_data_center_port = 0x7f0c0006;
		public static final int net_flipper = 0x7f0c0022;
		public static final int devicesPathSpinner = 0x7f0c0023;
		public static final int spinner = 0x7f0c0021;
		public static final int baudratesSpinner = 0x7f0c0024;
		public static final int softwareVersion = 0x7f0c0025;
		public static final int tv_lat = 0x7f0c0029;
		public static final int main_lat = 0x7f0c0028;
		public static final int tv_lon = 0x7f0c002b;
		public static final int main_lon = 0x7f0c002a;
		public static final int tv_al = 0x7f0c002d;
		public static final int main_al = 0x7f0c002c;
		public static final int tv_hdop = 0x7f0c002f;
		public static final int main_hdop = 0x7f0c002e;
		public static final int tv_type = 0x7f0c0031;
		public static final int main_type = 0x7f0c0030;
		public static final int tv_sate = 0x7f0c0033;
		public static final int main_sate = 0x7f0c0032;
		public static final int tv_age = 0x7f0c0035;
		public static final int main_age = 0x7f0c0034;
		public static final int main_base = 0x7f0c0036;
		public static final int tv_base = 0x7f0c0037;
		public static final int tv_diffdata = 0x7f0c0038;
		public static final int bdxt_edit_host = 0x7f0c0000;
		public static final int bdxt_edit_port = 0x7f0c0001;
		public static final int bdxt_sim_number = 0x7f0c0002;
		public static final int bdxt_diff_format = 0x7f0c0004;
		public static final int etbdxt_serial_baudrate = 0x7f0c0003;
		public static final int et_cdwf_user_name = 0x7f0c0007;
		public static final int et_cdwf_user_password = 0x7f0c0008;
		public static final int layout_reset = 0x7f0c003b;
		public static final int tv_reset_title = 0x7f0c003a;
		public static final int et_old_password = 0x7f0c003c;
		public static final int et_new_password = 0x7f0c003d;
		public static final int et_confirm_password = 0x7f0c003e;
		public static final int btn_reset_accept = 0x7f0c003f;
		public static final int btn_reset_cancel = 0x7f0c0040;
		public static final int Dcc_port = 0x7f0c0043;
		public static final int ServerPass = 0x7f0c0046;
		public static final int ServerUser = 0x7f0c0045;
		public static final int auth = 0x7f0c0044;
		public static final int Progress_01 = 0x7f0c0039;
		public static final int System_setting = 0x7f0c0041;
		public static final int dcc_ip = 0x7f0c0042;
		public static final int setting_confirm = 0x7f0c0047;
		public static final int setting_cancel = 0x7f0c0048;
		public static final int action_settings = 0x7f0c0067;
		public static final int zhd_edit_host = 0x7f0c0062;
		public static final int zhd_edit_port = 0x7f0c0063;
		public static final int zhd_edit_machineNum = 0x7f0c0064;
		public static final int zhd_edit_usergroup = 0x7f0c0065;
		public static final int zhd_edit_workgroup = 0x7f0c0066;
		public static final int vrs_edit_host = 0x7f0c005c;
		public static final int vrs_edit_port = 0x7f0c005d;
		public static final int vrs_edit_username = 0x7f0c005e;
		public static final int vrs_edit_password = 0x7f0c005f;
		public static final int vrs_source_node = 0x7f0c0060;
		public static final int vrs_btn_source = 0x7f0c0061;
		public static final int sp_node = 0x7f0c0059;
		public static final int tv_node_name = 0x7f0c0049;
		public static final int tv_node_detail = 0x7f0c004d;
		public static final int tv_node_check = 0x7f0c004a;
		public static final int tv_node_identifier = 0x7f0c004b;
		public static final int tv_node_format = 0x7f0c004c;
		public static final int tv_node_carrier = 0x7f0c004e;
		public static final int tv_node_gnss = 0x7f0c004f;
		public static final int tv_node_network = 0x7f0c0050;
		public static final int tv_node_location = 0x7f0c0051;
		public static final int tv_node_country = 0x7f0c0052;
		public static final int tv_node_nmea = 0x7f0c0053;
		public static final int tv_node_solution = 0x7f0c0054;
		public static final int tv_node_generator = 0x7f0c0055;
		public static final int tv_node_authentication = 0x7f0c0056;
		public static final int tv_node_fee = 0x7f0c0057;
		public static final int tv_node_bitrate = 0x7f0c0058;
		public static final int tab_item_divide1 = 0x7f0c005a;
		public static final int tv_detail = 0x7f0c005b;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int cdwfnet = 0x7f030002;
		public static final int bdxtnet = 0x7f030001;
		public static final int zhdnet = 0x7f03000d;
		public static final int vrsnet = 0x7f03000c;
		public static final int login = 0x7f030004;
		public static final int main = 0x7f030005;
		public static final int netsettings = 0x7f030006;
		public static final int reset_password = 0x7f030008;
		public static final int intputsourcenode = 0x7f030003;
		public static final int setting = 0x7f030009;
		public static final int network = 0x7f030007;
		public static final int source_node_layout = 0x7f03000b;
		public static final int source_node_item = 0x7f03000a;
	}

	public static final class menu {
		public static final int main = 0x7f0b0000;
	}

	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int show_data = 0x7f060001;
		public static final int show_hex = 0x7f060002;
		public static final int connect_mserver = 0x7f060003;
		public static final int system_setting = 0x7f060004;
		public static final int dcc_ip_address = 0x7f060005;
		public static final int dcc_port = 0x7f060006;
		public static final int needAuth = 0x7f060007;
		public static final int serverUser = 0x7f060008;
		public static final int serverPass = 0x7f060009;
		public static final int confirm = 0x7f06000a;
		public static final int cancel = 0x7f06000b;
		public static final int dcc_ip = 0x7f06000c;
		public static final int Dcc_port = 0x7f06000d;
		public static final int username = 0x7f06000e;
		public static final int password = 0x7f06000f;
		public static final int test = 0x7f060010;
		public static final int setting_page = 0x7f060011;
		public static final int terminal_imei = 0x7f060012;
		public static final int text = 0x7f060014;
		public static final int data = 0x7f060013;
		public static final int hex = 0x7f060015;
		public static final int separate = 0x7f060016;
		public static final int send = 0x7f060018;
		public static final int get_status = 0x7f060017;
		public static final int notice = 0x7f060019;
		public static final int clear = 0x7f06001a;
		public static final int action_settings = 0x7f06001b;
		public static final int hello_world = 0x7f06001c;
		public static final int app_version = 0x7f06001d;
		public static final int source_point = 0x7f06001e;
		public static final int serial_ports = 0x7f06001f;
		public static final int serial_baudrate = 0x7f060020;
		public static final int net_connetion = 0x7f060021;
		public static final int net_none_connetion = 0x7f060022;
		public static final int src_node_error = 0x7f060023;
		public static final int net_setting = 0x7f060027;
		public static final int machine_number = 0x7f060024;
		public static final int user_group = 0x7f060025;
		public static final int work_group = 0x7f060026;
		public static final int main_lat = 0x7f060028;
		public static final int main_lon = 0x7f060029;
		public static final int main_al = 0x7f06002a;
		public static final int main_hdop = 0x7f06002b;
		public static final int main_type = 0x7f06002c;
		public static final int main_sate = 0x7f06002d;
		public static final int main_age = 0x7f06002e;
		public static final int main_null = 0x7f060030;
		public static final int main_base = 0x7f06002f;
		public static final int main_btn_accout = 0x7f060031;
		public static final int main_btn_start = 0x7f060032;
		public static final int main_btn_close = 0x7f060033;
		public static final int btn_submit = 0x7f060035;
		public static final int btn_cancel = 0x7f060034;
		public static final int accout_host = 0x7f060036;
		public static final int accout_port = 0x7f060037;
		public static final int accout_username = 0x7f060038;
		public static final int accout_password = 0x7f060039;
		public static final int accout_source = 0x7f06003a;
		public static final int accout_NetType = 0x7f06003b;
		public static final int connectingServer = 0x7f060047;
		public static final int receivingdate = 0x7f060046;
		public static final int progress_wait = 0x7f060045;
		public static final int toast_input_error = 0x7f060044;
		public static final int toast_no_network = 0x7f060043;
		public static final int toast_auth_401 = 0x7f060042;
		public static final int toast_userpassword_fail = 0x7f06003f;
		public static final int toast_fail_reconnection = 0x7f06003e;
		public static final int toast_no_response_reconnection = 0x7f060041;
		public static final int toast_no_response = 0x7f060040;
		public static final int toast_connection_fail = 0x7f06003d;
		public static final int toast_connection_success = 0x7f06003c;
		public static final int option = 0x7f060048;
		public static final int selectSourcenode = 0x7f06004b;
		public static final int inputSourcenode = 0x7f06004a;
		public static final int disconnect = 0x7f060049;
		public static final int diff_format = 0x7f06004e;
		public static final int bdxtdiff = 0x7f06004c;
		public static final int sim_number = 0x7f06004d;
		public static final int bdxt_serial_port = 0x7f06004f;
		public static final int bdxt_serial_baudrate = 0x7f060050;
		public static final int setsuccess = 0x7f060051;
		public static final int cdwf_domain_name = 0x7f060052;
		public static final int cdwf_data_center_port = 0x7f060053;
		public static final int cdwf_user_name = 0x7f060054;
		public static final int cdwf_user_password = 0x7f060055;
		public static final int toast_ip_null = 0x7f060056;
		public static final int toast_port_null = 0x7f060057;
		public static final int toast_port_range = 0x7f060058;
		public static final int toast_user_null = 0x7f060059;
		public static final int toast_password_null = 0x7f06005a;
		public static final int toast_node_null = 0x7f06005b;
		public static final int toast_machine_null = 0x7f06005c;
		public static final int toast_machine_length = 0x7f06005d;
		public static final int toast_user_group_null = 0x7f06005e;
		public static final int toast_user_group_length = 0x7f06005f;
		public static final int toast_user_group_end_range = 0x7f060060;
		public static final int toast_work_group_null = 0x7f060061;
		public static final int toast_work_group_range = 0x7f060062;
		public static final int toast_sim_null = 0x7f060063;
		public static final int toast_serial_port_null = 0x7f060064;
		public static final int toast_net_param = 0x7f060065;
		public static final int toast_baudrate_null = 0x7f060066;
		public static final int toast_already_test_mode_no_more_click = 0x7f060067;
		public static final int toast_user_id_and_password_not_allow_null = 0x7f060068;
		public static final int toast_password_no_correct = 0x7f060069;
		public static final int toast_user_password_not_all_null = 0x7f06006a;
		public static final int toast_user_password_range = 0x7f06006b;
		public static final int toast_user_password_not_match = 0x7f06006c;
		public static final int toast_user_password_reset_success = 0x7f06006d;
		public static final int source_node = 0x7f06006e;
		public static final int source_node_name = 0x7f06006f;
		public static final int source_node_detail = 0x7f060070;
		public static final int source_node_identifier = 0x7f060071;
		public static final int source_node_fomat = 0x7f060072;
		public static final int source_node_carrier = 0x7f060073;
		public static final int source_node_detail1 = 0x7f060074;
		public static final int source_node_gnss = 0x7f060075;
		public static final int source_node_network = 0x7f060076;
		public static final int source_node_country = 0x7f060077;
		public static final int source_node_location = 0x7f060078;
		public static final int source_node_nmea = 0x7f060079;
		public static final int source_node_solution = 0x7f06007a;
		public static final int source_node_authenticaiton = 0x7f06007c;
		public static final int source_node_generator = 0x7f06007b;
		public static final int source_node_rate = 0x7f06007e;
		public static final int source_node_fee = 0x7f06007d;
		public static final int source_node_no = 0x7f06007f;
		public static final int source_node_no_check = 0x7f060080;
		public static final int login_title = 0x7f060081;
		public static final int digits = 0x7f060082;
		public static final int login_hin_id = 0x7f060083;
		public static final int login_hin_password = 0x7f060084;
		public static final int login_btn_ok = 0x7f060085;
		public static final int login_btn_cancel = 0x7f060086;
		public static final int reset_title = 0x7f060087;
		public static final int reset_password_rule = 0x7f060088;
		public static final int tv_reset_old_password = 0x7f060089;
		public static final int tv_reset_new_password = 0x7f06008a;
		public static final int tv_reset_confirm_password = 0x7f06008b;
		public static final int reset_btn_confirm = 0x7f06008c;
		public static final int app_versionName = 0x7f06008d;
		public static final int app_versionCode = 0x7f06008e;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
		public static final int fill = 0x7f080002;
		public static final int wrap = 0x7f080003;
		public static final int fill_horizontal = 0x7f080004;
		public static final int fill_vertical = 0x7f080005;
		public static final int fill_vertical_column = 0x7f080006;
		public static final int fill_vertical_column_text = 0x7f080007;
		public static final int fill_vertical_column_text_head = 0x7f080008;
		public static final int pop = 0x7f080009;
	}

	public static final class xml {
		public static final int settings = 0x7f050000;
	}
}
