/*
 * Binds IosToastActivity's message TextView and card view by id from the source view when
 * constructed. unbind nulls both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.velnevio.mydefaultpname.popups;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.astho.R;

public class IosToastActivity_ViewBinding implements Unbinder {
  private IosToastActivity target;

  public IosToastActivity_ViewBinding(IosToastActivity target, View source) {
    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
    target.toastBg = Utils.findRequiredViewAsType(source, R.id.toastBackground, "field 'toastBg'", CardView.class);
  }

  @Override
  public void unbind() {
    IosToastActivity target = this.target;
    // The cleared target marks that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target.toastBg = null;
  }
}
