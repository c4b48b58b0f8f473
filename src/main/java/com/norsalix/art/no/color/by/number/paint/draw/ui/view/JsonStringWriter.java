/*
 * Builds JSON text in a char buffer that grows as needed. a appends one char, c appends raw text,
 * writeLong appends a number, and b appends a quoted string with escaping. position marks the end
 * of the written text, and toString copies buffer[0, position). b copies the whole string in one
 * step and switches to escapeRemainder, char by char, only when the escape flag table marks a
 * character.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class JsonStringWriter implements JsonWriter {
   public char[] buffer;
   /**
    * Count of chars written so far; buffer entries at or beyond this index are scratch.
    */
   public int position;

   public JsonStringWriter() {
      this.buffer = CharArrayPool.a.b();
   }

   @Override
   public void a(char ch) {
      this.ensureCapacity(1);
      this.buffer[this.position++] = ch;
   }

   @Override
   public void writeLong(long value) {
      // Digits go in unquoted; for example, -42 appends the three chars -42.
      this.c(String.valueOf(value));
   }

   @Override
   public void b(String value) {
      Intrinsics.checkNotNullParameter(value, "text");
      // Reserves room for the text plus its two quote marks.
      this.ensureCapacity(value.length() + 2);
      char[] chars = this.buffer;
      int quotePosition = this.position;
      int firstChar = quotePosition + 1;
      chars[quotePosition] = '\"';
      int length = value.length();
      // The text is copied right after the opening quote, but position is not advanced yet, so the
      // escaping path can overwrite from the same spot.
      value.getChars(0, length, chars, firstChar);

      int newLast = length + firstChar;
      // Example with no flagged chars: position 5 and text hi put the quote at 5, h and i at 6 and
      // 7, the closing quote at 8, and leave position at 9.
      for(int index = firstChar; index < newLast; ++index) {
         char c = chars[index];
         // Chars beyond the flag table are never escaped. A nonzero flag hands off to
         // escapeRemainder at that string offset and buffer index, which keeps the prefix already
         // copied.
         if(c < JsonStringUtilsKt.getEscapeFlags().length && JsonStringUtilsKt.getEscapeFlags()[c] != 0) {
            this.escapeRemainder(index - firstChar, index, value);
            return;
         }
      }

      chars[newLast] = '\"';
      this.position = newLast + 1;
   }

   @Override
   public void c(String value) {
      Intrinsics.checkNotNullParameter(value, "text");
      int len = value.length();
      // Empty text writes nothing and skips the capacity check.
      if(len == 0) {
         return;
      }

      this.ensureCapacity(len);
      // The text goes in verbatim, with no quoting or escaping.
      value.getChars(0, value.length(), this.buffer, this.position);
      this.position += len;
   }

   /**
    * Continues b from string offset i, writing at buffer index last, and ends with the closing
    * quote. lastPosition tracks the write point; position is updated after each escape and again
    * at the end.
    */
   public final void escapeRemainder(int i, int last, String string) {
      int length = string.length();
      int lastPosition = last;

      for(int idx = i; idx < length; ++idx) {
         // Two slots cover either a plain char or a backslash pair; longer replacement strings
         // reserve again below.
         lastPosition = this.reserve(lastPosition, 2);
         char c = string.charAt(idx);
         int pos;
         if(c >= JsonStringUtilsKt.getEscapeFlags().length) {
            this.buffer[lastPosition] = c;
            lastPosition = lastPosition + 1;
            continue;
         } else {
            byte marker = JsonStringUtilsKt.getEscapeFlags()[c];
            // Flag 0 means the char is copied unchanged.
            if(marker == (byte)0) {
               this.buffer[lastPosition] = c;
               lastPosition = lastPosition + 1;
               continue;
            }

            // Flag 1 takes the full replacement from getEscapeStrings at the char's code, and that
            // entry must be non-null.
            if(marker == (byte)1) {
               String escapedString = JsonStringUtilsKt.getEscapeStrings()[c];
               Intrinsics.checkNotNull(escapedString);
               int newPosition = this.reserve(lastPosition, escapedString.length());
               escapedString.getChars(0, escapedString.length(), this.buffer, newPosition);
               lastPosition = newPosition + escapedString.length();
               this.position = lastPosition;
               continue;
            }

            // Any other flag value is itself the char written after a backslash, which is char
            // code 92.
            this.buffer[lastPosition] = 92;
            pos = lastPosition + 1;
            this.buffer[pos] = (char)marker;
         }

         lastPosition = pos + 1;
         this.position = lastPosition;
      }

      // Writes the closing quote, char code 34.
      lastPosition = this.reserve(lastPosition, 1);
      this.buffer[lastPosition] = 34;
      this.position = lastPosition + 1;
   }

   /**
    * Ensures that index plus requiredSize is below the buffer length, then returns index unchanged
    * so callers can chain positions. When the buffer grows, the old contents are copied into an
    * array whose length comes from RangesKt.b applied to the needed size and twice the index.
    */
   public final int reserve(int index, int requiredSize) {
      int newSize = requiredSize + index;
      if(this.buffer.length <= newSize) {
         char[] copyOf = Arrays.copyOf(this.buffer, RangesKt.b(newSize, index * 2));
         Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
         this.buffer = copyOf;
      }

      return index;
   }

   @Override
   public String toString() {
      return new String(this.buffer, 0, this.position);
   }

   public final void ensureCapacity(int requiredSize) {
      // Reserves room from the current end; used by the simple appends.
      this.reserve(this.position, requiredSize);
   }

   public void release() {
      // Passes the buffer obtained from CharArrayPool at construction back through
      // CharArrayPool.a.
      CharArrayPool.a.a(this.buffer);
   }
}
