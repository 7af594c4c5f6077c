/*
 * Base for the three web logins; each subclass fixes the login type and may override getToken.
 * onComplete saves that type with a null username and the token. It then shows AutoLoginFragment
 * with "actionType" set to the same type, so that AutoLoginManager finds a matching saved login.
 */
package com.lormebex.sdk.login;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lormebex.sdk.GumpPreference;
import com.lormebex.sdk.passport.WebDialog;

/**
 * Ends a web login: saves its type and the token of the gumpsdk://login address, closes the dialog
 * and lets an AutoLoginFragment sign in with them.
 */
class WebCompleteListener implements WebDialog.CompleteListener {

  final DialogFragment fragment;
  final int type;

  WebCompleteListener(DialogFragment fragment, int type) {
    this.fragment = fragment;
    this.type = type;
  }

  /**
   * The default lookup takes the token query parameter, or null if the address has none.
   */
  String getToken(String url) {
    return Uri.parse(url).getQueryParameter("token");
  }

  @Override
  public void onComplete(String url) {
    GumpPreference.getInstance(fragment.getActivity()).save(type, null, getToken(url));
    Bundle arguments = new Bundle();
    arguments.putInt("actionType", type);
    AutoLoginFragment autoLogin = new AutoLoginFragment();
    autoLogin.setArguments(arguments);
    // Done before dismiss, so the web dialog's fragment manager is read while the dialog is still
    // attached.
    autoLogin.show(fragment.getFragmentManager(), "autoLogin");
    fragment.dismiss();
  }
}
