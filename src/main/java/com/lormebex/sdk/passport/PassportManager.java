/*
 * Sends every passport request: callers give an action name and a flat list of form pairs, and the
 * answer comes back through ActionCallback. Each call runs on a new thread, and the reply is
 * parsed there. All callback calls and the preference save happen on the main looper, so callbacks
 * may touch views.
 */
package com.lormebex.sdk.passport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lormebex.sdk.GumpPreference;
import com.lormebex.sdk.bean.GumpUser;
import com.lormebex.sdk.util.ResourceUtils;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Posts actions to the passport at the passport_url resource.
 */
public class PassportManager {

  /**
   * Posts the form (name, value, name, value, ...) to passport_url/action on a background thread
   * and answers the callback on the main thread. A reply with a uid gives a GumpUser, which is
   * saved as the login; no reply gives code -4.
   */
  public static void post(final Context context, final int actionType, String action,
      final ActionCallback callback, final String... form) {
    // The base address is read by resource name on each call. A missing passport_url throws on the
    // caller's thread before any thread starts.
    final String url = ResourceUtils.getString(context, "passport_url") + "/" + action;
    final Handler main = new Handler(Looper.getMainLooper());
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Stays -4 when the exception comes before the reply's code is read, such as a refused
        // connection.
        int code = -4;
        String message;
        GumpUser user = null;
        try {
          StringBuilder body = new StringBuilder();
          // Pairs are read two at a time, and an odd last name is dropped. Example:
          // ("username","ann","password",null) gives username=ann&password=.
          for (int i = 0; i + 1 < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                .append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
          }
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          // setDoOutput makes HttpURLConnection send the request as a POST with this body.
          connection.setDoOutput(true);
          OutputStream out = connection.getOutputStream();
          out.write(body.toString().getBytes("UTF-8"));
          out.close();
          JSONObject reply = new JSONObject(
              new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
          // Error codes arrive in the JSON. An HTTP error status makes getInputStream throw
          // instead, which gives -4.
          code = reply.getInt("code");
          message = reply.optString("message");
          // Only code 0 with a uid builds a user; a code 0 reply without a uid gives a null
          // result.
          if (code == 0 && reply.has("uid")) {
            user = new GumpUser(reply.getLong("uid"), reply.optString("username"),
                reply.getString("token"), reply.getInt("type"));
          }
        } catch (Exception e) {
          message = e.toString();
        }
        // Copied into finals because the main-thread runnable can only capture effectively final
        // locals.
        final int resultCode = code;
        final String resultMessage = message;
        final GumpUser result = user;
        main.post(new Runnable() {
          @Override
          public void run() {
            if (resultCode != 0) {
              callback.onError(resultCode, resultMessage);
              return;
            }
            if (result != null) {
              // Saved before the callback runs, so the callback already sees the new token.
              GumpPreference.getInstance(context)
                  .save(result.loginType, result.username, result.token);
            }
            // actionType is passed back so that one callback can serve several actions.
            callback.onActionSucced(actionType, result);
          }
        });
      }
    }).start();
  }
}
