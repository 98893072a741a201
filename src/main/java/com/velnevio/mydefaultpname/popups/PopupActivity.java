/*
 * Shows an iOS-style dialog with an HTML message and an optional title, closed by tapping the OK
 * view. createIntent builds an intent carrying the message and a null title. onCreate shows a
 * non-blank title as plain text with the message as HTML below it. With a blank title, the message
 * goes into the title view and the message view is collapsed to zero size.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.astho.R;
import com.velnevio.mydefaultpname.CommonUtils;
import com.velnevio.mydefaultpname.listeners.TouchHighlightListener;
import com.velnevio.mydefaultpname.utils.ui.ViewUtils;

public class PopupActivity extends Activity {

	public static final int DEFAULT_FLAG = 0;

	
	@BindView(R.id.title_tv)
	TextView titleView;
	@BindView(R.id.message_tv)
	TextView messageView;
	@BindView(R.id.ok_tv)
	TextView ok;

	
	public static Intent createIntent(Context context, String message) {
		Intent intent = new Intent(context, PopupActivity.class);
		// The cast stores the message as a CharSequence, matching getCharSequenceExtra in
		// onCreate.
		intent.putExtra("messageExtra", (CharSequence) message);
		// Casting null picks the CharSequence overload of putExtra, which a bare null could not
		// choose; the null title sends onCreate down the message-only branch.
		intent.putExtra("titleExtra", (CharSequence) null);
		return intent;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ios_dialog);
		ButterKnife.bind(this);

		final CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
		final CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
		
		if (CommonUtils.isNotBlank(title)) {
			titleView.setText(title);
			messageView.setText(Html.fromHtml(message.toString()));
		}
		else {
			titleView.setText(Html.fromHtml(message.toString()));
			ViewUtils.setZeroSize(messageView);
		}
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The touch listener is in addition to the click listener and does not replace it.
		ok.setOnTouchListener(new TouchHighlightListener());
	}
	
}
