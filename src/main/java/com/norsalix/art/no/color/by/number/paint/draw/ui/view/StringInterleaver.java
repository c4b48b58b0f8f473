package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Provides the functionality needed to interleave two Strings. */
public final class StringInterleaver {

  /**
   * This takes two Strings as input and returns a String where the first character from the first
   * string is followed by the first character from the second String, then the second character
   * from the first String, then the second character from the second String, and so on.
   *
   * @param input1 the first String
   * @param input2 the second String
   * @return the interleaved string
   * @throws IllegalArgumentException unless input1 is as long as input2 or one character longer
   */
  public static String interleave(String input1, String input2) {
    int sizeDiff = input1.length() - input2.length();
    // For example, "abc" and "de" give "adbec". "ab" with "abc" throws, and so does "abcd" with
    // "ab".
    if (sizeDiff < 0 || sizeDiff > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }

    // The capacity equals the exact output length, so the builder never grows.
    StringBuilder builder = new StringBuilder(input1.length() + input2.length());
    for (int i = 0; i < input1.length(); i++) {
      builder.append(input1.charAt(i));
      // The second string can be one character shorter, so its last index may be missing.
      if (input2.length() > i) {
        builder.append(input2.charAt(i));
      }
    }
    return builder.toString();
  }
}
