package com.velnevio.mydefaultpname;

import android.graphics.Color;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {

	public static boolean isNotBlank(CharSequence text) {
		return text != null && text.toString().trim().length() > 0;
	}

	public static boolean hasValue(String value) {
		return isNotBlank(value);
	}

	/**
	 * Returns the color with its alpha replaced, e.g. 0.8f gives 204 of 255.
	 */
	public static int applyAlpha(int color, float alpha) {
		return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
	}
}
