/*
 * Builds one row of smile icons from SmileUtils.SMILES and reports taps to a ChatFooterListener.
 * setFooterListener must be called before any tap, because clicks call the listener without a null
 * check.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.elnoren.mobile.chat.util.SmileUtils;

public class SmilePanelFragment extends Fragment {
    /**
     * Package-private so that AttachPanelFragment can reach it.
     */
    ChatFooterListener footerListener;

    public void setFooterListener(ChatFooterListener footerListener) {
        this.footerListener = footerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getActivity());
        for (SmileUtils.Smile smile : SmileUtils.SMILES) {
            ImageView view = new ImageView(getActivity());
            view.setImageResource(smile.res);
            view.setOnClickListener(v -> footerListener.onSmileSelected(smile));
            // Each icon gets an equal share of the width and a fixed height of 120 pixels.
            panel.addView(view, new LinearLayout.LayoutParams(0, 120, 1));
        }
        return panel;
    }
}
