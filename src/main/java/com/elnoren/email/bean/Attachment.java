/*
 * Holds one mail attachment's path, name, content id and byte size, and turns sizes into short
 * readable text for display. The size text comes from the file on disk when it exists, otherwise
 * from the stored size, both through convertStorage.
 */
package com.elnoren.email.bean;

import com.elnoren.email.utils.FileChecks;
import com.elnoren.email.utils.FileUtils;
import com.elnoren.email.utils.StringUtils;

import java.io.Serializable;

public class Attachment implements Serializable {
    private String filePath;
    private String fileName;
    private String cid; // 标示一个附件
    /**
     * Byte count set by setAttachSize; getFileSize uses it when no local file is found.
     */
    private long attachSize;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        String fileSize = "0";

        // Prefer the size of the local file; fall back to the stored size when it is missing
        if (!StringUtils.isEmpty(filePath) && FileChecks.exists(filePath)) {
            fileSize = convertStorage(FileUtils.getFileSize(filePath));
        } else if (!FileChecks.exists(filePath)) {
            fileSize = convertStorage(attachSize);
        }

        return fileSize;
    }

    /**
     * Picks the largest unit the size reaches, in steps of 1024. MB and KB show one decimal up to
     * 100 and none above, so 1536 gives "1.5 KB", 153600 gives "150 KB", and 500 gives "500 B".
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            return String.format("%d B", size);
        }
    }

    /**
     * Keeps only the last 8 characters, so the end of the name and any extension remain;
     * "report_final.pdf" becomes "inal.pdf", and a null or empty name gives an empty string.
     */
    public String getShowName() {
        String showName = "";

        if (null != fileName && fileName.length() > 0) {
            if (fileName.length() <= 8) {
                showName = fileName;
            } else {
                showName = fileName.substring(fileName.length() - 8);
            }
        }

        return showName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAttachSize() {
        // A size of zero gives an empty string rather than "0 B".
        return 0 != attachSize ? convertStorage(attachSize) : "";
    }

    public void setAttachSize(long size) {
        this.attachSize = size;
    }
}
