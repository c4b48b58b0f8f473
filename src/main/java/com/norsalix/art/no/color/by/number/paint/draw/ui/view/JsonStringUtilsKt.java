/*
 * Writes strings as quoted JSON literals using a static escape table indexed by character code,
 * and parses "true" and "false" without regard to case. The table covers codes below 93, so any
 * character at or above that code, or with a null entry, is copied unchanged.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsonStringUtilsKt {

    /**
     * Appends each run of unescaped characters in one call and flushes the run before every
     * escape, so a"b becomes "a\"b" once the quotes are added.
     */
    public static final void appendQuoted(@NotNull StringBuilder sb, @NotNull String value) {
        sb.append('\"');
        int lastPos = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if (c < getEscapeStrings().length && getEscapeStrings()[c] != null) {
                sb.append(value, lastPos, i);
                sb.append(getEscapeStrings()[c]);
                lastPos = i + 1;
            }
        }
        // lastPos stays 0 only when nothing was escaped, so the whole value is appended in one
        // call; otherwise only the tail after the last escape is still missing.
        if (lastPos != 0) {
            sb.append(value, lastPos, value.length());
        } else {
            sb.append(value);
        }
        sb.append('\"');
    }

    @NotNull
    public static final byte[] getEscapeFlags() {
        return escapeFlags;
    }

    @Nullable
    public static final Boolean parseBoolean(@NotNull String str) {
        // Any other input returns null, so "TRUE" gives TRUE but "yes" or "" gives null.
        return StringsKt.equals(str, "true", true) ?
                Boolean.TRUE :
                StringsKt.equals(str, "false", true) ?
                        Boolean.FALSE :
                        null;
    }

    @NotNull
    public static final String[] getEscapeStrings() {
        return escapeStrings;
    }

    // Escape sequence for each character code that must be escaped inside a JSON string
    @NotNull
    public static final String[] escapeStrings;
    @NotNull
    public static final byte[] escapeFlags;

    static {
        String[] arr = new String[93];
        int i = 0;
        for (int i1 = 0; i1 < 32; i1++) {
            arr[i1] = "\\u" + toHexDigit(i1 >> 12) + toHexDigit(i1 >> 8) + toHexDigit(i1 >> 4) + toHexDigit(i1);
        }
        arr[34] = "\\\"";
        arr[92] = "\\\\";
        arr[9] = "\\t";
        arr[8] = "\\b";
        arr[10] = "\\n";
        arr[13] = "\\r";
        arr[12] = "\\f";
        escapeStrings = arr;

        // A nonzero value marks a code that needs escaping. Control codes get 1, and each of the
        // seven codes given a short escape above gets its own nonzero value.
        byte[] arr2 = new byte[93];
        for (; i < 32; i++) {
            arr2[i] = 1;
        }
        arr2[34] = 34;
        arr2[92] = 92;
        arr2[9] = 116;
        arr2[8] = 98;
        arr2[10] = 110;
        arr2[13] = 114;
        arr2[12] = 102;
        escapeFlags = arr2;
    }

    /**
     * Keeps the low four bits, mapping 0-9 to digits and 10-15 to lowercase letters, so 11 gives
     * 'b'.
     */
    public static final char toHexDigit(int $this$toHexDigit) {
        int i = $this$toHexDigit & 0xF;
        return (char) (i < 10 ? i + 48 : (i - 10) + 97);
    }
}
