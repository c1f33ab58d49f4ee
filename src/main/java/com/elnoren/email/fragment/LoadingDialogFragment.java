/*
 * Loading dialog whose resource key is stored in the fragment arguments. The value is read back in
 * onCreate, survives when the system recreates the fragment, and reaches the base class through
 * getResKey.
 */
package com.elnoren.email.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

public class LoadingDialogFragment extends BaseDialogFragment {
    private int resKey;

    public static LoadingDialogFragment newInstance(int resId) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putInt("resKey", resId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArgs = getArguments();
        // Without arguments, resKey stays 0.
        if (mArgs != null)
            this.resKey = mArgs.getInt("resKey");
    }

    @Override
    protected int getResKey() {
        return resKey;
    }

    @Override
    public void showIn(FragmentManager mgr) {
        show(mgr, "showDialog");
    }
}
