/*
 * Ends a Google web login as type 8, reading the token from the address's token parameter.
 */
package com.lormebex.sdk.login;

class GoogleCompleteListener extends WebCompleteListener {

  GoogleCompleteListener(GoogleDialogFragment fragment) {
    super(fragment, 8);
  }
}
