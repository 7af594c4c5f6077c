/*
 * Reuses the fragment's success handler, passing action 0, which neither reset request uses, and a
 * null result.
 */
package com.lormebex.sdk.login;

import android.view.View;

/**
 * Goes back to the sign-in screen the way a success does, with no toast.
 */
class ResetPasswordBackListener implements View.OnClickListener {

  final ResetPasswordFragment fragment;

  ResetPasswordBackListener(ResetPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.onActionSucced(0, null);
  }
}
