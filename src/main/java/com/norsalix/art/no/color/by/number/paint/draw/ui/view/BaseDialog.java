/*
 * Builds a title-less dialog around one custom view. The Builder records a layout id or a ready
 * view, whether to wrap it in a scroll view, whether the dialog can be cancelled and a dismiss
 * listener; the constructor turns these into the window's content. A ready view wins over a layout
 * id, and each customView call clears the other one. The content frame spans the full width and
 * wraps its height.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * A dialog that shows one custom view (a layout or a ready view), built with {@link Builder}.
 * The custom view sits in a frame, so its layout parameters are those of the layout's root.
 */
public class BaseDialog extends Dialog {
    private final Context dialogContext;
    private final View customView;

    public BaseDialog(Builder builder) {
        super(builder.context);
        dialogContext = builder.context;
        // requestWindowFeature has to run before setContentView below, or the platform throws when
        // the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(builder.context);
        View view = builder.view;
        if (view == null && builder.layoutRes != 0) {
            // Inflating against the frame without attaching keeps the layout root's parameters; a
            // layoutRes of 0 means no layout, and the dialog's frame stays empty.
            view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, frame, false);
        }
        customView = view;
        if (view != null) {
            // Tall content goes inside a ScrollView so it scrolls within the dialog instead of
            // being cut off.
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(builder.context);
                scroll.addView(view);
                frame.addView(scroll);
            } else {
                frame.addView(view);
            }
        }
        setContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(builder.cancelable);
        // With no listener given, none is set on the dialog.
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    public final View getCustomView() {
        return customView;
    }

    /**
     * The same view as getCustomView; null when the builder got neither a view nor a layout.
     */
    public final View getContentView() {
        return customView;
    }

    /** The context the dialog was built with (the activity). */
    public final Context getDialogContext() {
        return dialogContext;
    }

    /** Collects the dialog's view and behaviour; the setters go by several names. */
    public static class Builder {
        final Context context;
        int layoutRes;
        View view;
        boolean wrapInScroll;
        /**
         * Cancelable by default, so the back key closes the dialog unless cancelable(false) is
         * called.
         */
        boolean cancelable = true;
        DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScroll) {
            this.layoutRes = layoutRes;
            // A layout drops any earlier view, since the constructor prefers a view whenever one
            // is set.
            this.view = null;
            this.wrapInScroll = wrapInScroll;
            return this;
        }

        public Builder customView(View view, boolean wrapInScroll) {
            this.view = view;
            // Zeroing the layout means a null view given here leaves the dialog empty instead of
            // falling back to an older layout.
            this.layoutRes = 0;
            this.wrapInScroll = wrapInScroll;
            return this;
        }

        public Builder setLayout(int layoutRes, boolean wrapInScroll) {
            return customView(layoutRes, wrapInScroll);
        }

        public Builder layout(int layoutRes, boolean wrapInScroll) {
            return customView(layoutRes, wrapInScroll);
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            // Every dismiss setter writes the same field, so the last call made wins.
            return dismissListener(listener);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            return dismissListener(listener);
        }

        public Builder setOnDismissCallback(DialogInterface.OnDismissListener listener) {
            return dismissListener(listener);
        }

        public BaseDialog build() {
            return new BaseDialog(this);
        }

        /**
         * Builds and shows in one step and returns the dialog, so the caller can dismiss it later.
         */
        public BaseDialog show() {
            BaseDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
