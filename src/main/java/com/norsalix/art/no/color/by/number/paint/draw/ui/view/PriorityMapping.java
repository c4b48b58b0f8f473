/*
 * Keeps a fixed two-way table between three Priority constants and the ints 0, 1 and 2, built once
 * in a static initializer, and answers lookups in either direction. getPriorityValue throws
 * IllegalStateException for a Priority outside the table. getPriorityFromValue throws
 * IllegalArgumentException for an int outside it, for example 3.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

/** Maps each {@link Priority} to an int value and back. */
public final class PriorityMapping {
  public static SparseArray<Priority> valueToPriority;
  public static HashMap<Priority, Integer> priorityToValue;

  static {
    valueToPriority = new SparseArray<>();
    priorityToValue = new HashMap<>();
    priorityToValue.put(Priority.DEFAULT, 0);
    priorityToValue.put(Priority.VERY_LOW, 1);
    priorityToValue.put(Priority.HIGHEST, 2);

    // The reverse table is filled from the forward map, so both directions stay consistent.
    // HashMap key order is unspecified, but SparseArray.append still places keys correctly when
    // they arrive out of order.
    for (Priority priority : priorityToValue.keySet()) {
      valueToPriority.append(priorityToValue.get(priority), priority);
    }
  }

  public static int getPriorityValue(@NonNull Priority priority) {
    Integer value = priorityToValue.get(priority);
    if (value == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }
    return value;
  }

  @NonNull
  public static Priority getPriorityFromValue(int value) {
    Priority priority = valueToPriority.get(value);
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
    return priority;
  }
}
