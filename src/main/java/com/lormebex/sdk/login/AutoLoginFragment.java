/*
 * Shows a translucent loading dialog while an auto-login runs, then reports the outcome to the
 * SDK-wide login listener and closes the host activity. onCreate gets the shared AutoLoginManager
 * and builds the dialog, onCreateDialog hands that dialog to the framework, and onActivityCreated
 * starts the login with the "actionType" argument. The fragment is its own ActionCallback, so
 * exactly one of onActionSucced or onError ends the flow by dismissing itself, notifying
 * GumpSDK.loginStateListener if one is set, and finishing the activity.
 */
package com.lormebex.sdk.login;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.R;
import com.lormebex.sdk.bean.GumpUser;
import com.lormebex.sdk.callback.LoginStateListener;
import com.lormebex.sdk.passport.ActionCallback;
import com.lormebex.sdk.passport.AutoLoginManager;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;
import com.lormebex.sdk.widget.LoadingDialog;

public class AutoLoginFragment extends DialogFragment implements ActionCallback {

  private static final String TAG = "AutoLoginFragment";

  private AutoLoginManager autoLoginManager;

  private LoadingDialog loadingDialog;

  @Override
  public void onActionSucced(int actionType, Object result) {
    // close loading dialog
    this.dismiss();

    // return result
    LoginStateListener listener = GumpSDK.loginStateListener;
    if (listener != null) {
      listener.onLoginSuccess((GumpUser) result);
    }
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The fragment must be created with an arguments Bundle, otherwise getArguments() is null and
    // this throws; a missing "actionType" key reads as 0.
    int type = getArguments().getInt("actionType");
    // The fragment is passed both as the owner of the request and as the callback that receives
    // its result.
    autoLoginManager.autoLogin(this, type, this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // init AutoLoginManager
    autoLoginManager = AutoLoginManager.getInstance(getActivity());

    // init loading dialog
    if (loadingDialog == null) {
      // Built once per instance; the theme makes the loading dialog translucent over the activity.
      loadingDialog = new LoadingDialog(getActivity(), R.style.Theme_Translucent);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (loadingDialog == null) {
      // The dialog has not been properly initialized. This should never happen as its
      // initialization is done in #onCreate().
      setShowsDialog(false);
    }
    // Returning the pre-built dialog means the framework shows the LoadingDialog instead of
    // creating a plain Dialog.
    return loadingDialog;
  }

  @Override
  public void onDestroyView() {
    // For a retained instance, clearing the dismiss message keeps the framework from dismissing
    // the retained dialog when only its view is torn down, for example on rotation.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }

    super.onDestroyView();
  }

  @Override
  public void onError(int code, String message) {
    // close loading dialog
    this.dismiss();

    // return error
    Logger.log(TAG, message);
    String msg = ResourceUtils.getString(getContext(),
        "login_fail");
    // Server codes are remapped for the listener: -7 becomes -2, -6 becomes -3, -4 stays -4, and
    // any other code, say -1 or 5, falls through as -1.
    int errorCode = -1;
    switch (code) {
      case -7:
        errorCode = -2;
        break;
      case -6:
        errorCode = -3;
        break;
      case -4:
        errorCode = -4;
        break;
    }
    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    LoginStateListener listener = GumpSDK.loginStateListener;
    if (listener != null) {
      // The listener gets the mapped code with a fixed message; the server's message only reaches
      // the log.
      listener.onLoginFailed(errorCode,
          "can't process auto-login");
    }
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

}
