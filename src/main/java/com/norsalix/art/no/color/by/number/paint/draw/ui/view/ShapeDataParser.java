/*
 * Parses the JSON fields of one stroke shape into a StrokeShape. The reader must already be inside
 * the object, because this reads name/value pairs until hasNext is false and leaves the closing
 * brace to the caller. Fields that are absent stay null, false or 0, and unknown keys are skipped.
 * The dash array yields an optional offset and a list of dash and gap values, and a dash pattern
 * found there is flagged on the composition.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeDataParser {

  public static StrokeShape parse(
      JsonReader reader, AnimationComposition composition) throws IOException {
    // A later occurrence of a key overwrites an earlier one.
    String shapeName = null;
    AnimatedFloatValue offset = null;
    AnimatedColorValue color = null;
    AnimatedIntegerValue opacity = null;
    AnimatedFloatValue width = null;
    StrokeShape.CapStyle capType = null;
    StrokeShape.JoinStyle joinType = null;
    float miterLimit = 0f;
    boolean isHidden = false;

    List<AnimatedFloatValue> lineDashPattern = new ArrayList<>();

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          shapeName = reader.nextString();
          break;
        case "c":
          color = AnimatedValueParser.parseColor(reader, composition);
          break;
        case "o":
          opacity = AnimatedValueParser.parseInteger(reader, composition);
          break;
        case "w":
          width = AnimatedValueParser.parseFloat(reader, composition);
          break;
        case "lc":
          // The JSON value is 1-based: 1 selects values()[0], and 0 or a number past the last
          // constant throws ArrayIndexOutOfBoundsException.
          capType = StrokeShape.CapStyle.values()[reader.nextInt() - 1];
          break;
        case "lj":
          joinType = StrokeShape.JoinStyle.values()[reader.nextInt() - 1];
          break;
        case "ml":
          miterLimit = (float) reader.nextDouble();
          break;
        case "hd":
          isHidden = reader.nextBoolean();
          break;
        // Each array entry is an object with a name n and an animated value v.
        case "d":

          reader.beginArray();

          while (reader.hasNext()) {
            String n = null;
            AnimatedFloatValue val = null;

            reader.beginObject();

            while (reader.hasNext()) {
              switch (reader.nextName()) {
                case "n":
                  n = reader.nextString();
                  break;
                case "v":
                  val = AnimatedValueParser.parseFloat(reader, composition);
                  break;
                default:
                  reader.skipValue();
                  break;
              }
            }

            reader.endObject();

            // Every entry must have an n field, or this throws NullPointerException; entries named
            // anything but o, d or g are ignored.
            if (n.equals("o")) {
              offset = val;
            } else if (n.equals("d") || n.equals("g")) {
              composition.setHasDashPattern(true);
              lineDashPattern.add(val);
            }
          }

          reader.endArray();

          // One value is copied so the pattern has an on and an off length: [5] becomes [5, 5].
          if (lineDashPattern.size() == 1) {
            // If there is only 1 value then it is assumed to be equal parts on and off.
            lineDashPattern.add(lineDashPattern.get(0));
          }

          break;
        default:
          reader.skipValue();
          break;
      }
    }

    // lineDashPattern is never null, only empty when there is no d key.
    return new StrokeShape(
        shapeName, offset, lineDashPattern, color, opacity, width, capType,
        joinType, miterLimit, isHidden);
  }
}
