/*
 * Owns one ListView that it creates and adds itself, reached through getRefreshableView.
 * dispatchTouchEvent remembers the last down position and compares later events with it. The
 * refreshing flag blocks repeats, and only onRefreshComplete clears it.
 */
package com.fanzhou.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.*;

// Pulling down at the top of its list calls the listener, once until onRefreshComplete.
public class PullToRefreshBase extends FrameLayout {
    public enum Mode { PULL_FROM_START }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ListView refreshableView;
    private Mode mode;
    private OnRefreshListener listener;
    private float downY;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(refreshableView = new ListView(context));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public ListView getRefreshableView() {
        return refreshableView;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (mode == Mode.PULL_FROM_START && !refreshing && !refreshableView.canScrollVertically(-1)
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            // Any non-down event counts, so a move or up more than 60 dp below the down point
            // fires. At density 2 that is 120 px, and a drag from y 10 to 300 passes. Mode must be
            // PULL_FROM_START and a listener must be set.
            refreshing = true;
            listener.onRefresh();
        }
        // Every event still reaches the list, so scrolling and taps keep working, and returning
        // true claims the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
