/*
 * Writes a T to an Encoder, described by a SerialDescriptor.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface Serializer<T> {
    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, T value);

}
