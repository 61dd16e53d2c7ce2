package com.nortatix.mmydreader.ui.view.base64decoder;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns Base64 image data (without its "data:image/...;base64," head) into an image file.
 */
public class BASE64Decoder {

    /** Writes the decoded bytes to filePath; false when the data isn't Base64 or the file can't be written. */
    public static boolean Base64ToImage(String imgStr, String filePath) {
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which is caught below
            // and returns false.
            byte[] bytes = Base64.decode(imgStr, Base64.DEFAULT);
            File file = new File(filePath);
            File parent = file.getParentFile();
            // Missing folders are created; if mkdirs fails, opening the file throws IOException.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // try-with-resources closes the file even when the write fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return true;
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
    }
}
