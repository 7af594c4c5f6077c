/*
 * Hosts a WebDialog for the LINE login flow, built with login type 10 and a complete listener that
 * receives this fragment. A dialog set through setDialog before onCreate is kept instead.
 * onCreateDialog returns the held dialog, and a configuration change resizes it when it is a
 * WebDialog.
 */
package com.lormebex.sdk.login;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.lormebex.sdk.passport.WebDialog;

public class LineDialogFragment extends DialogFragment {

  private static final String TAG = "LineDialogFragment";
  private Dialog dialog;

  public void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (dialog instanceof WebDialog) {
      ((WebDialog) dialog).resize();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentActivity parent = getActivity();

    // Only built when setDialog has not supplied one; like the Google flow it has no error
    // listener.
    if (dialog == null) {
      // 10: line login type
      dialog = new WebDialog.Builder(parent)
          .setCompleteListener(new LineCompleteListener(this)).create(10);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Turning off showsDialog keeps the framework from trying to show a null dialog.
    if (dialog == null) {
      setShowsDialog(false);
    }
    return dialog;
  }

  @Override
  public void onDestroyView() {
    // Keeps a retained dialog alive when only the view is torn down, for example on rotation.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }

    super.onDestroyView();
  }
}
