package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Callbacks of the rating prompt (RateDialog).
 */
public final class RateCallbacks {
    private RateCallbacks() {
    }

    public interface RateListener {
        /** The five-star button was tapped. */
        void onFiveStars();

        /** The prompt was closed, after a five-star tap too. */
        void onDismiss();
    }
}
