/*
 * BaseLoadingDialog with shorter constructors that fill in defaults. The shorter forms supply no
 * dialog and a zero delay, then an interval of 1000, before all seven values reach the superclass.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Dialog;

public class LoadingDialog extends BaseLoadingDialog {

    public LoadingDialog(AdPlacement adPlacement, String text, boolean canBack, boolean killOnTerminate) {
        this(adPlacement, text, null, 0, canBack, killOnTerminate);
    }

    public LoadingDialog(AdPlacement adPlacement, String text, Dialog dialog, int delay, boolean canBack, boolean killOnTerminate) {
        // Supplies 1000 as the interval. For example, the four-argument form ends up as
        // (adPlacement, text, null, 1000, 0, canBack, killOnTerminate).
        this(adPlacement, text, dialog, 1000, delay, canBack, killOnTerminate);
    }

    public LoadingDialog(AdPlacement adPlacement, String text, Dialog dialog, long interval, int delay, boolean canBack, boolean killOnTerminate) {
        super(adPlacement, text, dialog, interval, delay, canBack, killOnTerminate);
    }
}
