/*
 * FormatException subtype that carries only a required message. Because super runs first, the null
 * check fires after the superclass constructor has already received the message.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends FormatException {
    public MessageException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
