/*
 * Callback interface that receives one error event of type T per call.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface ErrorHandler<T extends ErrorEvent> {
  void handleError(T error);
}
