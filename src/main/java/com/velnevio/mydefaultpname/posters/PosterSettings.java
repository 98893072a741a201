package com.velnevio.mydefaultpname.posters;

/**
 * How the poster screen shows a poster: read from the settings file's eventJson.posterSettings.
 */
public class PosterSettings {

	private String posterTrackLabel = "Track";
	/** "yyyy-MM-dd HH:mm" in EST; the abstract is hidden until then. Blank: no embargo. */
	private String posterEmbargoDate = "";
	/** "True" shows the date and time. */
	private String showDateTime = "True";
	/** "1" hides the date, "2" the time. */
	private String hideDateTime = "0";
	/** False moves the presenters below the abstract. */
	private boolean abstractBelowPresenterTable = true;

	public String getPosterTrackLabel() {
		return posterTrackLabel;
	}

	public String getPosterEmbargoDate() {
		return posterEmbargoDate;
	}

	public String getshowDateTime() {
		return showDateTime;
	}

	public String getHideDateTime() {
		return hideDateTime;
	}

	public boolean getAbstractBelowPresenterTable() {
		return abstractBelowPresenterTable;
	}
}
