package com.meldara.database;

public final class R {
	public static final class drawable {
		public static final int collect_type_gps_n = 0x7f0200b3;
		public static final int collect_type_gps_p = 0x7f0200b4;
		public static final int collect_type_hand_n = 0x7f0200b6;
		public static final int collect_type_hand_p = 0x7f0200b7;
	}

	public static final class string {
		public static final int DataBase_app_name = 0x7f090899;
	}

}
