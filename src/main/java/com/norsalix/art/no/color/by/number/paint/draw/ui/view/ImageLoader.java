package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Image loading through Glide. {@code with(context)} is Glide's request manager; the short form
 * {@code d(activity).s(path).r0(view)} loads a file path into a view.
 */
public final class ImageLoader {
    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static ImageLoader d(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public Load s(String path) {
        return new Load(manager.load(path));
    }

    /** A request ready to go into a view. */
    public static final class Load {
        private final RequestBuilder<Drawable> request;

        Load(RequestBuilder<Drawable> request) {
            this.request = request;
        }

        public void r0(ImageView view) {
            request.into(view);
        }
    }
}
