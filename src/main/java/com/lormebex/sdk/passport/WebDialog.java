package com.lormebex.sdk.passport;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormebex.sdk.util.ResourceUtils;

/**
 * Shows the passport's web login of one type, and hands the gumpsdk://login address it ends on to
 * the complete listener.
 */
public class WebDialog extends Dialog {

  public interface CompleteListener {
    void onComplete(String url);
  }

  public interface ErrorListener {
    void onError(String description);
  }

  /**
   * Private, so dialogs come only from Builder.create, which passes in the listeners collected so
   * far.
   */
  private WebDialog(Context context, int type, final CompleteListener completeListener,
      final ErrorListener errorListener) {
    super(context);
    WebView webView = new WebView(context);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("gumpsdk://login")) {
          // Returning false lets the WebView load the page itself.
          return false;
        }
        completeListener.onComplete(url);
        // Returning true stops the WebView from trying to load the custom scheme.
        return true;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String url) {
        // The error listener is optional; without one, a failed page stays shown.
        if (errorListener != null) {
          errorListener.onError(description);
        }
      }
    });
    setContentView(webView);
    webView.loadUrl(ResourceUtils.getString(context, "passport_url") + "/oauth?type=" + type);
  }

  /** Fits the dialog to the current screen. */
  public void resize() {
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    // Sets the window to the full pixel width and height of the display.
    getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
  }

  public static class Builder {
    private final Context context;
    private CompleteListener completeListener;
    private ErrorListener errorListener;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setCompleteListener(CompleteListener listener) {
      completeListener = listener;
      return this;
    }

    public Builder setErrorListener(ErrorListener listener) {
      errorListener = listener;
      return this;
    }

    /**
     * Each call makes a new dialog with the listeners set so far; a later setter does not change
     * dialogs already made.
     */
    public WebDialog create(int type) {
      return new WebDialog(context, type, completeListener, errorListener);
    }
  }
}
