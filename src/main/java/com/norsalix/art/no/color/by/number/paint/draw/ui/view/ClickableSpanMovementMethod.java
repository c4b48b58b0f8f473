/*
 * Turns touches on a TextView's text into span actions: a quick tap on an ActionClickableSpan
 * clicks it, while holding it for one second binds it instead. On ACTION_DOWN the span under the
 * finger is stored in pressedSpan, highlighted and selected, and a delayed task is posted on the
 * handler. ACTION_UP or ACTION_CANCEL drops pending tasks, clicks only on ACTION_UP and clears the
 * highlight. The pressed span, the highlight span and the long-press flag are shared between these
 * steps, so one instance tracks one gesture at a time.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableSpanMovementMethod extends LinkMovementMethod {

    public HighlightSpan highlightSpan;
    public ActionClickableSpan pressedSpan;
    public Handler handler;
    public boolean longPressFired;

    /**
     * The Handler is built without a Looper argument, so this constructor must run on a thread
     * that has one, and delayed tasks run on that thread.
     */
    public ClickableSpanMovementMethod(int backgroundColor, int foregroundColor, int pressedBackgroundColor) {
        this.highlightSpan = new HighlightSpan(backgroundColor, foregroundColor, pressedBackgroundColor);
        this.handler = new Handler();
    }

    /**
     * Maps the touch to a character offset by subtracting the padding and adding the scroll, so x
     * and y are in layout coordinates. For example, a touch at x=50 with 10 left padding and 5
     * horizontal scroll gives x=45. Returns null when no span covers the offset or when more than
     * two do.
     */
    public final ActionClickableSpan findTappedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ActionClickableSpan[] link = buffer.getSpans(off, off, ActionClickableSpan.class);
        ActionClickableSpan pressedSpan = null;
        // With two overlapping spans the first one wins, borrowing the second span's click
        // listener when it has none of its own.
        if (link.length == 2) {
            pressedSpan = link[0];
            ActionClickableSpan disableSpan = link[1];
            pressedSpan.setListener(pressedSpan.getClickListener() != null ? pressedSpan.getClickListener() : disableSpan.getClickListener());
            pressedSpan.getExtraHandler();
            disableSpan.getExtraHandler();
            pressedSpan.setExtraHandler(null);
        } else if (link.length == 1) {
            pressedSpan = link[0];
        }

        return pressedSpan;
    }

    public final void removeHighlight(Spannable buffer) {
        buffer.removeSpan(highlightSpan);

        Selection.removeSelection(buffer);
        this.pressedSpan = null;
    }

    public final void applyHighlight(Spannable buffer) {
        // Needs a non-null pressedSpan. The one highlightSpan object is reused, so setting it
        // again moves it instead of adding a second copy.
        buffer.setSpan(highlightSpan,
                buffer.getSpanStart(this.pressedSpan),
                buffer.getSpanEnd(this.pressedSpan),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Selection.setSelection(buffer,
                buffer.getSpanStart(this.pressedSpan),
                buffer.getSpanEnd(this.pressedSpan));
    }


    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.pressedSpan = findTappedSpan(widget, buffer, event);

            // Long press: after one second the span is bound instead of clicked.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the task fires, so a gesture that has already cleared
                    // pressedSpan does nothing here.
                    if (pressedSpan != null) {
                        pressedSpan.onBind(widget);
                        longPressFired = true;
                        removeHighlight(buffer);
                    }
                }
            }, 1000);

            if (this.pressedSpan != null) applyHighlight(buffer);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            longPressFired = false;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (!longPressFired && this.pressedSpan != null) {
                if (action == MotionEvent.ACTION_UP) {
                    this.pressedSpan.onClick(widget);
                }
            }
            if (this.pressedSpan != null) removeHighlight(buffer);
        }

        // Consumes every event, so the inherited link handling is never reached.
        return true;
    }
}
