package com.velnevio.mydefaultpname;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the one instance the screens reach through the static calls.
 */
public class EventScribeApplication extends Application {

	private static EventScribeApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static EventScribeApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}
}
