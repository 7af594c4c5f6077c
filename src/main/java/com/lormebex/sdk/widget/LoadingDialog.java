/*
 * Wraps a ProgressBar in a themed Dialog. Because it can't be cancelled, Back does not close it,
 * and the code that showed it must dismiss it.
 */
package com.lormebex.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows a progress bar and can't be cancelled.
 */
public class LoadingDialog extends Dialog {
  public LoadingDialog(Context context, int themeId) {
    super(context, themeId);
    setContentView(new ProgressBar(context));
    setCancelable(false);
  }
}
