package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import app.util.text.Decoders;
import app.util.text.Formatters;

import java.util.List;
import java.util.Map;

public final class EntryFormatter extends td1 implements sq0 {
    public static final EntryFormatter INSTANCE = new EntryFormatter();

    // Formats a map entry as its key followed by its joined list value.
    @Override
    public Object invoke(Object o) {
        Map.Entry entry = (Map.Entry) o;
        StringDecoder decoder = Decoders.DEFAULT;
        StringBuilder builder = new StringBuilder().append((String) entry.getKey())
                .append(decoder.decode(new byte[]{}, new byte[]{}));
        List value = (List) entry.getValue();
        return builder.append(value != null
                ? eu.N(value, decoder.decode(new byte[]{}, new byte[]{}),
                null, null, 0, null, Formatters.ItemFormatter.INSTANCE, 30, null) : null).toString();
    }

    public EntryFormatter() {
        super(1);
    }
}
