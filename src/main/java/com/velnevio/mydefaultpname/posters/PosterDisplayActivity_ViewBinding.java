/*
 * Connects PosterDisplayActivity's view fields to the views of a layout and disconnects them
 * again. The constructor looks up each id under the given source view, checks its type and assigns
 * it to the activity's field; unbind sets the same fields back to null. Binding must happen before
 * the activity uses those fields, and after unbind they are null, so any access then fails.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.astho.R;

/**
 * Binds PosterDisplayActivity's views; each one is required, and a missing id or wrong type throws.
 */
public class PosterDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null means the bindings were already cleared.
   */
  private PosterDisplayActivity target;

  /**
   * source is the view searched for each id; every id listed must be found under it with a
   * matching type.
   */
  public PosterDisplayActivity_ViewBinding(PosterDisplayActivity target, View source) {
    this.target = target;

    // The message string names the field in the exception thrown when the view is missing or of
    // another type.
    target.blueLabelTv = Utils.findRequiredViewAsType(source, R.id.blue_label_tv, "field 'blueLabelTv'", TextView.class);
    target.yellowLabelTv = Utils.findRequiredViewAsType(source, R.id.yellow_label_tv, "field 'yellowLabelTv'", TextView.class);
    target.redLabelTv = Utils.findRequiredViewAsType(source, R.id.red_label_tv, "field 'redLabelTv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
    // The abstract is shown in a WebView, unlike the other text fields.
    target.posterAbstract = Utils.findRequiredViewAsType(source, R.id.poster_abstract_wv, "field 'posterAbstract'", WebView.class);
    target.primaryPresenterLabel = Utils.findRequiredViewAsType(source, R.id.primary_presenter_label_tv, "field 'primaryPresenterLabel'", TextView.class);
    target.primaryPresenterName = Utils.findRequiredViewAsType(source, R.id.primary_presenter_name_tv, "field 'primaryPresenterName'", TextView.class);
    target.posterAuthorHolder = Utils.findRequiredViewAsType(source, R.id.poster_author_holder_ll, "field 'posterAuthorHolder'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.posterThumbnail = Utils.findRequiredViewAsType(source, R.id.poster_thumbnail_iv, "field 'posterThumbnail'", ImageView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'dateTime'", TextView.class);
    target.posterDate = Utils.findRequiredViewAsType(source, R.id.poster_date_tv, "field 'posterDate'", TextView.class);
    target.posterTime = Utils.findRequiredViewAsType(source, R.id.poster_time_tv, "field 'posterTime'", TextView.class);
    target.track = Utils.findRequiredViewAsType(source, R.id.track_tv, "field 'track'", TextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'room'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.has_audio_tv, "field 'audio'", TextView.class);
    target.badgeHolder = Utils.findRequiredViewAsType(source, R.id.badge_holder_gl, "field 'badgeHolder'", GridLayout.class);
    // These three views match the types of MenuConfigBuilder's background, layout and iconLayout.
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
  }

  /**
   * Must clear the same fields the constructor sets, so a view added there needs clearing here
   * too.
   */
  @Override
  public void unbind() {
    // Copied to a local variable so the field can be cleared before the views are.
    PosterDisplayActivity target = this.target;
    // Unbinding may happen only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be garbage collected while the activity object
    // is still referenced.
    target.blueLabelTv = null;
    target.yellowLabelTv = null;
    target.redLabelTv = null;
    target.title = null;
    target.posterAbstract = null;
    target.primaryPresenterLabel = null;
    target.primaryPresenterName = null;
    target.posterAuthorHolder = null;
    target.progressBar = null;
    target.posterThumbnail = null;
    target.dateTime = null;
    target.posterDate = null;
    target.posterTime = null;
    target.track = null;
    target.room = null;
    target.audio = null;
    target.badgeHolder = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuLayout = null;
    target.secondaryMenuIconLayout = null;
  }
}
