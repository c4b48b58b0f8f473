/*
 * Static helpers that return the load and show config builders of a RewardedVideoAdApi as they
 * are, without applying any options.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public final class RewardedAdConfigs {    public static Ad.LoadConfigBuilder loadConfig(RewardedVideoAdApi api) {        return api.buildLoadAdConfig();    }    public static FullScreenAd.ShowConfigBuilder showConfig(RewardedVideoAdApi api) {        return api.buildShowAdConfig();    }}
