package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.internal.firebase_auth_api.zzaha;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides recaptcha tokens, looking up pending tasks per tenant key.
 */
public final class RecaptchaTokenProvider {
  public final AuthSettings settings;
  public final FirebaseAuth firebaseAuth;
  public final TokenStore tokenStore;
  public final Map cachedTasks;

  @Nullable public zzaha recaptchaClient;

  public static void setClient(RecaptchaTokenProvider recaptchaTokenProvider, zzaha client) {
    recaptchaTokenProvider.recaptchaClient = client;
  }

  public RecaptchaTokenProvider(AuthSettings settings, FirebaseAuth auth) {
    DefaultTokenStore defaultTokenStore = new DefaultTokenStore();
    this.cachedTasks = new HashMap<>();
    this.settings = settings;
    this.firebaseAuth = auth;
    this.tokenStore = defaultTokenStore;
  }

  public final boolean isClientReady() {
    zzaha client = this.recaptchaClient;
    return client != null && client.zzc();
  }

  /** Maps an empty key to the single-tenant key {@code "*"}. */
  public static String normalizeKey(@Nullable String key) {
    return zzac.zzd(key) ? "*" : key;
  }

  public static void ensureInitialized() throws RecaptchaInitException {}

  /**
   * Retrieves a Task corresponding to a recaptcha result token.
   *
   * @param tenantId The tenant key (or null for single-tenant)
   * @param forceRefresh Whether to force a refresh or reuse the cached value, if any.
   * @param action The recaptcha action which caused us to ask for this token.
   * @return A task capable of providing the requested token.
   */
  public final Task getRecaptchaToken(
      @Nullable String tenantId, Boolean forceRefresh, RecaptchaAction action) {
    try {
      ensureInitialized();
    } catch (RecaptchaInitException e) {
      return Tasks.forException(e);
    }

    // Check for any existing attempt.
    tenantId = normalizeKey(tenantId);
    @SuppressWarnings("rawtypes")
    Task existingTask = getCachedToken(tenantId);

    Task recaptchaTokenTask =
        !forceRefresh && existingTask != null
            ? existingTask
            : requestToken(tenantId, forceRefresh);

    return recaptchaTokenTask.continueWithTask(new RecaptchaTaskContinuation(this, action));
  }

  /**
   * Requests a recaptcha result token.
   *
   * @param tenantId The tenant key (or null for single-tenant)
   * @param forceRefresh Whether to force a refresh or reuse the cached value, if any.
   * @return A task capable of providing the requested token.
   */
  public final Task requestToken(@Nullable String tenantId, Boolean forceRefresh) {
    try {
      ensureInitialized();
    } catch (RecaptchaInitException e) {
      return Tasks.forException(e);
    }

    tenantId = normalizeKey(tenantId);

    // Check for any existing attempt.
    @SuppressWarnings({"rawtypes", "unchecked"})
    Task recaptchaTokenTask = !forceRefresh ? getCachedToken(tenantId) : null;
    if (recaptchaTokenTask == null) {
      recaptchaTokenTask =
          firebaseAuth.A("RECAPTCHA_ENTERPRISE")
              .continueWithTask(new RecaptchaClientContinuation(this, tenantId));
    }
    return recaptchaTokenTask;
  }

  /** Gets the cached task for the requested tenant, if any. */
  @SuppressWarnings("rawtypes")
  @Nullable
  public final Task getCachedToken(String tenantId) {
    return (Task) this.cachedTasks.get(tenantId);
  }
}
