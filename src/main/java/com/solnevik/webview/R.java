package com.solnevik.webview;

public final class R {
	public static final class id {
		private id() {}

		public static final int WEB_TAG = 0x7f0a001c;
	}
}
