/*
 * ListView with a fixed text header that reads two gestures from each down and up pair. A downward
 * drag of over 100 pixels while the top row is visible runs refreshListener. Otherwise a leftward
 * drag of over 100 pixels from a data row opens an AlertDialog menu. itemListener fills the menu
 * titles, menuClickListener gets the chosen index and scrollListener hears the open and the
 * dismissal, so all four must be set before touches arrive.
 */
package com.elnoren.email.pulltorefrsh.library.swipemenu;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeItemListener;
import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeMenuClickListener;
import com.elnoren.email.pulltorefrsh.library.swipemenu.listener.OnSwipeScrollListener;
import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;

public class SwipeMenuListView extends ListView {
    public OnSwipeItemListener itemListener;
    public OnSwipeMenuClickListener menuClickListener;
    public OnSwipeScrollListener scrollListener;
    public Runnable refreshListener;
    private AlertDialog menu;
    /**
     * Recorded on ACTION_DOWN; both gestures measure from this point.
     */
    private float downX, downY;

    public SwipeMenuListView(Context context) {
        super(context);
        TextView header = new TextView(context);
        header.setText("下拉刷新");
        addHeaderView(header);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The row under the starting point, so a swipe targets the row where it began.
            int position = pointToPosition((int) downX, (int) downY);
            // Refresh is tested first. Example: down at (300, 50) and up at (150, 200) moves 150
            // down and 150 left, so it refreshes and opens no menu. In the menu test, position 0
            // is the header and -1 means no row, so neither opens a menu.
            if (ev.getY() - downY > 100 && getFirstVisiblePosition() == 0) {
                refreshListener.run();
            } else if (downX - ev.getX() > 100 && position > 0) {
                // No row click after a swipe
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
                showMenu(position);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void showMenu(int listPosition) {
        // getAdapter returns the header wrapper, so the raw list position gives this row's view
        // type.
        SwipeMenuItem item = new SwipeMenuItem(getAdapter().getItemViewType(listPosition));
        // Example: with one header, list position 3 becomes data index 2.
        int position = listPosition - getHeaderViewsCount();
        itemListener.onSwipeItem(item);
        scrollListener.onSwipeStart(position);
        // Kept so closeMenu can dismiss it; onSwipeEnd runs on every dismissal, including after a
        // pick.
        menu = new AlertDialog.Builder(getContext())
                .setItems(item.titles.toArray(new String[0]),
                        (d, which) -> menuClickListener.onMenuItemClick(position, item, which))
                .setOnDismissListener(d -> scrollListener.onSwipeEnd(position))
                .show();
    }

    /**
     * Only the last menu shown is dismissed; dismissing a dialog that is already closed has no
     * effect.
     */
    public void closeMenu() {
        if (menu != null) {
            menu.dismiss();
        }
    }
}
