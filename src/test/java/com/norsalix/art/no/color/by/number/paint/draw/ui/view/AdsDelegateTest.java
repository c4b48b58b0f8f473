/*
 * Checks that a rewarded ad requested for the pixel screen's save reports showed, closed and
 * finished, in that order, through the controller the app installs. The activity is only built and
 * not set up, so none of its lifecycle callbacks run before the call.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import static org.junit.Assert.assertEquals;

import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.PixelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsDelegateTest {

    @Test
    public void theSaveAdOfTheDiyScreenIsShownAndWatchedThroughTheControllerTheAppSets() {
        PixelActivity activity = Robolectric.buildActivity(PixelActivity.class).get();
        // Callback names are recorded in the order they arrive, and the whole list is compared. An
        // extra, missing or reordered callback fails the test. No looper idle runs between the
        // call and the assertion, so all three callbacks must arrive during showRewarded itself.
        List<String> heard = new ArrayList<>();

        // The call PixelActivity makes on save for a non-premium user.
        AdManagerDelegate.getInstance().showRewarded(activity, AdConfig2.AdPlacement.getPlacementId(), new AdCallback4() {
            @Override
            public void onAdFailed(AdError2 error) {
                heard.add("failed");
            }

            @Override
            public void onAdFinished(boolean canceled) {
                // A canceled viewing records canceled instead of finished and fails the expected
                // list.
                heard.add(canceled ? "canceled" : "finished");
            }

            @Override
            public void onAdLoaded(AdResponse loadAd) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdShowed() {
                heard.add("showed");
            }
        });

        assertEquals(List.of("showed", "closed", "finished"), heard);
    }
}
