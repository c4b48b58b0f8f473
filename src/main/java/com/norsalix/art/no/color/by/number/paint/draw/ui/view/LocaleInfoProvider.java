/*
 * Reports the JVM default locale's language code and the default time zone ID. Both are read on
 * every call, so later changes to the defaults show up.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Locale;
import java.util.TimeZone;

public final class LocaleInfoProvider implements DeviceInfo {
    @Override // com.norsalix.art.no.color.by.number.paint.draw.ui.view.DeviceInfo
    public String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        return language;
    }

    @Override // com.norsalix.art.no.color.by.number.paint.draw.ui.view.DeviceInfo
    public String getTimeZoneId() {
        String id = TimeZone.getDefault().getID();
        return id;
    }
}
