package com.velnevio.mydefaultpname.utils.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout helpers for views that are hidden by size rather than by visibility.
 */
public class ViewUtils {

	public static void setZeroSize(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = 0;
		params.height = 0;
		view.setLayoutParams(params);
	}

	/**
	 * Shows the view for a non-zero flag; 0 hides it.
	 */
	public static void setVisibility(View view, int shown) {
		view.setVisibility(shown == 0 ? View.GONE : View.VISIBLE);
	}

	public static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}
}
