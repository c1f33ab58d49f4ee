/*
 * Replaces the smile grid it extends with a row of equal-width buttons, one per string resource,
 * each reporting its resource id to the footer listener.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.elnoren.mobile.R;

public class AttachPanelFragment extends SmilePanelFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getActivity());
        // The R.string id itself is the item passed to onAttachItemClick, so listeners compare
        // against these ids.
        for (int item : new int[]{R.string.attach_take_pic, R.string.attach_picture}) {
            Button view = new Button(getActivity());
            view.setText(item);
            view.setOnClickListener(v -> footerListener.onAttachItemClick(item));
            // Width 0 with weight 1 splits the row evenly; -2 means wrap_content for the height.
            panel.addView(view, new LinearLayout.LayoutParams(0, -2, 1));
        }
        return panel;
    }
}
