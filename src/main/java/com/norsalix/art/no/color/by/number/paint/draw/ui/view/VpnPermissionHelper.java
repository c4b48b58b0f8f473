/*
 * Serves the VPN binding permission in a permission flow by checking VPN consent through
 * VpnService.prepare and building the intent that requests it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = 14)
public class VpnPermissionHelper implements DeepLinkHandler {

  /**
   * Returns the system intent that asks the user to allow a VPN connection, or the
   * settings intent when that one can't be used.
   */
  public static Intent prepareIntent(@NonNull Context context) {
    Intent intent = VpnService.prepare(context);
    // When PermissionUtils judges the VPN prompt unusable, the intent from SettingsIntents is
    // returned instead.
    if (!PermissionUtils.isIntentAvailable(context, intent)) {
      intent = SettingsIntents.getSettingsIntent(context);
    }
    return intent;
  }

  @Override
  public boolean canHandle(@NonNull Context context, @NonNull String permission) {
    // For the VPN permission this reports whether consent is already held; any other permission
    // yields true.
    if (PermissionUtils.equalsPermission(permission, "android.permission.BIND_VPN_SERVICE")) {
      return isVpnPrepared(context);
    }
    return true;
  }

  @Override
  public boolean canHandleFromActivity(@NonNull Activity activity, @NonNull String permission) {
    // Activity-based handling is never offered for any permission.
    return false;
  }

  @Override
  public Intent createIntent(@NonNull Context context, @NonNull String permission) {
    if (PermissionUtils.equalsPermission(permission, "android.permission.BIND_VPN_SERVICE")) {
      return prepareIntent(context);
    }
    // Permissions other than the VPN one get the intent from SettingsIntents.
    return SettingsIntents.getSettingsIntent(context);
  }

  public static boolean isVpnPrepared(@NonNull Context context) {
    // VpnService.prepare returns null once the app already holds VPN consent.
    return VpnService.prepare(context) == null;
  }
}
