/*
 * Reads an animated property's keyframes from a JSON value and links them into consecutive frame
 * ranges. parseKeyframes returns an empty list with a warning when the value is a string;
 * otherwise it walks an object, hands each keyframe to KeyframeValueParser under the one
 * recognized key and skips every other key. It then calls linkKeyframes, so each keyframe ends
 * where the next one starts.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {
  public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, ParseContext parseContext, float scale, ValueParser<T> valueParser) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    if (reader.peek() == JsonToken.STRING) {
      parseContext.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "":
          if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            // A number as the first array element means the array itself is one value, parsed as a
            // single keyframe with the final flag false; otherwise each element is parsed as its
            // own keyframe with the flag true.
            if (reader.peek() == JsonToken.NUMBER) {
              keyframes.add(KeyframeValueParser.parse(reader, parseContext, scale, valueParser, false));
            } else {
              while (reader.hasNext()) {
                keyframes.add(KeyframeValueParser.parse(reader, parseContext, scale, valueParser, true));
              }
            }
            reader.endArray();
          } else {
            keyframes.add(KeyframeValueParser.parse(reader, parseContext, scale, valueParser, false));
          }
          break;

        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    linkKeyframes(keyframes);

    return keyframes;
  }

  /**
   * Sets each keyframe's end frame to the next keyframe's start frame, fills a missing
   * end value from the next keyframe's start value and drops an incomplete last keyframe.
   */
  public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
    // The loop stops one short of the end so that i + 1 stays in range; an empty or one-element
    // list skips it entirely.
    for (int i = 0; i < keyframes.size() - 1; i++) {
      // Set endFrame on current keyframe to be startFrame of next frame.
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;

      if (keyframe.endValue == null
          && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        // A path keyframe rebuilds its path once the borrowed end value is in place.
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).createPath();
        }
      }
    }
    if (keyframes.isEmpty()) {
      return;
    }
    Keyframe<T> lastKeyframe = keyframes.get(keyframes.size() - 1);
    // Example: with three keyframes whose last lacks an end value, the list shrinks to two; a lone
    // keyframe is kept even when incomplete.
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }
}
