/*
 * Checks how DailyRewardHelper builds the daily-picture list from stored times. It covers which
 * entry is today on a fresh install, how a sign-in on an earlier day moves today on, and that a
 * daylight-saving change inside the range does not shift entries. Times are written through
 * PrefsHelper before loadDailyBean runs. The default time zone is reset after each test so a zone
 * set in one test does not leak into the next.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyHeadEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CoreDataDailyTest {
    /**
     * 24 hours in milliseconds, used to step whole days back from today's start.
     */
    private static final long DAY = 86400000L;

    @Before
    public void seed() throws Exception {
        StorageInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void onTheFirstStartTodayIsTheSeventhEntry() {
        DailyBean bean = DailyRewardHelper.loadDailyBean();
        // With nothing stored yet, today is d7.png at localFilePath/daily and sign-in is offered.
        assertEquals("d7.png", bean.todayData.id);
        assertEquals(MyApp.localFilePath + "/daily/d7.png", bean.todayData.getFilePath());
        assertTrue(bean.showSignUi);
        // Counts the pictures under every month head, and all seven must be listed.
        int shown = 0;
        for (Object item : bean.otherDataList) {
            shown += ((DailyHeadEntity) item).getSubItems().size();
        }
        assertEquals(7, shown);
    }

    @Test
    public void aSignInOnAnEarlierDayMovesTodayOnByOne() {
        long today = DailyRewardHelper.getDayStart(System.currentTimeMillis());
        // The range runs from nine days ago to yesterday, so today is day 10 (days 1 to 9, then
        // today). That is why today is d10.png, even though the stored end is yesterday.
        PrefsHelper.putLong(MyApp.getContext(), "DailyStartTime", today - 9 * DAY);
        PrefsHelper.putLong(MyApp.getContext(), "DailyEndTime", today - DAY);
        PrefsHelper.putLong(MyApp.getContext(), "DailySignClickTime", today - DAY);
        PrefsHelper.putBoolean(MyApp.getContext(), "DailySignClick", true);

        DailyBean bean = DailyRewardHelper.loadDailyBean();
        assertEquals("d10.png", bean.todayData.id);

        // Signing in today is allowed once.
        assertTrue(bean.showSignUi);
        // After one sign-in today, the next load offers no sign-in and the stored day count is 1.
        DailyRewardHelper.markSignClicked();
        assertFalse(DailyRewardHelper.loadDailyBean().showSignUi);
        assertEquals(1, DailyRewardHelper.getSignClickDay());
    }

    @After
    public void restoreTimeZone() {
        // setDefault(null) makes the next TimeZone.getDefault read the zone from the system again.
        TimeZone.setDefault(null);
    }

    @Test
    public void aDaylightSavingChangeInTheListKeepsEachDayOnItsDate() {
        // New York moves its clocks on at 2 a.m. on 8 March 2026, so that day has 23 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // clear zeroes every field, so set(year, month, day) gives local midnight in New York.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.MARCH, 5);
        PrefsHelper.putLong(MyApp.getContext(), "DailyStartTime", day.getTimeInMillis());
        day.set(2026, Calendar.MARCH, 10);
        PrefsHelper.putLong(MyApp.getContext(), "DailyEndTime", day.getTimeInMillis());
        long today = DailyRewardHelper.getDayStart(System.currentTimeMillis());
        PrefsHelper.putLong(MyApp.getContext(), "DailySignClickTime", today);

        // 5 to 10 March is six local days but only 119 hours, because 8 March has 23 hours. A
        // plain division by 24 hours would floor to 4 and give d5.png instead of d6.png.
        DailyBean bean = DailyRewardHelper.loadDailyBean();
        // 5 to 10 March: today is the sixth entry.
        assertEquals("d6.png", bean.todayData.id);
    }
}
