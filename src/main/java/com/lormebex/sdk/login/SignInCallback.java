/*
 * Receives the result of a sign-in request started from SignInClickListener, whose fragment it
 * reaches through the listener's fragment field. Either way it first closes the shared loading
 * dialog. On success it passes the user to GumpSDK.loginStateListener, if one is set, and finishes
 * the activity. On an error it writes a matching message into the sign-in fragment's errorText.
 */
package com.lormebex.sdk.login;

import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.bean.GumpUser;
import com.lormebex.sdk.callback.LoginStateListener;
import com.lormebex.sdk.passport.ActionCallback;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;
import com.lormebex.sdk.widget.LoadingDialog;

class SignInCallback implements ActionCallback {

  /**
   * These references tie the callback to the screen that started the request and to the dialog
   * shown while it runs.
   */
  final SignInClickListener signInListener;
  final LoadingDialog loadingDialog;

  SignInCallback(SignInClickListener signInListener, LoadingDialog loadingDialog) {
    this.signInListener = signInListener;
    this.loadingDialog = loadingDialog;
  }
  @Override
  public void onActionSucced(int actionType, Object result) {
    loadingDialog.dismiss();
    LoginStateListener listener = GumpSDK.loginStateListener;
    if (listener != null) {
      // result must be a GumpUser, or the cast throws before the activity is finished.
      listener.onLoginSuccess((GumpUser) result);
    }
    //close activity
    signInListener.fragment.getActivity().finish();
  }

  @Override
  public void onError(int code, String message) {
    loadingDialog.dismiss();
    Logger.log("SignInFragment", message);

    // handle different error
    switch (code) {
      case -2:
        signInListener.fragment.errorText.setText(ResourceUtils.getString(signInListener.fragment.getActivity(),
            "illegal_pwd_invalid"));
        break;
      case -3:
        signInListener.fragment.errorText.setText(ResourceUtils.getString(signInListener.fragment.getActivity(),
            "illegal_user_not_exist"));
        break;
      case -1:
        signInListener.fragment.errorText.setText(ResourceUtils.getString(signInListener.fragment.getActivity(),
            "login_fail"));
        break;
    }
  }
}
