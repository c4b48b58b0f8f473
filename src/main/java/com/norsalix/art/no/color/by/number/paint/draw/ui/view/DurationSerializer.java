/*
 * Serializes a Duration as a string, so the descriptor declares a STRING primitive kind. serialize
 * passes value.I() to encodeLong, which writes Duration.E of it through encodeString. deserialize
 * reverses this through decodeLong and Duration.g.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

public final class DurationSerializer implements KSerializer {
    public static final DurationSerializer INSTANCE = new DurationSerializer();

    public static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.time.Duration", PrimitiveKind.STRING.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        return Duration.g(decodeLong(decoder));
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
         // A value that is not a Duration throws ClassCastException at this cast.
         encodeLong(encoder, ((Duration)value).I());
    }

    public long decodeLong(Decoder decoder) {
        // A null decoder throws here, before anything is read.
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return Duration.b.d(decoder.z());
    }

    public void encodeLong(Encoder encoder, long value) {

        Intrinsics.checkNotNullParameter(encoder, "encoder");
         encoder.encodeString(Duration.E(value));
     }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

}
