/*
 * Base fragment that shows a loading dialog in its child fragment manager and hides the most
 * recently shown one.
 */
package com.elnoren.email.fragment;

import android.support.v4.app.Fragment;

public class DialogHostFragment extends Fragment {
    private LoadingDialogFragment loadingDialog;

    protected void showLoading(int resKey) {
        loadingDialog = LoadingDialogFragment.newInstance(resKey);
        loadingDialog.showIn(getChildFragmentManager());
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.beforeDismiss();
            // State-loss-tolerant dismissal lets hiding succeed even after the host's state has
            // been saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
