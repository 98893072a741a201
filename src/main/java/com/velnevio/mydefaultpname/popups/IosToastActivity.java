/*
 * Shows a timed toast-style screen. onCreate reads the HTML message and the background and
 * foreground color strings from intent extras, tints the card at 80% alpha and schedules finish
 * after the duration extra (default 2500 ms) minus any time already shown. onSaveInstanceState
 * stores the elapsed time, so a recreated instance continues the countdown instead of restarting
 * it. onDestroy removes the pending finish.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.astho.R;
import com.velnevio.mydefaultpname.CommonUtils;

public class IosToastActivity extends Activity {

	public static final int DEFAULT_FLAG = 0;

	
	@BindView(R.id.message_tv)
	TextView messageView;
	@BindView(R.id.toastBackground)
	CardView toastBg;
	
	private Handler handler;
	private Runnable dismissRunnable = () -> finish();
	private long startTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ios_toast);
		ButterKnife.bind(this);

		CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
		messageView.setText(Html.fromHtml(message.toString()));
		// Both color extras must be strings Color.parseColor accepts, such as "#RRGGBB"; any other
		// string makes it throw.
		int backgroundColor = Color.parseColor(getIntent().getStringExtra("bgExtra"));
		int foregroundColor = Color.parseColor(getIntent().getStringExtra("fgExtra"));

		messageView.setTextColor(foregroundColor);
		toastBg.setCardBackgroundColor(CommonUtils.applyAlpha(backgroundColor, 0.8f));

		
		// Setup timing
		startTime = System.currentTimeMillis();
		long timeElapsed = 0;
		if (savedInstanceState != null) {
			timeElapsed = savedInstanceState.getLong("timeElapsed", 0);
			// The start moves back by the time already shown, so a later save counts it too.
			startTime -= timeElapsed;
		}
		// Only the remaining time is waited: with the 2500 ms default and 1000 ms saved before
		// recreation, finish is posted 1500 ms later.
		long duration = getIntent().getLongExtra("durationExtra", 2500) - timeElapsed;
		
		handler = new Handler();
		handler.postDelayed(dismissRunnable, duration);
	}
	
	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Removing the callback keeps finish from running on an activity that is already
			// destroyed.
			handler.removeCallbacks(dismissRunnable);
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		long timeElapsed = System.currentTimeMillis() - startTime;
		outState.putLong("timeElapsed", timeElapsed);
	}
}
