/*
 * Connects LeadProfileActivity's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id in source, casts the view to the field's type and stores
 * it on the target. unbind sets the same fields back to null and drops the target, so the activity
 * no longer holds the views. The two methods list the same fields, so adding or removing a field
 * means changing both.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.astho.R;

/**
 * Binds LeadProfileActivity's views; each one is required, and a missing id or wrong type throws.
 */
public class LeadProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private LeadProfileActivity target;

  /**
   * source must already contain the inflated layout. Lookups go through source, not the activity,
   * so any root view that holds these ids works.
   */
  public LeadProfileActivity_ViewBinding(LeadProfileActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message when a lookup fails. The class
    // argument is the type the view must have, so the view with id llActions must be a
    // RecyclerView.
    target.leadBannerLinearLayout = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_banners, "field 'leadBannerLinearLayout'", LinearLayout.class);
    target.leadProfilePic = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_pic, "field 'leadProfilePic'", ImageView.class);
    target.leadName = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_name, "field 'leadName'", AppCompatTextView.class);
    target.leadDesignation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_designation, "field 'leadDesignation'", AppCompatTextView.class);
    target.leadLinkedin = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_linkedin, "field 'leadLinkedin'", AppCompatImageView.class);
    target.leadTwitter = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_twitter, "field 'leadTwitter'", AppCompatImageView.class);
    target.leadPresentation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_presentation, "field 'leadPresentation'", AppCompatImageView.class);
    target.leadWork = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_work, "field 'leadWork'", AppCompatTextView.class);
    target.leadPlace = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_place, "field 'leadPlace'", AppCompatTextView.class);
    target.leadRating = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_rating, "field 'leadRating'", RatingBar.class);
    target.leadNotes = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes, "field 'leadNotes'", AppCompatTextView.class);
    target.leadNotesDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes_detail, "field 'leadNotesDetail'", AppCompatTextView.class);
    target.leadBiographyTitle = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography, "field 'leadBiographyTitle'", AppCompatTextView.class);
    target.leadBiographyDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography_Detail, "field 'leadBiographyDetail'", AppCompatTextView.class);
    target.leadActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'leadActions'", RecyclerView.class);
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);
    target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
    target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
    // The cast follows the declared type, not the name: this background id must be a
    // RelativeLayout in the layout, while tertiaryMenuBackground's must be an ImageView.
    target.bottomMenuBackground = Utils.findRequiredViewAsType(source, R.id.lead_profile_bottom_menu_background_iv, "field 'bottomMenuBackground'", RelativeLayout.class);
    target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so that the fields can still be cleared after this.target is nulled.
    LeadProfileActivity target = this.target;
    // Unbinding may happen only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so if a later line throws, the binding still counts as unbound.
    this.target = null;

    // After this, the activity's view fields are null, so code that runs after unbind must not
    // touch them.
    target.leadBannerLinearLayout = null;
    target.leadProfilePic = null;
    target.leadName = null;
    target.leadDesignation = null;
    target.leadLinkedin = null;
    target.leadTwitter = null;
    target.leadPresentation = null;
    target.leadWork = null;
    target.leadPlace = null;
    target.leadRating = null;
    target.leadNotes = null;
    target.leadNotesDetail = null;
    target.leadBiographyTitle = null;
    target.leadBiographyDetail = null;
    target.leadActions = null;
    target.llQuestions = null;
    target.tertiaryMenuLayout = null;
    target.tertiaryMenuBackground = null;
    target.bottomMenuBackground = null;
    target.tertiaryMenuIconLayout = null;
    target.progressbar = null;
  }
}
