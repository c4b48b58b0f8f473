/*
 * Keeps at most one change listener per Context. register stores the listener in a HashMap keyed
 * by that Context, so registering again for the same Context replaces the earlier listener;
 * VipStatusHolder iterates this map to notify listeners.
 */
package app.vip;

import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;

import android.content.Context;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ChangeListener;

import java.util.HashMap;

public final class ListenerRegistry<T> {

  public final HashMap<Context, ChangeListener<T>> listeners = new HashMap();

  public final void register(Context context, ChangeListener<T> listener) {
    byte[] contextEncoded = {};
    byte[] contextKey = {};
    byte[] listenerEncoded = {};
    byte[] listenerKey = {};
    Intrinsics.checkNotNullParameter(context, StringDecoder.decoder.decode(contextEncoded, contextKey));
    Intrinsics.checkNotNullParameter(listener, StringDecoder.decoder.decode(listenerEncoded, listenerKey));
    listeners.put(context, listener);
  }
}
