/*
 * Lets the user pick one file from the "images" folder and returns its path to the caller as a
 * one-item ImageItem list under "selectedBmp", with RESULT_OK.
 */
package com.elnoren.mobile.group.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.fanzhou.common.ImageItem;
import com.fanzhou.storage.DirectoryManager;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = DirectoryManager.getInstance().getDirectory("images").listFiles();
        // listFiles gives null when the folder is missing or unreadable, and the empty array then
        // shows an empty list. Each row shows its File's full path.
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, files == null ? new File[0] : files));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ArrayList<ImageItem> selected = new ArrayList<>();
        selected.add(new ImageItem(((File) l.getItemAtPosition(position)).getPath()));
        setResult(RESULT_OK, new Intent().putExtra("selectedBmp", selected));
        finish();
    }
}
