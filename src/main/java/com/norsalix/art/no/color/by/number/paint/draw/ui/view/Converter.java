package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Converter interface to convert a given input to some output.
 *
 * @param <T> type of input
 * @param <U> type of output
 */
public interface Converter<T, U> {

  /**
   * Applies converter on given input and returns rendition output.
   *
   * @param input input
   * @return output
   */
  U apply(T input);
}
