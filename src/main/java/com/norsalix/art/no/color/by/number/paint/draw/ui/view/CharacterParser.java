/*
 * Reads one glyph description from a JSON object into a CharacterData: the character, its size,
 * its width, style and font family, plus the shape groups listed under data.shapes. The reader
 * must sit before the object's opening brace and is left just after its closing one. Each shape is
 * handed to ParserUtils.parse with the shared ParseContext and cast to ShapeGroup.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CharacterParser {
    public static CharacterData parseCharacter(JsonReader jsonReader, ParseContext context) throws IOException {
        List<ShapeGroup> list = new ArrayList<>();
        jsonReader.beginObject();
        double width = 0.0d;
        String style = null;
        String fontFamily = null;
        double size = 0.0d;
        char c = 0;
        // Keys may come in any order. Unknown keys are skipped, and absent ones keep their
        // defaults of 0, the zero char or null.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "fFamily":
                    fontFamily = jsonReader.nextString();
                    break;
                case "w":
                    width = jsonReader.nextDouble();
                    break;
                case "ch":
                    // Only the first character of the string is kept, so "AB" yields 'A'.
                    c = jsonReader.nextString().charAt(0);
                    break;
                case "data":
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        // Inside data only the shapes array is read; every other key there is
                        // skipped.
                        if ("shapes".equals(jsonReader.nextName())) {
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                list.add((ShapeGroup) ParserUtils.parse(jsonReader, context));
                            }
                            jsonReader.endArray();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    break;
                case "size":
                    size = jsonReader.nextDouble();
                    break;
                case "style":
                    style = jsonReader.nextString();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return new CharacterData(list, c, size, width, style, fontFamily);
    }
}
