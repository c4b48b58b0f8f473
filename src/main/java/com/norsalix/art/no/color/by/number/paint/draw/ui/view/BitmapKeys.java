package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;

import java.io.File;

/**
 * Where the thumbnail of an artwork is kept (one PNG per picture key, in the app's files), and the
 * gallery folder saved pictures and videos go to.
 */
public class BitmapKeys {
    public static final String FOLDER_NAME = "/ColorByNumber";

    public static String getKey(String name) {
        File dir = new File(MyApp.getContext().getFilesDir(), "thumbs");
        dir.mkdirs();
        return new File(dir, name.replace('/', '_') + ".png").getAbsolutePath();
    }
}
