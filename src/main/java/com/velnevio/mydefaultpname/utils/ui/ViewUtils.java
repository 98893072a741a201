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
}
