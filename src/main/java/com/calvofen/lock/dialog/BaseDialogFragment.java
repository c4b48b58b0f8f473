package com.calvofen.lock.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's own fragment dialogs; they use only what DialogFragment gives.
 */
public class BaseDialogFragment extends DialogFragment {
}
