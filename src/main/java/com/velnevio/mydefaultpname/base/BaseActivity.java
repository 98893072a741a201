package com.velnevio.mydefaultpname.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velnevio.astho.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.analytics.ScreenTracker;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.Config;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.settings.UserSettings;
import com.velnevio.mydefaultpname.style.typeface.TypefaceFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Base of the app's screens: the conference and its settings, the image loader, the font, the
 * screen's tracking and banner, alerts and progress, and EventBus for screens that subscribe.
 */
public abstract class BaseActivity extends AppCompatActivity {

	protected Typeface typeface;
	protected ImageLoader defaultImageLoader;
	/** The same loader as defaultImageLoader. */
	protected ImageLoader imageLoader;
	/** The conference, as the app's settings. */
	protected Conference appInfo;
	/** The conference's settings. */
	protected Config configInfo;
	protected UserSettings userSettings;
	protected ScreenTracker screenTracker;
	/** Where the screen's banner shows: the view with id banner_layout, if the layout has one. */
	protected ViewGroup bannerLayout;
	protected List<BannerData> bannerData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultImageLoader = imageLoader = ImageLoaderFactory.create(0);
		appInfo = getConference();
		configInfo = appInfo.getConfig();
		bannerData = configInfo.getBanners();
		userSettings = new UserSettings(this);
		initFont();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		bannerLayout = findViewById(R.id.banner_layout);
		initTrackingAndBanner();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (subscribes()) EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/** EventBus takes only classes with @Subscribe methods. */
	private boolean subscribes() {
		for (Method method : getClass().getMethods()) {
			if (method.isAnnotationPresent(Subscribe.class)) return true;
		}
		return false;
	}

	protected void initFont() {
		typeface = TypefaceFactory.createTypeface(0, getConference());
	}

	/** Records the screen's view under its class name; screens with a banner say which. */
	protected void initTrackingAndBanner() {
		screenTracker = ScreenTracker.create(0, appInfo);
		screenTracker.track(getClass().getSimpleName());
	}

	/** Shows the banner view, or hides the banner place for null. */
	protected void setBanner(View banner) {
		if (bannerLayout == null) return;
		bannerLayout.removeAllViews();
		if (banner != null) bannerLayout.addView(banner);
		bannerLayout.setVisibility(banner != null ? View.VISIBLE : View.GONE);
	}

	/** Shows the message in the app's popup, under the title. */
	public void showAlert(String title, String message) {
		startActivity(PopupActivity.createIntent(this, message == null ? "" : message).putExtra("titleExtra", (CharSequence) title));
	}

	protected ViewModelProvider.Factory provideViewModelFactory() {
		return new ViewModelProvider.NewInstanceFactory();
	}

	protected LifecycleOwner provideLifecycleOwner() {
		return this;
	}

	protected ViewModelStoreOwner provideViewModelStoreOwner() {
		return this;
	}

	protected void showProgress() {
		setProgressVisibility(View.VISIBLE);
	}

	protected void hideProgress() {
		setProgressVisibility(View.INVISIBLE);
	}

	private void setProgressVisibility(int visibility) {
		View progress = findViewById(R.id.progress_bar);
		if (progress != null) progress.setVisibility(visibility);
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
