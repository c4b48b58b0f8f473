/*
 * Binds PolicyActivity's message text view and sends clicks on the accept button to accept().
 * unbind clears the field and the listener, and it throws if run a second time.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class PolicyActivity_ViewBinding implements Unbinder {
  public PolicyActivity activity;

  public View acceptButton;

  @UiThread
  public PolicyActivity_ViewBinding(PolicyActivity activity, View sourceView) {
    this.activity = activity;

    activity.mTvMsg = Utils.findRequiredViewAsType(sourceView, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    View view;
    // Kept in acceptButton so unbind can detach the listener. The lookup fails with the quoted
    // description if btn_accept is absent.
    view = Utils.findRequiredView(sourceView, R.id.btn_accept, "method 'accept'");
    acceptButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.accept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyActivity target = this.activity;
    // The first unbind nulls activity, so this check makes a second call fail instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTvMsg = null;

    acceptButton.setOnClickListener(null);
    acceptButton = null;
  }
}
