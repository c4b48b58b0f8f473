/*
 * Empty marker interface carrying the KeepForSdk annotation from Google Play services.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface KeepMarker {}
