/*
 * Formats one map entry as text: the key, a separator from StringDecoder, then the entry's list
 * joined with another decoded separator. It uses no prefix or postfix and a limit of -1, so
 * nothing is truncated, and each element goes through SingletonFunction.INSTANCE.
 * ReportData.describe uses the shared INSTANCE to format every group.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.vip.SingletonFunction;

import app.billing.StringDecoder;

import java.util.List;
import java.util.Map;

public final class EntryFormatter extends Lambda implements Function1 {
    public static final EntryFormatter INSTANCE = new EntryFormatter();

    // Formats a map entry as its key followed by its joined list value.
    @Override
    public Object invoke(Object o) {
        // The key is cast to String, so an entry with any other key type throws
        // ClassCastException.
        Map.Entry entry = (Map.Entry) o;
        ByteDecoder decoder = StringDecoder.DECODER;
        StringBuilder builder = new StringBuilder().append((String) entry.getKey())
                .append(decoder.decode(new byte[]{}, new byte[]{}));
        List value = (List) entry.getValue();
        // A null list is appended as the text "null".
        return builder.append(value != null
                ? CollectionsKt.joinToString(value, decoder.decode(new byte[]{}, new byte[]{}), "", "", -1, "...", SingletonFunction.INSTANCE) : null).toString();
    }

    public EntryFormatter() {
        super(1);
    }
}
