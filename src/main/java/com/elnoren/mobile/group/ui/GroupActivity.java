/*
 * Fetches the group only on first creation and shows it through the host's show; after recreation
 * the fragment manager restores the screen, so there is no second fetch. The single menu item
 * swaps the content for the chat room of the same id and adds it to the back stack, so Back
 * returns to the topics.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.view.*;

import com.elnoren.core.FragmentHostActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.*;
import com.elnoren.mobile.group.branch.GroupChatRoomFragment;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

// Group start: the topics screen of the group named by the group.id setting, and its chat room.
public class GroupActivity extends FragmentHostActivity {
    /**
     * Defaults to "1"; it must parse as an int, since the chat room gets Integer.parseInt of it.
     */
    private final String groupId = System.getProperty("group.id", "1");

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GroupApi.call(this, "group", Group.class, d -> show(ResourceTopicListFragment.newInstance(d.data)),
                    "groupId", groupId);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.string.chat_room, 0, R.string.chat_room);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                GroupChatRoomFragment.newInstance(Integer.parseInt(groupId))).addToBackStack(null).commit();
        return true;
    }
}
