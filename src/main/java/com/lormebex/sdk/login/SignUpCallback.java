/*
 * Receives the result of a sign-up request for a SignUpFragment. On success it passes the new user
 * to GumpSDK.loginStateListener, if set, and finishes the activity. On an error it logs the
 * message, shows a toast for the code and goes back to the previous fragment when the back stack
 * has one.
 */
package com.lormebex.sdk.login;

import android.widget.Toast;

import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.bean.GumpUser;
import com.lormebex.sdk.callback.LoginStateListener;
import com.lormebex.sdk.passport.ActionCallback;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;

class SignUpCallback implements ActionCallback {

  final SignUpFragment fragment;

  SignUpCallback(SignUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onActionSucced(int actionType, Object result) {
    LoginStateListener listener = GumpSDK.loginStateListener;
    if (listener != null) {
      // result must be a GumpUser, or the cast throws and the activity is not finished.
      listener.onLoginSuccess((GumpUser) result);
    }
    fragment.getActivity().finish();
  }

  @Override
  public void onError(int code, String message) {
    Logger.log("SignUpFragment", message);
    // Codes other than -1, -2 and -3 keep this empty string, so the toast is shown with no text.
    String msg = "";
    switch (code) {
      case -2:
        msg = ResourceUtils.getString(fragment.getActivity(),
            "illegal_pwd_invalid");
        break;
      case -3:
        msg = ResourceUtils.getString(fragment.getActivity(),
            "illegal_user_not_exist");
        break;
      case -1:
        msg = ResourceUtils.getString(fragment.getActivity(),
            "login_fail");
        break;
    }
    Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();

    // back to the previous fragment
    if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
      fragment.getFragmentManager().popBackStack();
    }
  }
}
