/*
 * Mutable record of a report, with name, texts, timestamp, an enabled flag and product lists
 * grouped by key, filled through setters. describe builds one string from all fields in a fixed
 * order, with separators from StringDecoder, and formats each group through EntryFormatter.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.collections.CollectionsKt;

import app.billing.StringDecoder;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReportData {
    public static final Companion Companion = new Companion();
    public String name;
    public String title;
    public String description;
    public String category;
    public String label;
    public long timestamp;
    public Map<String, ? extends List<ProductInfo>> groups;
    /**
     * Starts as true until setEnabled changes it.
     */
    public boolean enabled = true;

    // Joins all fields with decoded separators.
    public final String describe() {
        StringBuilder builder = new StringBuilder().append(name);
        ByteDecoder decoder = StringDecoder.DECODER;
        StringBuilder result = builder.append(decoder.decode(new byte[]{}, new byte[]{}))
                .append(enabled)
                .append(decoder.decode(new byte[]{}, new byte[]{}))
                .append(title)
                .append(decoder.decode(new byte[]{}, new byte[]{}))
                .append(description)
                .append(decoder.decode(new byte[]{}, new byte[]{}))
                .append(category)
                .append(decoder.decode(new byte[]{}, new byte[]{}))
                .append(label)
                .append(decoder.decode(new byte[]{}, new byte[]{}))
                .append(timestamp)
                .append(decoder.decode(new byte[]{}, new byte[]{}));
        Map<String, ? extends List<ProductInfo>> groups = this.groups;
        Set<?> entries;
        String joined;
        // Null groups append "null". Otherwise every entry is joined with no limit (-1), and
        // EntryFormatter turns each one into the key followed by its joined products.
        if (groups != null && (entries = groups.entrySet()) != null) {
            joined = CollectionsKt.joinToString(entries, decoder.decode(new byte[]{}, new byte[]{}), "", "", -1, "...", EntryFormatter.INSTANCE);
        } else {
            joined = null;
        }
        return result.append(joined).toString();
    }

    @SuppressWarnings("unchecked")
    public final Map<String, List<ProductInfo>> getGroups() {
        // The unchecked cast only changes the declared element type and returns the same map that
        // was stored.
        return (Map<String, List<ProductInfo>>) (Map) groups;
    }

    public final String getName() {
        return name;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setGroups(Map<String, ? extends List<ProductInfo>> groups) {
        this.groups = groups;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds nothing and has no methods.
     */
    public static final class Companion {
    }
}
