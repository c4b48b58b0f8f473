package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** The DIY list's name for {@link DeleteListener}. */
public interface DeleteDialogListener extends DeleteListener {
}
