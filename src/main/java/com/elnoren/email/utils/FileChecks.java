/*
 * Checks whether a path names an existing file, with StringUtils handling the null and empty
 * cases.
 */
package com.elnoren.email.utils;

import java.io.File;

public class FileChecks {

    /**
     * A null or empty path counts as missing.
     */
    public static boolean exists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }
}
