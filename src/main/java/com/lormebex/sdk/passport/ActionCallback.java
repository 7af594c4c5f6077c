/*
 * Implemented by the screens and callbacks that PassportManager answers with the action type and
 * result, or with a code.
 */
package com.lormebex.sdk.passport;

/**
 * Answers a passport action on the main thread.
 */
public interface ActionCallback {
  void onActionSucced(int actionType, Object result);

  void onError(int code, String message);
}
