package app.billing4;

/** The multi-process preferences file that holds the purchase session's process id. */
public final class BillingPrefs {
    public static final String FILE_NAME = "billing_process";

    private BillingPrefs() {
    }
}
