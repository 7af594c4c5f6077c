/*
 * Inflates the sign-in layout and keeps its fields package-visible for the listeners. Sign-in goes
 * to SignInClickListener; sign-up and forgot replace this screen in login_root; the three web
 * buttons open a web login dialog.
 */
package com.lormebex.sdk.login;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lormebex.sdk.R;
import com.lormebex.sdk.ui.base.BaseFragment;

/**
 * The sign-in screen, from which sign-up, password reset and the web logins open.
 */
public class SignInFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Package-private so that SignInClickListener and other classes in this package read these
   * fields directly.
   */
  EditText usernameInput;
  EditText passwordInput;
  TextView errorText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
    usernameInput = view.findViewById(R.id.username);
    passwordInput = view.findViewById(R.id.password);
    errorText = view.findViewById(R.id.error_text);
    view.findViewById(R.id.btn_sign_in).setOnClickListener(new SignInClickListener(this));
    // These five buttons share onClick, which tells them apart by view id.
    for (int id : new int[] {R.id.btn_sign_up, R.id.btn_forgot, R.id.btn_facebook,
        R.id.btn_google, R.id.btn_line}) {
      view.findViewById(id).setOnClickListener(this);
    }
    return view;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_sign_up) {
      // Sign-up is put on the back stack, so Back returns from it to this screen.
      getFragmentManager().beginTransaction().replace(R.id.login_root, new SignUpFragment())
          .addToBackStack(null).commit();
    } else if (id == R.id.btn_forgot) {
      // Unlike sign-up, the reset screen replaces sign-in without a back-stack entry, so Back from
      // it does not return here.
      getFragmentManager().beginTransaction()
          .replace(R.id.login_root, new ResetPasswordFragment()).commit();
    } else {
      // Any id other than sign-up, forgot, facebook or google falls to Line. Only the five buttons
      // bound above reach here, so that id is btn_line.
      DialogFragment dialog = id == R.id.btn_facebook ? new FacebookDialogFragment()
          : id == R.id.btn_google ? new GoogleDialogFragment() : new LineDialogFragment();
      dialog.show(getFragmentManager(), "webLogin");
    }
  }
}
