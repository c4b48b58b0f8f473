package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Map;

public interface ExtendedMap<K, V> extends Map<K, V>, ExtendedMapMarker {
    V getValue(K k);
}
