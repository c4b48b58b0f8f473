/*
 * Abstract ad loader base whose load step does nothing and whose timeout grows exponentially with
 * the placement's retry count, using settings from the app-wide listener.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

public abstract class BackoffPolicy<A extends AdResponse, I extends AdResponse, LC extends AdHolder, LCB extends LoadListener<I>, IC extends AdInteractionCallback> extends BaseAdLoader<A, I, LCB, LC, IC> {

  @Override
  public void performLoad(Context context, AdPlacement placement, String sdkVersion, String adapterVersion) {

  }

  @Override
  public long getTimeout(AdPlacement adPlacement) throws NullPointerException {
    AdSdkListener manager = AppManager.getInstance().getListener();
    if (null == manager) {
      throw new NullPointerException(LogUtil.format(new byte[]{}, new byte[]{}));
    }
    // Base delay times multiplier raised to the retry count: base 1000, multiplier 2 and 3 retries
    // give 1000 * 8 = 8000.
    return manager.getBaseDelay() * (long) Math.pow(manager.getBackoffMultiplier(), adPlacement.getRetryCount());
  }
}
