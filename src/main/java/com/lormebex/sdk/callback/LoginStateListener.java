/*
 * Passed to GumpSDK.login or autoLogin, and told the user on success or a code on failure.
 */
package com.lormebex.sdk.callback;

import com.lormebex.sdk.bean.GumpUser;

/**
 * The game's listener for the result of a login.
 */
public interface LoginStateListener {
  void onLoginSuccess(GumpUser user);

  void onLoginFailed(int code, String message);
}
