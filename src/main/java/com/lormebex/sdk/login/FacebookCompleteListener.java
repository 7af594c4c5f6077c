/*
 * Ends a Facebook web login as type 5. The token comes from the fragment's parseUrl result instead
 * of the query parameter.
 */
package com.lormebex.sdk.login;

class FacebookCompleteListener extends WebCompleteListener {

  FacebookCompleteListener(FacebookDialogFragment fragment) {
    super(fragment, 5);
  }

  @Override
  String getToken(String url) {
    return ((FacebookDialogFragment) fragment).parseUrl(url).getString("token");
  }
}
