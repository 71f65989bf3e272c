package com.meldara.serialPort;

public final class R {
    public static final class array {
        public static final int baudrates=0x7f040000;
        public static final int mb100_cmd=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050002;
        public static final int darkblue=0x7f050003;
        public static final int gray=0x7f050000;
        public static final int white=0x7f050001;
    }
    public static final class dimen {
        public static final int common_fieldSize2=0x7f060002;
        public static final int common_headSize=0x7f060000;
        public static final int common_titlesize=0x7f060001;
        public static final int common_txtSize3=0x7f060003;
    }
    public static final class drawable {
        public static final int clear=0x7f020000;
        public static final int connect=0x7f020001;
        public static final int disconnect=0x7f020002;
        public static final int display=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int no_display=0x7f020005;
        public static final int send_command=0x7f020006;
        public static final int title_ok=0x7f020007;
    }
    public static final class id {
        public static final int bt_connection=0x7f090006;
        public static final int bt_send=0x7f090007;
        public static final int et_command=0x7f090005;
        public static final int iv_clear=0x7f090008;
        public static final int iv_display=0x7f090009;
        public static final int scroll=0x7f09000a;
        public static final int sp_baudrate=0x7f090003;
        public static final int sp_commands=0x7f090004;
        public static final int sp_device=0x7f090002;
        public static final int title_ok=0x7f090001;
        public static final int tv_msg=0x7f09000b;
        public static final int txtTitle=0x7f090000;
    }
    public static final class layout {
        public static final int activity_serial_port=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int baudrate=0x7f070004;
        public static final int commands=0x7f070002;
        public static final int common_commands=0x7f070001;
        public static final int connection_close=0x7f070006;
        public static final int connection_open=0x7f070005;
        public static final int device_name=0x7f070003;
        public static final int message=0x7f070008;
        public static final int no_support_com=0x7f070009;
        public static final int send=0x7f070007;
        public static final int com_open_fail=0x7f07000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
