package com.velnevio.mydefaultpname.base;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.astho.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.Config;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.style.typeface.ScreenTracker;

/**
 * Base of the app's screens: the conference and its settings, the image loader and the font.
 */
public abstract class BaseActivity extends AppCompatActivity {

	protected Typeface typeface;
	protected ImageLoader defaultImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultImageLoader = ImageLoaderFactory.create(0);
		initFont();
	}

	protected void initFont() {
		typeface = ScreenTracker.createTypeface(0, getConference());
	}

	public Conference getConference() {
		return EventScribeApplication.getInstance().getConference();
	}

	/** The event's settings. */
	public Config getEventInfo() {
		return getConference().getConfig();
	}

	public int getAppTheme() {
		return R.style.AppTheme;
	}
}
