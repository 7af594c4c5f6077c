/*
 * Checks that the saved login has the requested type and a token, then posts both as action 3
 * "autologin". A failed check answers -7 at once, on the caller's thread, without any request.
 */
package com.lormebex.sdk.passport;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lormebex.sdk.GumpPreference;

/**
 * Signs in again with the saved token. Its codes: -7 no saved login of that type, -6 token
 * refused, -4 no reply.
 */
public class AutoLoginManager {
  private final Context context;

  private AutoLoginManager(Context context) {
    this.context = context;
  }

  public static AutoLoginManager getInstance(Context context) {
    return new AutoLoginManager(context);
  }

  public void autoLogin(Fragment fragment, int type, ActionCallback callback) {
    GumpPreference preference = GumpPreference.getInstance(context);
    String token = preference.getToken();
    // Example: after a type 5 web login, asking for type 8 fails here even though a token is
    // saved.
    if (preference.getLoginType() != type || TextUtils.isEmpty(token)) {
      callback.onError(-7, "no saved login of type " + type);
      return;
    }
    PassportManager.post(fragment.getActivity(), 3, "autologin", callback,
        "type", String.valueOf(type), "token", token);
  }
}
