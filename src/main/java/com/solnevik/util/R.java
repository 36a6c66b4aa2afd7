package com.solnevik.util;

public final class R {
	public static final class drawable {
		private drawable() {}

		public static final int common_toast_bg = 0x7f0802dc;
	}
	public static final class layout {
		private layout() {}

		public static final int common_toast_ui = 0x7f0d00e4;
	}
	public static final class string {
		private string() {}

		public static final int app_name = 0x7f1200d6;
	}
}
