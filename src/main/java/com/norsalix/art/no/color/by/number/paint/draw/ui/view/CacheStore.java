/*
 * Contract for a store that checks and times entries by key and holds a token.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface CacheStore {

  boolean isValid(CacheKey cacheKey);

  void clear();

  String getId();

  void setToken(String t);

  String getToken();

  long getTime(CacheKey cacheKey);

  String getValue();

}
