package com.billing.pay.util;

/** The key prefix of the current user's billing records, set when the repository starts. */
public final class ProcessConfig {
    public static String prefix = "";

    private ProcessConfig() {
    }
}
