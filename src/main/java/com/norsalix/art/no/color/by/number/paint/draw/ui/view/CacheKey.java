package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Key that can be written into a message digest.
 */
public interface CacheKey {

  Charset CHARSET = Charset.forName("UTF-8");

  /**
   * update digest.
   *
   * @param messageDigest The NonNull<MessageDigest>.
   */
   void updateDigest(@NonNull MessageDigest messageDigest);

  @Override
   boolean equals(Object o);

  @Override
   int hashCode();
}
