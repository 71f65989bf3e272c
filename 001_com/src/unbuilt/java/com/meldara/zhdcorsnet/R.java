package com.meldara.zhdcorsnet;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02000d;
    }
    public static final class id {
        public static final int Dcc_port=0x7f0c0043;
        public static final int ServerPass=0x7f0c0046;
        public static final int ServerUser=0x7f0c0045;
        public static final int System_setting=0x7f0c0041;
        public static final int action_settings=0x7f0c0067;
        public static final int auth=0x7f0c0044;
        public static final int clear=0x7f0c0014;
        public static final int connect_mserver=0x7f0c0012;
        public static final int data_area=0x7f0c001d;
        public static final int data_input=0x7f0c0019;
        public static final int data_type=0x7f0c0016;
        public static final int dcc_ip=0x7f0c0042;
        public static final int get_status=0x7f0c001b;
        public static final int hex=0x7f0c0018;
        public static final int send=0x7f0c001c;
        public static final int separate=0x7f0c001a;
        public static final int set=0x7f0c0013;
        public static final int setting_cancel=0x7f0c0048;
        public static final int setting_confirm=0x7f0c0047;
        public static final int show_data=0x7f0c0010;
        public static final int show_hex=0x7f0c0011;
        public static final int show_label=0x7f0c000f;
        public static final int terminal=0x7f0c0015;
        public static final int text=0x7f0c0017;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int main=0x7f030005;
        public static final int setting=0x7f030009;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int Dcc_port=0x7f06000d;
        public static final int action_settings=0x7f06001b;
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f06000b;
        public static final int clear=0x7f06001a;
        public static final int confirm=0x7f06000a;
        public static final int connect_mserver=0x7f060003;
        public static final int data=0x7f060013;
        public static final int dcc_ip=0x7f06000c;
        public static final int dcc_ip_address=0x7f060005;
        public static final int dcc_port=0x7f060006;
        public static final int get_status=0x7f060017;
        public static final int hello_world=0x7f06001c;
        public static final int hex=0x7f060015;
        public static final int needAuth=0x7f060007;
        public static final int notice=0x7f060019;
        public static final int password=0x7f06000f;
        public static final int send=0x7f060018;
        public static final int separate=0x7f060016;
        public static final int serverPass=0x7f060009;
        public static final int serverUser=0x7f060008;
        public static final int setting_page=0x7f060011;
        public static final int show_data=0x7f060001;
        public static final int show_hex=0x7f060002;
        public static final int system_setting=0x7f060004;
        public static final int terminal_imei=0x7f060012;
        public static final int test=0x7f060010;
        public static final int text=0x7f060014;
        public static final int username=0x7f06000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
