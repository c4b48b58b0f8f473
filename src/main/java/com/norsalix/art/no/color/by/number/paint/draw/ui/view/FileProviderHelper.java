package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/** content:// URIs for the app's files, through the FileProvider the manifest declares. */
public final class FileProviderHelper {
    private FileProviderHelper() {
    }

    /**
     * The authority must match the provider declared in the manifest; for example, package "a.b"
     * gives "a.b.fileprovider".
     */
    public static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, authority(context), file);
    }

    public static Uri getUriForFile(Fragment fragment, File file) {
        // requireContext throws if the fragment is not attached.
        return getUriForFile(fragment.requireContext(), file);
    }
}
