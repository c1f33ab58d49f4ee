/*
 * Checks how the email Attachment words its size and shortens its name.
 */
package com.elnoren.email.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @Test
    public void sizeTextPrefersLocalFileOverStoredSize() throws Exception {
        // A stored size of 1536 bytes reads 1.5 KB. Once the path points at a real 512-byte file,
        // the file's length wins. 150 × 1024 × 1024 bytes reads 150 MB.
        Attachment attachment = new Attachment();
        attachment.setAttachSize(1536);
        assertEquals("1.5 KB", attachment.getFileSize());

        File file = File.createTempFile("att", ".bin");
        Files.write(file.toPath(), new byte[512]);
        attachment.setFilePath(file.getPath());
        assertEquals("512 B", attachment.getFileSize());
        assertEquals("150 MB", Attachment.convertStorage(150L * 1024 * 1024));
    }

    @Test
    public void showNameKeepsLastEightCharacters() {
        // With no name the text is empty; "report_final.pdf" keeps its last eight characters,
        // "inal.pdf".
        Attachment attachment = new Attachment();
        assertEquals("", attachment.getShowName());
        attachment.setFileName("report_final.pdf");
        assertEquals("inal.pdf", attachment.getShowName());
    }
}
