/*
 * Shows one poster's detail screen. onCreate loads the poster by account event id and the intent's
 * "posterId" extra. It then fills labels, title, track, room, presenter, the embargo-gated
 * abstract, thumbnail, date and time, badges, audio flag and one row per presenter found through
 * the schedule and presenter DAOs, and it reports a view. onResume records a view and builds the
 * secondary button menu from the poster's comma-separated button ids. onDestroy posts
 * PosterClosedEvent only when finishing. The poster field set in onCreate is read later by
 * onResume and by sharing.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.astho.R;
import com.velnevio.mydefaultpname.CommonUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.badges.BadgeRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.Outlines;
import com.velnevio.mydefaultpname.images.progress.ProgressImageListener;
import com.velnevio.mydefaultpname.menu.MenuConfig;
import com.velnevio.mydefaultpname.menu.dialogs.PopupMenuBuilder;
import com.velnevio.mydefaultpname.posters.events.PosterClosedEvent;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleDao;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.requests.QueryParams;
import com.velnevio.mydefaultpname.share.ShareUtils;
import com.velnevio.mydefaultpname.style.typeface.TypefaceFactory;
import com.velnevio.mydefaultpname.utils.DateUtils;
import com.velnevio.mydefaultpname.utils.LabelUtils;
import com.velnevio.mydefaultpname.utils.ui.ViewUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PosterDisplayActivity extends BaseActivity {

	public static final int DEFAULT_FLAG = 0;

	@BindView(R.id.blue_label_tv)
	TextView blueLabelTv;
	@BindView(R.id.yellow_label_tv)
	TextView yellowLabelTv;
	@BindView(R.id.red_label_tv)
	TextView redLabelTv;
	

	@BindView(R.id.title_tv)
	TextView title;
	@BindView(R.id.poster_abstract_wv)
	WebView posterAbstract;
	@BindView(R.id.primary_presenter_label_tv)
	TextView primaryPresenterLabel;
	@BindView(R.id.primary_presenter_name_tv)
	TextView primaryPresenterName;
	@BindView(R.id.poster_author_holder_ll)
	LinearLayout posterAuthorHolder;

	// Thumbnail
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.poster_thumbnail_iv)
	ImageView posterThumbnail;

	@BindView(R.id.date_time_tv)
	TextView dateTime;
	@BindView(R.id.poster_date_tv)
	TextView posterDate;
	@BindView(R.id.poster_time_tv)
	TextView posterTime;

	
	// Track & Poster Location
	@BindView(R.id.track_tv)
	TextView track = null;
	@BindView(R.id.room_tv)
	TextView room = null;

	
	/**
	 * Assigned in onCreate and then read by onResume and onOptionsItemSelected without a further
	 * load.
	 */
	PosterData poster = null;

	
	
	// Has audio indicator
	@BindView(R.id.has_audio_tv)
	TextView audio;
	
	/**
	 * Created in onCreate; it is used to load the poster, to record views in onResume and by
	 * startAudioService.
	 */
	PosterRepository posterRepository;
    PosterSettings posterSettings;
	
	@BindView(R.id.badge_holder_gl)
	GridLayout badgeHolder;

    @BindView(R.id.secondary_menu_background_iv)
    ImageView secondaryMenuBackground;
    @BindView(R.id.secondary_menu)
    RelativeLayout secondaryMenuLayout;
    @BindView(R.id.secondary_menu_icons)
    LinearLayout secondaryMenuIconLayout;

    
	@Override
	protected void initFont() {
		typeface = TypefaceFactory.createTypeface(14, getConference());
	}
	
	/**
	 * Attached to the thumbnail only when a poster image is displayed.
	 */
	private final View.OnClickListener thumbnailClickListener = new FullImageClickListener(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The repository must exist before the poster is loaded below.
		posterRepository = new PosterRepository(getApplicationContext());
		
		// Set the layout
		setContentView(R.layout.poster_display);
		ButterKnife.bind(this);
		
		QueryParams qp = new QueryParams();
		qp.put("appEventID", EventScribeApplication.getAccount().getAccountEventID());
		qp.put("posterID", getIntent().getStringExtra("posterId"));
		poster = posterRepository.load(qp);

		posterSettings = getEventInfo().getEventJson().getPosterSettings();
		EventJson.GeneralSettings general = getEventInfo().getEventJson().getGeneralSettings();
		
		// Each colored label is shown only when its text is non-blank and is styled with that
		// color's background and text settings; otherwise it is GONE.
		if (CommonUtils.isNotBlank(poster.getBlueText())) {
			blueLabelTv.setVisibility(View.VISIBLE);
			LabelUtils.setLabel(this, blueLabelTv, poster.getBlueText(), general.getBlueBackgroundColor(), general.getBlueTextColor());
		}
		else {
			blueLabelTv.setVisibility(View.GONE);
		}
		
		if (CommonUtils.isNotBlank(poster.getYellowText())) {
			yellowLabelTv.setVisibility(View.VISIBLE);
			LabelUtils.setLabel(this, yellowLabelTv, poster.getYellowText(), general.getYellowBackgroundColor(), general.getYellowTextColor());
		}
		else {
			yellowLabelTv.setVisibility(View.GONE);
		}
		
		if (CommonUtils.isNotBlank(poster.getRedText())) {
			redLabelTv.setVisibility(View.VISIBLE);
			LabelUtils.setLabel(this, redLabelTv, poster.getRedText(), general.getRedBackgroundColor(), general.getRedTextColor());
		}
		else {
			redLabelTv.setVisibility(View.GONE);
		}
		
		PosterLoadTask posterLoadTask = new PosterLoadTask(this);
		posterLoadTask.execute();
		
		if (CommonUtils.isNotBlank(poster.getPosterTrack())) {
			track.setText(String.format(getString(R.string.poster_track), posterSettings.getPosterTrackLabel(), poster.getPosterTrack()));
		}
		else {
			ViewUtils.setVisibility(track, 0);
		}
		
		if (CommonUtils.isNotBlank(poster.getRoom())) {
			room.setText(String.format(getString(R.string.poster_location), poster.getRoom()));
		}
		else {
			ViewUtils.setVisibility(room, 0);
		}
		
		// Set title
		if (CommonUtils.isNotBlank(poster.getPosterNumber())) {
			title.setText(Html.fromHtml("(" + poster.getPosterNumber() + ") " + poster.getTitle()));
		}
		else {
			title.setText(Html.fromHtml(poster.getPosterTitle()));
		}
		
		if (CommonUtils.isBlank(poster.getPosterPresenterName())) {
			ViewUtils.setZeroSize(primaryPresenterLabel);
			ViewUtils.setZeroSize(primaryPresenterName);
		}
		else {
			// The role label comes from event info through CommonUtils.orDefault, with the
			// primary_poster_presenter string as the second argument.
			primaryPresenterLabel.setText(CommonUtils.orDefault(getEventInfo().getPosterPresenterRoleLabel(), getString(R.string.primary_poster_presenter)));
			primaryPresenterName.setText(poster.getPosterPresenterName());
		}
				
		// Abstract
		
		Date posterEmbargoDate;
		
		String posterEmbargo = posterSettings.getPosterEmbargoDate();
		
    	try {
			// This is the shared DateUtils.EMBARGO_DATE_FORMAT object, so setting its time zone
			// also changes it for every other code that uses it.
			SimpleDateFormat embargoFormat = DateUtils.EMBARGO_DATE_FORMAT;
			embargoFormat.setTimeZone(TimeZone.getTimeZone("EST"));
			posterEmbargoDate = embargoFormat.parse(posterEmbargo);
		} catch (Exception e) {
			posterEmbargoDate = null;
			e.printStackTrace();
		}
		
    	// The abstract shows only when it is non-blank and there is no embargo date or the current
    	// time is after it. Font size is 14 by default, 16 on large screens and 20 on xl; isxl is
    	// tested first, so a device with both flags gets 20.
    	if (CommonUtils.isNotBlank(poster.getPosterAbstract()) && (posterEmbargoDate == null || new Date().after(posterEmbargoDate))) {
			int posterAbstractSize = 14;
			if (getResources().getBoolean(R.bool.isxl)) {
				posterAbstractSize = 20;
			}
			else if (getResources().getBoolean(R.bool.islarge)) {
				posterAbstractSize = 16;
			}
			CommonUtils.loadHtml(posterAbstract, poster.getPosterAbstract(), posterAbstractSize);
		}
		else {
			posterAbstract.setVisibility(View.GONE);
		}
    	
    	// Cache-enabled options used for the poster thumbnail.
    	ImageOptions options = new ImageOptions.Builder().setCacheEnabled(true).build();
    	
		// Thumbnail image (if event info says to show images and there is an image)
		if (poster.bmpExists() && CommonUtils.isTrue(getEventInfo().getShowPosterImages())) {
			String url = poster.getThumbnailURL(getResources().getString(R.string.thumbnail_poster_size)); 

			defaultImageLoader.display(posterThumbnail, url, options, new ProgressImageListener(progressBar));
			posterThumbnail.setOnClickListener(thumbnailClickListener);
		}
		else {
			progressBar.setVisibility(View.GONE);
			posterThumbnail.setVisibility(View.GONE);
		}
		
		// Show session date and time label
		String showDateTime = posterSettings.getshowDateTime();
		
		// "True" is matched ignoring case; any other value hides date and time.
		if (showDateTime.equalsIgnoreCase("True")) {
			
			boolean showDate = true, showTime = true;
		  	
	    	// "1" hides the date and "2" hides the time; any other value keeps both.
	    	switch(posterSettings.getHideDateTime()) {
    			case "1": {
    	        	showDate = false;
    	    	} break;
    			case "2": {
    	        	showTime = false;
    	    	} break;
	    	}
	    	    	
		    	// If Poster Date is set, enabled and Poster Time is enabled
     			if (showDate && CommonUtils.isNotBlank(poster.getDate()) && showTime && !poster.getStartTimeUNIX().equals(poster.getEndUNIX())) {
		    		posterDate.setText(poster.getDate());
		    		posterTime.setText(poster.getStartTime() + " - " + poster.getEndTime());
		    		posterDate.setVisibility(View.VISIBLE);
		    		posterTime.setVisibility(View.VISIBLE);
		    	} else {
		    		posterDate.setVisibility(View.GONE);
		    		posterTime.setVisibility(View.GONE);
		        }
		  	}
		else {
			posterDate.setVisibility(View.GONE);
			posterTime.setVisibility(View.GONE);
		}
	        
             
    		// The view report is sent on every onCreate, including when the activity is recreated.
    		ReportingData session = new ReportingData();
        	session.setAppEventID(poster.getAppEventID());
        	session.setDataId(poster.getId());
        	session.setDataType("PosterViewsData");
        	ShareUtils.reportView(session);

        	poster.downloadPoster(EventScribeApplication.getAccount());
        	
	  	// Badges render only for a non-null, non-empty list; otherwise the grid is hidden.
	  	if(poster.getBadges() != null && !poster.getBadges().isEmpty()) {
			badgeHolder.setVisibility(View.VISIBLE);
			BadgeRenderer renderer = new BadgeRenderer(this, new Gson(), badgeHolder, defaultImageLoader);
			renderer.setBadges(poster.getBadges()).render();
		} else {
			badgeHolder.setVisibility(View.GONE);
		}

	  	
	  // Audio indicator
	  
	  	if (poster.hasAudio()) {
	  		audio.setVisibility(View.VISIBLE);
	  	} else {
	  		audio.setVisibility(View.GONE);
	  	}
	  	
	  	
	    ImageLoader imageLoader = ImageLoaderFactory.create(0);
        // These round options are used for presenter photos.
        ImageOptions circleDrawOptions  = Outlines.roundImageOptions(true, true, true);
        
        // The author holder is removed first and then re-added right after the abstract. If the
        // holder sat before the abstract, its removal lowers the abstract's index, so indexOfChild
        // must be read after removal. For example, abstract at index 3 puts the holder at 4.
        if (!posterSettings.getAbstractBelowPresenterTable()) {
	  		 
	  			 LinearLayout parentLayout=findViewById(R.id.parentLinearLayout);
		  	 	 parentLayout.removeView(posterAuthorHolder);
		  	 	 
		  	 	 int position=parentLayout.indexOfChild(posterAbstract);
		  	 	 
		  	 	 parentLayout.addView(posterAuthorHolder,position+1);
	  	 }
        
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ArrayList<PresenterRow> presenterRows = new ArrayList<>();
        // Schedule rows are matched by harvester PID. Each row with a non-null harvest SID is
        // looked up in the presenter DAO, and rows without a presenter record are skipped, so rows
        // keep schedule order.
        String harvesterPID = poster.getPosterHarvesterPID();

        PosterPresenterScheduleDao ppsd = new PosterPresenterScheduleDao(EventScribeApplication.getAppContext(), getConference());
        List<PosterPresenterScheduleData> ppsdData = ppsd.findByHarvestPid(harvesterPID);
        if (!ppsdData.isEmpty()) {

            // Get data from each presenter
            PosterPresenterDao ppd = new PosterPresenterDao(EventScribeApplication.getAppContext(), getConference());
            for (PosterPresenterScheduleData data : ppsdData) {

                if (data.getHarvestSID() != null) {
                    PosterPresenterData ppdData = ppd.findByHarvestSid(data.getHarvestSID());

                    if (ppdData != null) {

                        // Set photo image name
                        String photoFileName = ppdData.getPhoto() != null && !ppdData.getPhoto().isEmpty() ?
                                ppdData.getPhoto() : "";
                        String photoFullFileName = !photoFileName.isEmpty() ?
                                ppdData.getPhotoUrl() + photoFileName : "";

                        presenterRows.add(new PresenterRow(data.getRole(), ppdData.getFulln(), ppdData.getOrg(),
                                photoFullFileName, ppdData.getFn(), ppdData.getMi(), ppdData.getLn()));
                    }
                }
            }
        }
        // Each row is inflated with no parent and appended to posterAuthorHolder in list order.
        // With no parent, the row root's layout attributes are not applied.
        for (PresenterRow presenterRow : presenterRows) {
            // Fields without values are hidden
            View view =  vi.inflate(R.layout.poster_presenter_row_2, null);

            RoundedImageView roundedImage = view.findViewById(R.id.poster_presenter_image);
            TextView thumbnailText = view.findViewById(R.id.thumbnail_text);
            TextView role = view.findViewById(R.id.poster_presenter_type);
            TextView presenterName = view.findViewById(R.id.poster_presenter_name);
            TextView org = view.findViewById(R.id.poster_presenter_org);

            // Set role text
            if (hasText(presenterRow.getRole())) {
                // A non-empty role gets a trailing colon, so "Author" shows as "Author:".
                role.setText(presenterRow.getRole() + ":");
            } else {
                role.setVisibility(View.GONE);
            }

            // Set presenter name
            if (hasText(presenterRow.getFullName())) {
                presenterName.setText(presenterRow.getFullName());
            } else {
                presenterName.setVisibility(View.GONE);
            }

            // Set organization name if exists
            if (hasText(presenterRow.getOrg())) {
                org.setText(presenterRow.getOrg());
            } else {
                org.setVisibility(View.GONE);
            }

            if (hasText(presenterRow.getPhotoUrl())) {
                // Launch image loader (no text needed)
                thumbnailText.setVisibility(View.GONE);
                imageLoader.display(roundedImage, presenterRow.getPhotoUrl(), circleDrawOptions, new ProgressImageListener());
            } else {
                // Get initials for thumbnail text
                String initials= "";
                if (hasText(presenterRow.getFirstName())) {
                    initials += String.valueOf(presenterRow.getFirstName().charAt(0)).toUpperCase();
                }
                if (hasText(presenterRow.getMiddleInitial())) {
                    initials += String.valueOf(presenterRow.getMiddleInitial().charAt(0)).toUpperCase();
                }
                if (hasText(presenterRow.getLastName())) {
                    initials += String.valueOf(presenterRow.getLastName().charAt(0)).toUpperCase();
                }
                if (!initials.isEmpty()) {
                    thumbnailText.setVisibility(View.VISIBLE);
                    // A light gray placeholder sits behind the initials.
                    roundedImage.setImageDrawable(new ColorDrawable(Color.parseColor("#d3d3d3")));
                    thumbnailText.setText(initials);
                } else {
                    thumbnailText.setVisibility(View.GONE);
                    roundedImage.setVisibility(View.GONE);
                }
            }
            posterAuthorHolder.addView(view);
        }

	}


	/**
	 * Only null and "" count as empty here, so a string of spaces is treated as text.
	 */
	private boolean hasText(String str) {
		return str != null && !str.isEmpty();
	}

	@Override
	public void onDestroy() {
		// The event is posted only when the activity is finishing, not when it is destroyed to be
		// recreated.
		if (isFinishing()) {
			EventBus.getDefault().post(new PosterClosedEvent());
		}
		super.onDestroy();
	}

	// =========================================================================
    // Audio
    // =========================================================================
	
	static void startAudioService(PosterDisplayActivity activity) {
		// The poster is reloaded from the repository by the same event and poster ids rather than
		// read from the field. Its audio URI and captions file are passed to
		// PosterExoPlayerService.
		QueryParams queryParams = new QueryParams();
		queryParams.put("appEventID", EventScribeApplication.getAccount().getAccountEventID());
		queryParams.put("posterID", activity.getIntent().getStringExtra("posterId"));
		PosterData poster = activity.posterRepository.load(queryParams);
		Intent intent = new Intent(activity, PosterExoPlayerService.class);
		intent.putExtra("localMp3UriExtra", poster.getAudioUri(activity.getEventInfo()));
		intent.putExtra("networkVTTUriExtra", poster.getCaptionsFile());
		activity.startService(intent);
	}
	// =========================================================================
	// Share
	// =========================================================================
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.poster_display, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	// Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
            	// The shareable carries the event's suppress-share-URL flag.
            	ShareUtils.shareItem(this, new PosterShareable(poster, getEventInfo().suppressShareUrl()));
            	return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	// =========================================================================
	// Lifecycle
	// =========================================================================
	
	@Override
	protected void onResume() {
    	super.onResume();
		// A view is recorded on every resume, so returning to the screen records again.
		posterRepository.recordView(poster);

        // Create secondary menu
        if (CommonUtils.isNotBlank(poster.getPosterButtons())) {
            // Ids are split on commas with no trimming: "a,b" gives ["a","b"], but "a, b" keeps
            // the space in " b".
            String[] btnIds = poster.getPosterButtons().split(",");
            PosterMenuActions posterMenuListener = new PosterMenuActions(this);
            PopupMenuBuilder.Builder menuBuilder = new PopupMenuBuilder.Builder(this);
            menuBuilder.setActions(posterMenuListener);
            menuBuilder.setPoster(poster);
            menuBuilder.setConfig(getConference());
            menuBuilder.setShareable(new PosterShareable(poster, getEventInfo().suppressShareUrl()));
            menuBuilder.setApplication(EventScribeApplication.getAccount());
            menuBuilder.setTheme(getAppTheme());

            MenuConfig.MenuConfigBuilder menuConfigBuilder = new MenuConfig.MenuConfigBuilder();
            menuConfigBuilder.setContext(this);
            menuConfigBuilder.setImageLoader(defaultImageLoader);
            menuConfigBuilder.setConfig(getConference());
            menuConfigBuilder.setPosterJson(getConference().getConfig().getPosterJson());
            menuConfigBuilder.setBackground(secondaryMenuBackground);
            menuConfigBuilder.setLayout(secondaryMenuLayout);
            menuConfigBuilder.setIconLayout(secondaryMenuIconLayout);
            // The popup builder configured above is handed to the menu config, which shows it
            // using the secondary menu views bound to this activity.
            menuConfigBuilder.setPopupBuilder(menuBuilder);
            menuConfigBuilder.setButtons(new ArrayList<String>(Arrays.asList(btnIds)));

            MenuConfig menuConfig = menuConfigBuilder.build();
            menuConfig.show();
        }
	}

}
