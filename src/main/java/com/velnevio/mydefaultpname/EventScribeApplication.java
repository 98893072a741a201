package com.velnevio.mydefaultpname;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.account.Account;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.core.ui.viewmodel.factory.LeadViewModelFactory;
import com.velnevio.mydefaultpname.presenters.PosterPresenterLoader;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: reads the current conference from assets/conference.json, starts its
 * presenter import in the background, injects the screens that ask for it, and is the instance the
 * screens reach through the static calls.
 */
public class EventScribeApplication extends Application implements HasAndroidInjector {

	private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

	private static EventScribeApplication instance;

	private Conference conference;
	private Account account;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try (Reader reader = new InputStreamReader(getAssets().open("conference.json"), "UTF-8")) {
			conference = new Gson().fromJson(reader, Conference.class);
		} catch (Exception e) {
			throw new IllegalStateException("assets/conference.json cannot be read", e);
		}
		conference.setDataUrl(System.getProperty("conference.dataUrl", conference.getDataUrl()));
		conference.setLeadServerUrl(System.getProperty("conference.leadServerUrl", conference.getLeadServerUrl()));
		account = new Account(conference.getEventId());

		final PosterPresenterLoader loader = new PosterPresenterLoader(conference);
		BACKGROUND.execute(() -> {
			try {
				loader.load();
			} catch (Exception e) {
				Log.e("EventScribeApplication", "Presenter import failed", e);
			}
		});
	}

	/** Sets the lead profile's view model factory, on the current conference. */
	@Override
	public AndroidInjector<Object> androidInjector() {
		return instance -> {
			if (instance instanceof LeadProfileActivity) {
				((LeadProfileActivity) instance).viewModelFactory = new LeadViewModelFactory(conference);
			}
		};
	}

	/** The one background thread of the app's loads, in the order they were started. */
	public static ExecutorService background() {
		return BACKGROUND;
	}

	public static EventScribeApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static Account getAccount() {
		return instance.account;
	}

	public Conference getConference() {
		return conference;
	}
}
