package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface DeviceInfo {
  /**
   * Time zone id of the device.
   */
  String getTimeZoneId();

  /**
   * Language code.
   */
  String getLanguage();
}
