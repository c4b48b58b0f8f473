package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one value of type V from the JSON reader's current position.
 */
public interface JsonValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
