/*
 * Screen for changing a password or requesting a reset mail, inflated from fragment_mod_password.
 * onCreateView looks up the username, new-password, submit and back views, and onActivityCreated
 * then pre-fills the username and attaches the back and submit listeners. Those listeners receive
 * this fragment. The fragment is also the ActionCallback for the request, so results arrive in
 * onActionSucced or onError, which first close progressDialog if it is showing. On success the
 * fragment leaves the screen. On a known error it shows a toast and stays.
 */
package com.lormebex.sdk.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lormebex.sdk.GumpPreference;
import com.lormebex.sdk.R;
import com.lormebex.sdk.passport.ActionCallback;
import com.lormebex.sdk.ui.base.BaseFragment;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;

public class ResetPasswordFragment extends BaseFragment implements ActionCallback {
  private static final String TAG = "ResetPassword";

  // view components
  EditText usernameInput;
  EditText newPasswordInput;
  private Button submitButton;
  private Button backButton;
  ProgressDialog progressDialog;

  /**
   * When true, success pops the back stack; when false, the login_root container is replaced with
   * a new SignInFragment.
   */
  public boolean popOnSuccess = false;

  @Override
  public void onActionSucced(int actionType, Object result) {
    // progressDialog is never assigned in this class, so it may be null here; the check covers
    // both null and a dialog already closed.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    // Action 1 reports a changed password and action 2 a sent reset mail; any other type shows no
    // toast but still leaves the screen.
    switch (actionType) {
      case 1:
        Toast.makeText(getContext(),
            ResourceUtils.getString(getContext(),
            "mod_pwd_success"), Toast.LENGTH_SHORT).show();
        break;
      case 2:
        Toast.makeText(getContext(),
            ResourceUtils.getString(getContext(),
            "mail_sent_success"), Toast.LENGTH_SHORT).show();
        break;
    }
    if (popOnSuccess) {
      // Popping assumes this fragment was added with addToBackStack; otherwise nothing is removed.
      getFragmentManager().popBackStack();
    } else {
      // replace with sign in layout
      getFragmentManager().beginTransaction()
          .replace(ResourceUtils.getId(getActivity(), "login_root"),
              new SignInFragment())
          .commit();
    }
  }

  @Override
  public void onError(int code, String message) {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    Logger.log(TAG, message);
    String msg;
    // Only -1, -2, -3 and -4 produce a toast; any other code is only logged and the screen stays
    // unchanged.
    switch (code) {
      case -3:
        msg = ResourceUtils.getString(getContext(),
            "illegal_user_not_exist");
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        return;
      case -2:
        msg = ResourceUtils.getString(getContext(),
            "illegal_pwd_invalid");
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        return;
      case -1:
      case -4:
        msg = ResourceUtils.getString(getContext(),
            "cant_change_unknown");
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        return;
    }
  }

  /**
   * Inclusive bounds: "abc12" (5 chars) fails, "abc123" (6) passes, and 21 chars fail. A null
   * string throws.
   */
  final boolean isValidPassword(String s) {
    return s.length() >= 6 && s.length() <= 20;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // load modify password layout
    View view = inflater.inflate(R.layout.fragment_mod_password, container, false);
    // load views
    usernameInput = view.findViewById(ResourceUtils
        .getId(getActivity(), "username"));
    newPasswordInput = view.findViewById(ResourceUtils
        .getId(getActivity(), "new_pwd"));
    submitButton = view.findViewById(ResourceUtils
        .getId(getActivity(), "submit"));
    backButton = view.findViewById(ResourceUtils
        .getId(getActivity(), "btn_back"));

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // auto-fill the username
    int loginType = GumpPreference.getInstance(getActivity()).getLoginType();
    // Only login type 1 pre-fills the field with the stored username; for other types the input
    // stays empty.
    if (loginType == 1) {
      String username = GumpPreference.getInstance(
          getActivity()).getUsername();
      usernameInput.setText(username);
    }

    // Wired here rather than in onCreateView, so these buttons respond only once onActivityCreated
    // has run.
    backButton.setOnClickListener(new ResetPasswordBackListener(this));

    // setup submit button listener
    submitButton.setOnClickListener(new ResetPasswordSubmitListener(this));

  }
}
