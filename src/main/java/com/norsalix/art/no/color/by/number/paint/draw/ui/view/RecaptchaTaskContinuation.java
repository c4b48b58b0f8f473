package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

/**
* Runs the reCAPTCHA action once the client task has succeeded.
* A failure to fetch the reCAPTCHA config gives an empty token; other failures are passed on.
*/
public final class RecaptchaTaskContinuation implements Continuation<RecaptchaTasksClient, Task<String>> {

    public final RecaptchaAction action;

    /**
     * @param tokenProvider The provider that created this continuation
     * @param action        The action to be performed
     */
    public RecaptchaTaskContinuation(RecaptchaTokenProvider tokenProvider, RecaptchaAction action) {
        this.action = action;
    }

    @Override
    public Task<String> then(@NonNull Task<RecaptchaTasksClient> recaptchaTasksClientTask) throws Exception {
        if (recaptchaTasksClientTask.isSuccessful()) {
            return recaptchaTasksClientTask.getResult().executeTask(action);
        } else {
            Exception e = Preconditions.checkNotNull(recaptchaTasksClientTask.getException());

            if (e instanceof RecaptchaConfigException) {
                if (Log.isLoggable("RecaptchaHandler", 4)) {
                    // The message is built but not logged.
                    "Ignoring error related to fetching recaptcha config - ".concat(
                            String.valueOf(e.getMessage()));
                }
                return Tasks.forResult("");
            } else {
                return Tasks.forException(e);
            }
        }
    }
}
