/*
 * Builds a ts0 from a token string and the claim map that ja4.b parses from it. If parsing throws
 * zzzr, the error is logged and an empty map is used, so a result is still returned.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth_api.zzzr;

import java.util.HashMap;
import java.util.Map;

public final class TokenResultFactory {
    public static final Logger LOGGER = new Logger("GetTokenResultFactory");

    public static ts0 parseTokenResult(String str) {
        Map map;
        try {
            map = ja4.b(str);
        } catch (zzzr e) {
            LOGGER.e("Error parsing token claims", e, new Object[0]);
            map = new HashMap();
        }
        return new ts0(str, map);
    }
}
