/*
 * Starts LoginActivity from the game's activity and keeps the listener in a static field, where
 * the login screens can reach it. autoLogin also adds the saved login type as "actionType", which
 * makes the activity show only the auto-login.
 */
package com.lormebex.sdk;

import android.app.Activity;
import android.content.Intent;

import com.lormebex.sdk.callback.LoginStateListener;

/**
 * The game's entry: shows the login screens and reports the result to the listener.
 */
public class GumpSDK {
  /**
   * Each call replaces it, so only the listener of the latest login call is told.
   */
  public static LoginStateListener loginStateListener;

  public static void login(Activity activity, LoginStateListener listener) {
    loginStateListener = listener;
    activity.startActivity(new Intent(activity, LoginActivity.class));
  }

  public static void autoLogin(Activity activity, LoginStateListener listener) {
    loginStateListener = listener;
    activity.startActivity(new Intent(activity, LoginActivity.class)
        .putExtra("actionType", GumpPreference.getInstance(activity).getLoginType()));
  }
}
