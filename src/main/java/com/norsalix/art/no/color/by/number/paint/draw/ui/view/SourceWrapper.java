/*
 * An AbstractSource subclass that holds an AsyncTaskRunner as its source.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class SourceWrapper<T> extends AbstractSource<T> {
   public final AsyncTaskRunner<T> source;

   public SourceWrapper(AsyncTaskRunner<T> source) {
      this.source = source;
   }
}
