// Stand-in for the InMobi SDK's entry point: there is no ad network here, so setup keeps nothing.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
	public enum LogLevel {
		DEBUG
	}

	public static void init(Context context, String accountId) {
	}

	public static void setLogLevel(LogLevel logLevel) {
	}
}
