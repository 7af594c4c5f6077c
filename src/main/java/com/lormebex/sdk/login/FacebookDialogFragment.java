/*
 * Hosts a WebDialog for the Facebook login flow, built with login type 5 and with complete and
 * error listeners that receive this fragment. A dialog set through setDialog before onCreate is
 * used instead of a newly built one, and onCreateDialog returns whichever dialog is held.
 * Configuration changes resize the WebDialog. parseUrl and parseUrlParams turn a redirect URL into
 * a Bundle of decoded query and fragment parameters.
 */
package com.lormebex.sdk.login;

import android.app.Dialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lormebex.sdk.passport.WebDialog;
import com.lormebex.sdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FacebookDialogFragment extends DialogFragment {
  private static final String TAG = "FacebookDialogFragment";
  
  private static final int
      REQUEST_CODE = 4201;
  
  private Dialog dialog;

  public void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Splits on '&' and then '='. For example "a=1&b" gives a="1" and b=""; a piece such as "a=1=2"
   * splits into three parts and is not stored. A null or empty query returns an empty Bundle.
   */
  public Bundle parseUrlParams(String query) {
    Bundle params = new Bundle();
    if (!TextUtils.isEmpty(query)) {
      String array[] = query.split("&");
      for (String parameter : array) {
        String v[] = parameter.split("=");
        try {
          if (v.length == 2) {
            params.putString(URLDecoder.decode(v[0], "UTF-8"),
                URLDecoder.decode(v[1], "UTF-8"));
          } else if (v.length == 1) {
            params.putString(URLDecoder.decode(v[0], "UTF-8"), "");
          }
        } catch (UnsupportedEncodingException e) {
          Logger.log(TAG, e.getMessage());
        }
      }
    }
    return params;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only a WebDialog knows how to resize; any other Dialog set through setDialog is left as it
    // is.
    if (dialog instanceof WebDialog) {
      ((WebDialog) dialog).resize();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentActivity parent = getActivity();

    // Skipped when setDialog already supplied a dialog, so an injected dialog is not replaced.
    if (dialog == null){

      // 5: facebook login type
      dialog = new WebDialog.Builder(parent)
          .setCompleteListener(new FacebookCompleteListener(this))
          .setErrorListener(new FacebookErrorListener(this))
          .create(5);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (dialog == null) {
      // The dialog has not been properly initialized. This should never happen as its
      // initialization is done in #onCreate().
      setShowsDialog(false);
    }
    return dialog;
  }

  @Override
  public void onDestroyView() {
    // For a retained instance, clearing the dismiss message stops the retained dialog from being
    // dismissed when only the view is destroyed.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }

    super.onDestroyView();
  }

  /**
   * Fragment parameters are added after query parameters, so a key in both takes the fragment's
   * value: "?code=1#code=2" yields code="2".
   */
  protected Bundle parseUrl(String url) {
    Uri uri = Uri.parse(url);

    Bundle b = parseUrlParams(uri.getQuery());
    b.putAll(parseUrlParams(uri.getFragment()));

    return b;
  }

}
