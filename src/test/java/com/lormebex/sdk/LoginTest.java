/*
 * Drives the login flows end to end under Robolectric, against a passport server started on port
 * 8866 before each test and stopped after it. The listener stores the reported user or failure
 * code in fields that the tests poll. waitFor idles the main looper in steps, because
 * PassportManager answers from a background thread through that looper. Each flow opens
 * LoginActivity as GumpSDK would, types and clicks, then checks toasts, error text and whether the
 * activity finishes.
 */
package com.lormebex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lormebex.sdk.bean.GumpUser;
import com.lormebex.sdk.callback.LoginStateListener;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  HttpServer passport;
  GumpUser user;
  int failCode;
  LoginStateListener listener = new LoginStateListener() {
    public void onLoginSuccess(GumpUser u) { user = u; }
    public void onLoginFailed(int code, String message) { failCode = code; }
  };

  @Before public void start() throws Exception { passport = PassportServer.start(8866); }
  @After public void stop() { passport.stop(0); }

  /**
   * GumpSDK only records the started intent on the Robolectric game activity. The intent is taken
   * back from there and used to build LoginActivity; with auto, it carries the saved login type as
   * actionType.
   */
  LoginActivity open(boolean auto) {
    Activity game = Robolectric.setupActivity(Activity.class);
    if (auto) GumpSDK.autoLogin(game, listener); else GumpSDK.login(game, listener);
    return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls up to 200 times, 20 ms apart, which is about four seconds, then asserts. A flow that
    // never finishes fails instead of hanging.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

  static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    // Idling after the click runs whatever the click posted to the main thread, such as fragment
    // commits.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static boolean toast(String text) { return text.equals(ShadowToast.getTextOfLatestToast()); }

  /**
   * Each sign-up opens a fresh LoginActivity and moves to the sign-up screen, so the username and
   * password ids find that screen's fields.
   */
  LoginActivity signUp(String name, String password) {
    LoginActivity a = open(false);
    click(a, R.id.btn_sign_up);
    type(a, R.id.username, name);
    type(a, R.id.password, password);
    click(a, R.id.submit);
    return a;
  }

  @Test public void signUpReportsNewUserAndTakenNameGoesBack() throws Exception {
    LoginActivity a = signUp("ann", "secret1");
    waitFor(a::isFinishing);
    assertEquals("ann", user.username);
    // A second sign-up with the same name is expected to fail with the failure toast and the
    // sign-in button back, while the activity stays open.
    LoginActivity b = signUp("ann", "secret2");
    waitFor(() -> toast("Login failed") && b.findViewById(R.id.btn_sign_in) != null);
    assertFalse(b.isFinishing());
  }

  @Test public void signInReportsUserOrShowsError() throws Exception {
    waitFor(signUp("bob", "secret1")::isFinishing);
    // Cleared so that the final check sees only the user from this sign-in.
    user = null;
    LoginActivity a = open(false);
    TextView error = a.findViewById(R.id.error_text);
    type(a, R.id.username, "bob");
    type(a, R.id.password, "wrong12");
    click(a, R.id.btn_sign_in);
    // Sign-in errors are expected in the screen's error text, not as a toast.
    waitFor(() -> error.getText().toString().equals("Wrong or invalid password"));
    type(a, R.id.username, "nobody");
    click(a, R.id.btn_sign_in);
    waitFor(() -> error.getText().toString().equals("No such user"));
    type(a, R.id.username, "bob");
    type(a, R.id.password, "secret1");
    click(a, R.id.btn_sign_in);
    waitFor(a::isFinishing);
    assertEquals("bob", user.username);
  }

  @Test public void resetPasswordChangesItOrSendsMail() throws Exception {
    waitFor(signUp("carl", "secret1")::isFinishing);
    LoginActivity a = open(false);
    click(a, R.id.btn_forgot);
    // The reset screen is expected to fill in the name of the last login, which the sign-up above
    // saved.
    assertEquals("carl", ((EditText) a.findViewById(R.id.username)).getText().toString());
    type(a, R.id.new_pwd, "short");
    click(a, R.id.submit);
    // No wait is needed: the length check fails before any request, so the toast is already shown.
    assertTrue(toast("Wrong or invalid password"));
    type(a, R.id.new_pwd, "secret2");
    click(a, R.id.submit);
    // modpwd sends the token saved by the sign-up, and the new password is then checked by signing
    // in with it.
    waitFor(() -> toast("Password changed") && a.findViewById(R.id.btn_sign_in) != null);
    type(a, R.id.username, "carl");
    type(a, R.id.password, "secret2");
    click(a, R.id.btn_sign_in);
    waitFor(a::isFinishing);
    LoginActivity b = open(false);
    click(b, R.id.btn_forgot);
    // The new password field is empty, so this asks for a reset mail for the prefilled name.
    click(b, R.id.submit);
    waitFor(() -> toast("Reset mail sent") && b.findViewById(R.id.btn_sign_in) != null);
    click(b, R.id.btn_forgot);
    type(b, R.id.username, "nobody");
    click(b, R.id.submit);
    waitFor(() -> toast("No such user"));
    // After a failed reset, the screen is expected to stay, with its new password field still
    // present.
    assertNotNull(b.findViewById(R.id.new_pwd));
  }

  @Test public void autoLoginUsesTheSavedToken() throws Exception {
    LoginActivity a = open(true);
    // With nothing saved yet, the listener is expected to get code -2, with a failure toast and a
    // closed activity.
    waitFor(() -> failCode == -2 && a.isFinishing() && toast("Login failed"));
    waitFor(signUp("dan", "secret1")::isFinishing);
    user = null;
    LoginActivity b = open(true);
    waitFor(b::isFinishing);
    assertEquals("dan", user.username);
    // With the server stopped, the request can't connect, so PassportManager reports -4.
    stop();
    open(true);
    waitFor(() -> failCode == -4);
    // A fresh server is started, and the token saved in the earlier session is then expected to
    // fail with -3.
    start();
    open(true);
    waitFor(() -> failCode == -3);
  }

  WebView webLogin(LoginActivity a, int button, int type) {
    click(a, button);
    // The WebView is the first child of the latest dialog's content view, because WebDialog sets
    // it as the dialog's content.
    WebView web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    // The expected address shows passport_url resolving to the local server on port 8866.
    assertEquals("http://127.0.0.1:8866/oauth?type=" + type, shadowOf(web).getLastLoadedUrl());
    return web;
  }

  @Test public void webLoginsReportUserOfTheirTypeOrFail() throws Exception {
    LoginActivity failed = open(false);
    WebView page = webLogin(failed, R.id.btn_facebook, 5);
    // The client's error callback is called directly, as the WebView would call it on a failed
    // load.
    shadowOf(page).getWebViewClient().onReceivedError(page, -2, "no host", "");
    waitFor(() -> toast("Login failed") && !ShadowDialog.getLatestDialog().isShowing());
    // A failed web login must leave the sign-in screen shown and the activity open.
    assertTrue(failed.findViewById(R.id.btn_sign_in).isShown() && !failed.isFinishing());
    int[][] buttons = {{R.id.btn_facebook, 5}, {R.id.btn_google, 8}, {R.id.btn_line, 10}};
    for (int[] button : buttons) {
      LoginActivity a = open(false);
      WebView web = webLogin(a, button[0], button[1]);
      HttpURLConnection oauth = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
      oauth.setInstanceFollowRedirects(false);
      shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, oauth.getHeaderField("Location"));
      waitFor(a::isFinishing);
      // The reported type must match the button's type, which WebCompleteListener saved and
      // AutoLoginManager checked.
      assertEquals(button[1], user.loginType);
    }
  }
}
