package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.content.res.AssetManager;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the storage folders and seeds the catalogue shipped in assets/catalogue (level/ and
 * daily/: the level tree, the daily lists and their pictures) into localFilePath. A file already
 * there is kept, so a second start or a file fetched from the server is not overwritten.
 */
public class StorageInitializer {
    private static final String CATALOGUE = "catalogue";
    private static final String[] FOLDERS = {"level", "daily"};

    public static void init(Context context) throws IOException {
        for (String path : new String[]{MyApp.localFilePath, MyApp.createFilePath, MyApp.externalTempPath, MyApp.tempFilePath}) {
            new File(path).mkdirs();
        }
        AssetManager assets = context.getAssets();
        for (String folder : FOLDERS) {
            File dir = new File(MyApp.localFilePath, folder);
            dir.mkdirs();
            for (String name : assets.list(CATALOGUE + "/" + folder)) {
                File target = new File(dir, name);
                if (target.exists()) {
                    continue;
                }
                // Written under a temporary name first, so an interrupted copy is redone next time.
                File temp = new File(dir, name + ".part");
                try (InputStream in = assets.open(CATALOGUE + "/" + folder + "/" + name);
                     OutputStream out = new FileOutputStream(temp)) {
                    IoUtils.copy(in, out);
                }
                temp.renameTo(target);
            }
        }
    }
}
