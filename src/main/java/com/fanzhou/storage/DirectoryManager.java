/*
 * Maps a name to a folder under "elnoren" on external storage. getInstance makes a new object each
 * time, so nothing is shared, and the folder is not created here.
 */
package com.fanzhou.storage;

import android.os.Environment;

import java.io.File;

public class DirectoryManager {
    public static DirectoryManager getInstance() {
        return new DirectoryManager();
    }

    public File getDirectory(String name) {
        return new File(Environment.getExternalStorageDirectory(), "elnoren/" + name);
    }
}
