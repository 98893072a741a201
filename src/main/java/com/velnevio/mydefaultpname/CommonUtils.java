package com.velnevio.mydefaultpname;

import android.graphics.Color;
import android.webkit.WebView;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {

	public static boolean isNotBlank(CharSequence text) {
		return text != null && text.toString().trim().length() > 0;
	}

	public static boolean isBlank(CharSequence text) {
		return !isNotBlank(text);
	}

	public static String orDefault(String value, String fallback) {
		return isNotBlank(value) ? value : fallback;
	}

	/**
	 * A settings flag: "true" (any case) or "1".
	 */
	public static boolean isTrue(String value) {
		return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equals("1"));
	}

	/**
	 * Shows an HTML fragment in the web view at the given font size in pixels.
	 */
	public static void loadHtml(WebView webView, String html, int size) {
		String page = "<html><body style=\"font-size:" + size + "px\">" + html + "</body></html>";
		webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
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
