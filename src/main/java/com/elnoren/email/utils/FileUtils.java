/*
 * Returns a file's length in bytes by path; File.length gives 0 when nothing exists at that path.
 */
package com.elnoren.email.utils;

import java.io.File;

public class FileUtils {

    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
