/*
 * Serializer for maps that builds results in a HashMap, filling in the map-specific steps that the
 * base class calls: iteration, sizing, building and conversion. An existing HashMap is reused as
 * the builder, and any other map is copied into a new one.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Serializer for {@link Map} values, built up as a {@link HashMap}.
 */
public final class MapSerializer<K, V> extends MapLikeSerializerBase<K, V, Map<K, ? extends V>, HashMap<K, V>> {
    public final TypeDescriptor descriptor;

    public MapSerializer(ValueSerializer<K> kSerializer, ValueSerializer<V> vSerializer) {
        super(kSerializer, vSerializer, null);
        // The descriptor is built once from the key and value descriptors and returned on every
        // call.
        this.descriptor = new HashMapTypeDescriptor(kSerializer.getDescriptor(), vSerializer.getDescriptor());
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Iterator<Map.Entry<K, V>> collectionIterator(Map<K, ? extends V> map) {
        ParameterChecks.requireNotNull(map, "<this>");
        // Unchecked cast that widens the value type of the entries; the iterator itself is the
        // map's own.
        return (Iterator<Map.Entry<K, V>>) (Iterator) map.entrySet().iterator();
    }

    @Override
    public int builderSize(HashMap<K, V> builder) {
        ParameterChecks.requireNotNull(builder, "<this>");
        // Counts keys and values as separate elements, so a builder holding 3 entries reports 6.
        return builder.size() * 2;
    }

    @Override
    public HashMap<K, V> newBuilder() {
        return new HashMap<>();
    }

    @Override
    public int collectionSize(Map<K, ? extends V> map) {
        ParameterChecks.requireNotNull(map, "<this>");
        return map.size();
    }

    @Override
    public void checkCapacity(HashMap<K, V> builder, int i) {
        // Only checks for null; a HashMap grows on its own, so no presizing is done.
        ParameterChecks.requireNotNull(builder, "<this>");
    }

    @Override
    public HashMap<K, V> toBuilder(Map<K, ? extends V> map) {
        ParameterChecks.requireNotNull(map, "<this>");
        // A HashMap argument is returned as it is, so later changes to the builder also change the
        // caller's map; any other map is copied.
        return map instanceof HashMap ? (HashMap) map : new HashMap<>(map);
    }

    @Override
    public Map<K, V> toResult(HashMap<K, V> builder) {
        ParameterChecks.requireNotNull(builder, "<this>");
        // The builder itself is the result, with no copy made.
        return builder;
    }
}
