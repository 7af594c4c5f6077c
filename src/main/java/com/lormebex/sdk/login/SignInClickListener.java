/*
 * Shows a loading dialog that can't be cancelled and posts the typed name and password as action 4
 * "signin". SignInCallback is given both this listener and the dialog.
 */
package com.lormebex.sdk.login;

import android.view.View;

import com.lormebex.sdk.R;
import com.lormebex.sdk.passport.PassportManager;
import com.lormebex.sdk.widget.LoadingDialog;

/**
 * Signs in with the typed name and password while a loading dialog shows.
 */
class SignInClickListener implements View.OnClickListener {

  final SignInFragment fragment;

  SignInClickListener(SignInFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    LoadingDialog loadingDialog = new LoadingDialog(fragment.getActivity(),
        R.style.Theme_Translucent);
    loadingDialog.show();
    // The text is read at click time, so edits made between clicks are sent, and nothing is
    // checked before posting.
    PassportManager.post(fragment.getActivity(), 4, "signin",
        new SignInCallback(this, loadingDialog),
        "username", fragment.usernameInput.getText().toString(),
        "password", fragment.passwordInput.getText().toString());
  }
}
