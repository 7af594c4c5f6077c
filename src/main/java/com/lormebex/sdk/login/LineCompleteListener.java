/*
 * Ends a Line web login as type 10, using the default token lookup.
 */
package com.lormebex.sdk.login;

class LineCompleteListener extends WebCompleteListener {

  LineCompleteListener(LineDialogFragment fragment) {
    super(fragment, 10);
  }
}
