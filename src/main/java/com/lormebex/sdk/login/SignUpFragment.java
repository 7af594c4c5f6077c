/*
 * Shows the sign-up form and, on submit, posts the name and password as action 5 "signup" with a
 * SignUpCallback. On success, PassportManager saves the returned login before the callback runs.
 */
package com.lormebex.sdk.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lormebex.sdk.R;
import com.lormebex.sdk.passport.PassportManager;
import com.lormebex.sdk.ui.base.BaseFragment;

/**
 * The sign-up screen: submit creates an account with the typed name and password.
 */
public class SignUpFragment extends BaseFragment implements View.OnClickListener {

  private EditText usernameInput;
  private EditText passwordInput;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
    usernameInput = view.findViewById(R.id.username);
    passwordInput = view.findViewById(R.id.password);
    view.findViewById(R.id.submit).setOnClickListener(this);
    return view;
  }

  @Override
  public void onClick(View v) {
    // Unlike the reset screen, no length check or progress dialog comes first, so any typed text
    // is sent and the passport's reply decides the outcome.
    PassportManager.post(getActivity(), 5, "signup", new SignUpCallback(this),
        "username", usernameInput.getText().toString(),
        "password", passwordInput.getText().toString());
  }
}
