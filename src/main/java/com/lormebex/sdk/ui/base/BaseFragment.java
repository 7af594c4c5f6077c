package com.lormebex.sdk.ui.base;

import android.support.v4.app.Fragment;

/**
 * The fragment that the SDK's screens extend.
 */
public class BaseFragment extends Fragment {
}
