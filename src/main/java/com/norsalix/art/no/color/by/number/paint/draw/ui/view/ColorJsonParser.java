/*
 * Reads a colour from JSON as four numbers in red, green, blue, alpha order, either wrapped in an
 * array or as bare values, and returns it as a packed ARGB int.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class ColorJsonParser implements JsonValueParser<Integer> {

  public static final ColorJsonParser instance = new ColorJsonParser();

  @Override
  public Integer parse(JsonReader reader, float scale) throws IOException {
    // The array wrapper is optional, and endArray runs only when beginArray did.
    boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }
    double r = reader.nextDouble();
    double g = reader.nextDouble();
    double b = reader.nextDouble();
    double a = reader.nextDouble();

    if (isArray) {
      reader.endArray();
    }

    // All four values at or below 1 count as 0–1 fractions, so [1, 0.5, 0, 1] becomes 255, 127, 0,
    // 255; if any value exceeds 1, all four are taken as already 0–255.
    if (r <= 1 && g <= 1 && b <= 1 && a <= 1) {
      r *= 255;
      g *= 255;
      b *= 255;
      a *= 255;
    }

    // The int casts truncate toward zero rather than round.
    return Color.argb((int) a, (int) r, (int) g, (int) b);
  }
}
