package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Auth result
 *
 */
@com.google.auto.value.AutoValue
public abstract class AuthResult {

    /**
     * Gets code
     *
     * @return the code
     */
    @androidx.annotation.Nullable
    public abstract ResultCode getCode();

    /**
     * Gets message
     *
     * @return the message
     */
    @androidx.annotation.Nullable
    public abstract String getMessage();

    /**
     * Gets timestamp
     *
     * @return the timestamp
     */
    @androidx.annotation.NonNull
    public abstract long getTimestamp();

    /**
     * New builder builder
     *
     * @return the builder
     */
    @androidx.annotation.NonNull
    public static Builder newBuilder() {
        return new AutoValue_AuthResult.Builder().setTimestamp(0L);
    }

    /**
     * The enum Result code.
     */
    public enum ResultCode {

        /**
         * Ok result code.
         */
        OK,
        /**
         * Bad config result code.
         */
        BAD_CONFIG,
        /**
         * Auth error result code.
         */
        AUTH_ERROR
    }

    /**
     * The builder.
     */
    @com.google.auto.value.AutoValue.Builder
    public static abstract class Builder {

        /**
         * Sets code
         *
         * @param code the code
         * @return this builder
         */
        @androidx.annotation.NonNull
        public abstract Builder setCode(@androidx.annotation.NonNull ResultCode code);

        /**
         * Sets message
         *
         * @param message the message
         * @return this builder
         */
        @androidx.annotation.NonNull
        public abstract Builder setMessage(@androidx.annotation.NonNull String message);

        /**
         * Sets timestamp
         *
         * @param timestamp the timestamp
         * @return this builder
         */
        @androidx.annotation.NonNull
        public abstract Builder setTimestamp(long timestamp);

        /**
         * Build auth result
         *
         * @return the auth result
         */
        @androidx.annotation.NonNull
        public abstract AuthResult build();
    }
}
