/*
 * A Map that also offers getValue by key and carries the Kotlin mapped-type marker.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

public interface ExtendedMap<K, V> extends Map<K, V>, KMappedMarker {
    V getValue(K k);
}
