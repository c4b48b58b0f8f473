/*
 * Clickable text span that carries its text, a data object and link info, and passes a click to an
 * optional listener. The view stays disabled while the listener runs. If no listener is set, a
 * click does nothing.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ActionClickableSpan extends ClickableSpan {
    public CharSequence text;

    public Object data;

    public LinkInfo linkInfo;

    public SpanClickListener listener;

    /**
     * The listener starts null here; it can be attached later with setListener.
     */
    public ActionClickableSpan(CharSequence charSequence, Object obj, LinkInfo linkInfo) {
        this.text = charSequence;
        this.data = obj;
        this.linkInfo = linkInfo;
    }

    public ActionClickableSpan(CharSequence charSequence, Object obj, LinkInfo linkInfo, SpanClickListener listener) {
        this(charSequence, obj, linkInfo);
        this.listener = listener;
    }

    public SpanClickListener getListener() {
        return this.listener;
    }

    /**
     * Empty hook that subclasses may override; onClick does not call it.
     */
    public void onViewClicked(View view) {
    }

    /**
     * Always null; setExtraHandler ignores its argument, so no handler is ever stored.
     */
    public SpanExtraHandler getExtraHandler() {
        return null;
    }

    public void setExtraHandler(SpanExtraHandler handler) {
    }

    public void setListener(SpanClickListener listener) {
        this.listener = listener;
    }

    /**
     * The empty override skips ClickableSpan's default link colour and underline, so the span
     * keeps the surrounding text style.
     */
    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint textPaint) {
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        if (this.listener != null) {
            runWithViewDisabled(view, new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    listener.onSpanClick(text, linkInfo, data);
                }
            });
        }
    }

    // disables the view while the action runs so it cannot be clicked again meanwhile
    public final void runWithViewDisabled(View view, Runnable runnable) {
        view.setEnabled(false);
        runnable.run();
        view.setEnabled(true);
    }
}
