/*
 * getString throws for an unknown name, because getIdentifier then returns 0. getId returns that 0
 * to the caller instead.
 */
package com.lormebex.sdk.util;

import android.content.Context;

/**
 * Looks resources up by name, so that a game's merged resources are found.
 */
public class ResourceUtils {
  public static String getString(Context context, String name) {
    return context.getString(context.getResources()
        .getIdentifier(name, "string", context.getPackageName()));
  }

  public static int getId(Context context, String name) {
    return context.getResources().getIdentifier(name, "id", context.getPackageName());
  }
}
