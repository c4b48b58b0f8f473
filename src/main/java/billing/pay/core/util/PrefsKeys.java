package billing.pay.core.util;

import app.billing4.BillingPrefs;

/** The multi-process preferences file that holds the purchase session's process id. */
public final class PrefsKeys {
    public static final String PREFS_NAME = BillingPrefs.FILE_NAME;

    private PrefsKeys() {
    }
}
