/*
 * Builds a styled text whose marked substrings become clickable links. The links are collected as
 * ClickSpanInfo records in the order they are added, and each setter changes only the most recent
 * one. Nothing is clickable until bindClick turns every record into a ClickableSpan on this text
 * and gives the TextView a link movement method.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A text with clickable links: addLink marks the first occurrence of a text, and the colour and
 * underline setters after it apply to that link. bindClick makes the links clickable in a view.
 */
public class DialogTextBuilder extends SpannableStringBuilder {

    public interface OnLinkClickListener {
        void onLinkClick(CharSequence text, ClickSpanInfo info, Object data);
    }

    /**
     * Holds the links in the order addLink found them; last() is the one the setters change.
     */
    private final List<ClickSpanInfo> links = new ArrayList<>();

    public DialogTextBuilder(CharSequence text) {
        super(text);
    }

    public static DialogTextBuilder of(CharSequence text) {
        return new DialogTextBuilder(text);
    }

    public DialogTextBuilder addLink(CharSequence linkText) {
        // Only the first occurrence counts. For example, in "Read the Terms", addLink("Terms")
        // records start 9 and end 14. If the text is not found, nothing is added, so the next
        // setters change the link added before it.
        int start = TextUtils.indexOf(this, linkText);
        if (start >= 0) {
            links.add(new ClickSpanInfo(linkText, start, start + linkText.length()));
        }
        return this;
    }

    public DialogTextBuilder setLinkColor(@ColorRes int color) {
        if (!links.isEmpty()) {
            last().linkColorRes = color;
        }
        return this;
    }

    public DialogTextBuilder setPressedColor(@ColorRes int color) {
        if (!links.isEmpty()) {
            last().pressedColorRes = color;
        }
        return this;
    }

    public DialogTextBuilder underline() {
        if (!links.isEmpty()) {
            last().underline = true;
        }
        return this;
    }

    public DialogTextBuilder bindClick(TextView textView, OnLinkClickListener listener) {
        for (ClickSpanInfo info : links) {
            // A colour resource of 0 means none was set, so the link keeps the view's current text
            // colour; the colour is read once, when bindClick runs.
            int linkColor = info.linkColorRes != 0 ? ContextCompat.getColor(textView.getContext(), info.linkColorRes)
                    : textView.getCurrentTextColor();
            if (info.pressedColorRes != 0) {
                // The pressed link is shown by the view's highlight, a light shade of the colour.
                int pressed = ContextCompat.getColor(textView.getContext(), info.pressedColorRes);
                // The highlight colour belongs to the whole TextView, so the last link with a
                // pressed colour sets it for every link, at alpha 64 out of 255.
                textView.setHighlightColor(Color.argb(64, Color.red(pressed), Color.green(pressed), Color.blue(pressed)));
            }
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The view that was clicked is passed as the listener's data argument.
                    listener.onLinkClick(info.text, info, widget);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(linkColor);
                    paint.setUnderlineText(info.underline);
                }
            }, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without a link movement method, the TextView does not send touches to the ClickableSpans
        // and the links cannot be clicked.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    private ClickSpanInfo last() {
        return links.get(links.size() - 1);
    }
}
