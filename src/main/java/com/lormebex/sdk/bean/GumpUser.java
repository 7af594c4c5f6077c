/*
 * Holds the uid, username, token and login type that PassportManager reads from a successful
 * reply. All fields are final.
 */
package com.lormebex.sdk.bean;

/**
 * A signed-in user as the passport reports it.
 */
public class GumpUser {
  public final long uid;
  public final String username;
  public final String token;
  public final int loginType;

  public GumpUser(long uid, String username, String token, int loginType) {
    this.uid = uid;
    this.username = username;
    this.token = token;
    this.loginType = loginType;
  }
}
