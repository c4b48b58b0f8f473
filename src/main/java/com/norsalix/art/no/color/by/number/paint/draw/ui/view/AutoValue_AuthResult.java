/*
 * Immutable value holder behind AuthResult. The nested Builder collects code, message and
 * timestamp, and build() checks them and makes the instance. Getters, equals, hashCode and
 * toString then all work on those same three fields, so two results built from equal values are
 * interchangeable.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The value class of {@link AuthResult}, as the AutoValue processor would generate it (the build
 * runs no annotation processor).
 */
final class AutoValue_AuthResult extends AuthResult {
    private final ResultCode code;
    private final String message;
    private final long timestamp;

    private AutoValue_AuthResult(ResultCode code, String message, long timestamp) {
        this.code = code;
        this.message = message;
        this.timestamp = timestamp;
    }

    @Override
    public ResultCode getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "AuthResult{code=" + code + ", message=" + message + ", timestamp=" + timestamp + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthResult)) {
            return false;
        }
        AuthResult that = (AuthResult) o;
        // Any AuthResult can be equal, compared through its getters; a null code or message equals
        // only a null one.
        return (code == null ? that.getCode() == null : code.equals(that.getCode()))
                && (message == null ? that.getMessage() == null : message.equals(that.getMessage()))
                && timestamp == that.getTimestamp();
    }

    @Override
    public int hashCode() {
        // Each field is XORed in and the total multiplied by 1000003, with 0 for a null field; the
        // long timestamp is folded to an int by XORing its high and low halves, e.g. a timestamp
        // of 1 contributes 1.
        int h = 1000003;
        h ^= code == null ? 0 : code.hashCode();
        h *= 1000003;
        h ^= message == null ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (int) ((timestamp >>> 32) ^ timestamp);
        return h;
    }

    static final class Builder extends AuthResult.Builder {
        private ResultCode code;
        private String message;
        /**
         * Boxed so that build() can tell a timestamp never set from one set to 0.
         */
        private Long timestamp;

        Builder() {
        }

        @Override
        public AuthResult.Builder setCode(ResultCode code) {
            this.code = code;
            return this;
        }

        @Override
        public AuthResult.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public AuthResult.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public AuthResult build() {
            // Only the timestamp is required; code and message pass through as given, null
            // included.
            if (timestamp == null) {
                throw new IllegalStateException("Missing required properties: timestamp");
            }
            return new AutoValue_AuthResult(code, message, timestamp);
        }
    }
}
