/*
 * Holds one shared ByteDecoder under four field names that all point to the same instance; decode
 * simply delegates.
 */
package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;

public final class StringDecoder {
   public static final ByteDecoder decoder = new ByteDecoder();
   public static final ByteDecoder DECODER = decoder, DEFAULT = decoder, Companion = decoder;

   public static String decode(byte[] data, byte[] key) {
      return decoder.decode(data, key);
   }
}
