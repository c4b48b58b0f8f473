/*
 * Callback told which ItemBinder was selected and at which position.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface ResultCallback2 {

    void onItemSelected(ItemBinder<?> myType, int position);
}
