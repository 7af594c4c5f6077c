/*
 * Handles a page error in the Facebook web dialog. It logs the description, shows the login_fail
 * string as a short toast and dismisses the dialog, leaving the screen beneath as it was.
 */
package com.lormebex.sdk.login;

import android.widget.Toast;

import com.lormebex.sdk.passport.WebDialog;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;

/**
 * Closes the Facebook dialog on a page error and says that the login failed.
 */
class FacebookErrorListener implements WebDialog.ErrorListener {

  final FacebookDialogFragment fragment;

  FacebookErrorListener(FacebookDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(String description) {
    Logger.log("FacebookDialogFragment", description);
    Toast.makeText(fragment.getActivity(), ResourceUtils.getString(fragment.getActivity(),
        "login_fail"), Toast.LENGTH_SHORT).show();
    fragment.dismiss();
  }
}
