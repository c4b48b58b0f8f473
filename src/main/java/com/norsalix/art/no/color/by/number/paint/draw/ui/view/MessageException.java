package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class MessageException extends FormatException {
    public MessageException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
