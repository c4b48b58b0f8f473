/*
 * Reads the fields of one JSON object into a ShapeTrim: three animated floats parsed against the
 * composition, a hidden flag, a name and a mode. The reader must already be inside the object,
 * since the method neither begins nor ends it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.JsonReader;

import java.io.IOException;

public class ShapeParser {
    public static ShapeTrim parseShape(JsonReader reader, AnimationComposition composition) throws IOException {
        boolean hd = false;
        String name = null;
        ShapeTrim.Type mode = null;
        AnimatedFloat p = null;
        AnimatedFloat s = null;
        AnimatedFloat rd = null;
        // Keys may arrive in any order, and unknown keys are skipped. Keys missing from the input
        // leave their field null or false.
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch(key) {
                case "o":
                    rd = ValueParsers.parseFloatValue(reader, composition, false);
                    break;
                case "hd":
                    hd = reader.nextBoolean();
                    break;
                case "s":
                    // Key "s" fills p, key "e" fills s and key "o" fills rd, and these go to the
                    // constructor in the order p, s, rd.
                    p = ValueParsers.parseFloatValue(reader, composition, false);
                    break;
                case "nm":
                    name = reader.nextString();
                    break;
                case "m":
                    // The integer id is mapped to a mode by ShapeTrim.Type.forId.
                    mode = ShapeTrim.Type.forId(reader.nextInt());
                    break;
                case "e":
                    s = ValueParsers.parseFloatValue(reader, composition, false);
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ShapeTrim(name, mode, p, s, rd, hd);
    }
}
