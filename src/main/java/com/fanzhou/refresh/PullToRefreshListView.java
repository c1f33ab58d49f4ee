/*
 * Same behavior as PullToRefreshBase under a list-specific type, with the two-argument constructor
 * that layout inflation uses.
 */
package com.fanzhou.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshListView extends PullToRefreshBase {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
