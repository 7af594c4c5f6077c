/*
 * Reads the name and the new password from the reset screen, and checks the password length only
 * when a password is typed. It then shows a progress dialog and posts through PassportManager with
 * the fragment as the callback, so the fragment gets the answer on the main thread.
 */
package com.lormebex.sdk.login;

import android.app.ProgressDialog;
import android.view.View;

import com.lormebex.sdk.GumpPreference;
import com.lormebex.sdk.passport.PassportManager;

/**
 * With no new password, asks for a reset mail (action 2); else changes the password with the saved
 * token (action 1).
 */
class ResetPasswordSubmitListener implements View.OnClickListener {

  final ResetPasswordFragment fragment;

  ResetPasswordSubmitListener(ResetPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    String username = fragment.usernameInput.getText().toString();
    String password = fragment.newPasswordInput.getText().toString();
    // An empty field is not an error, because it selects the mail request. Only a typed password
    // must pass isValidPassword, and a failure returns before any dialog or request.
    if (!password.isEmpty() && !fragment.isValidPassword(password)) {
      fragment.onError(-2, "password must have 6 to 20 characters");
      return;
    }
    // Kept on the fragment, where the code handling the answer can reach it.
    fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, null);
    if (password.isEmpty()) {
      PassportManager.post(fragment.getActivity(), 2, "resetmail", fragment,
          "username", username);
    } else {
      // The token is the one saved by the last login and may be null; PassportManager then sends
      // an empty value for it.
      PassportManager.post(fragment.getActivity(), 1, "modpwd", fragment,
          "username", username, "password", password,
          "token", GumpPreference.getInstance(fragment.getActivity()).getToken());
    }
  }
}
