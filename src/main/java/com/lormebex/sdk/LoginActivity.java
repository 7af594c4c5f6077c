/*
 * Chooses the first screen from the starting intent. With an "actionType" extra it shows the
 * auto-login dialog and passes all extras to it; otherwise it adds the sign-in screen to the
 * login_root container.
 */
package com.lormebex.sdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lormebex.sdk.login.AutoLoginFragment;
import com.lormebex.sdk.login.SignInFragment;

/**
 * Hosts the login screens, or only the auto-login's loading dialog when "actionType" is given.
 */
public class LoginActivity extends FragmentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // On re-creation the fragment manager restores the fragments already shown, so adding one
    // again would stack a second screen.
    if (savedInstanceState != null) {
      return;
    }
    if (getIntent().hasExtra("actionType")) {
      AutoLoginFragment fragment = new AutoLoginFragment();
      fragment.setArguments(getIntent().getExtras());
      fragment.show(getSupportFragmentManager(), "autoLogin");
    } else {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.login_root, new SignInFragment()).commit();
    }
  }
}
