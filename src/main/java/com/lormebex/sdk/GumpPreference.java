/*
 * Keeps the last login in the private "gump_sdk" preferences. save writes the type, username and
 * token in one edit, and the getters read them back, giving 0 or null when nothing was saved.
 */
package com.lormebex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login: its type, username and token.
 */
public class GumpPreference {
  private final SharedPreferences preferences;

  private GumpPreference(Context context) {
    preferences = context.getSharedPreferences("gump_sdk", Context.MODE_PRIVATE);
  }

  /**
   * Each call makes a new wrapper, but all of them read the same preferences file, so a save
   * through one is seen by the others.
   */
  public static GumpPreference getInstance(Context context) {
    return new GumpPreference(context);
  }

  public int getLoginType() {
    return preferences.getInt("type", 0);
  }

  public String getUsername() {
    return preferences.getString("username", null);
  }

  public String getToken() {
    return preferences.getString("token", null);
  }

  public void save(int type, String username, String token) {
    // apply updates memory at once and writes to disk in the background, so a getter called right
    // after already sees the new values.
    preferences.edit().putInt("type", type).putString("username", username)
        .putString("token", token).apply();
  }
}
