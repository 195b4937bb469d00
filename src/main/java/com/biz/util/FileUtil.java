/*
 * Reads and writes a whole file as UTF-8 text in one call, and both methods pass I/O failures on
 * as IOException.
 */
package com.biz.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file UTF-8 text reads and writes.
 */
public class FileUtil {

    public static String getString(String path) throws IOException {
        // A missing or unreadable file throws instead of returning empty text.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Replaces the file's content with text, creating missing parent folders.
     */
    public static void setString(String path, String text) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders cannot be made, Files.write below throws.
            parent.mkdirs();
        }
        // Null text leaves an empty file. By default Files.write creates the file or truncates an
        // existing one.
        Files.write(file.toPath(), (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }
}
