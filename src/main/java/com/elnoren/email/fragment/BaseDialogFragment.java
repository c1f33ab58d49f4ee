/*
 * Abstract base for plain message dialogs: getResKey supplies the string shown, and each subclass
 * decides how showIn adds it.
 */
package com.elnoren.email.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getResKey();

    public abstract void showIn(FragmentManager mgr);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getResKey must return a string resource id, as setMessage(int) expects.
        return new AlertDialog.Builder(getActivity()).setMessage(getResKey()).create();
    }

    // Runs a pending show first
    public void beforeDismiss() {
        // Skipped when the fragment is not attached, because the manager is null then.
        if (getFragmentManager() != null) {
            getFragmentManager().executePendingTransactions();
        }
    }
}
