/*
 * Reports and clears folder contents. Sizes come from a recursive walk that adds up file lengths,
 * and getFormatSize turns a byte count into text. Deletion walks down first and then removes the
 * path itself if asked.
 */
package com.biz.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Cache folder size and clearing, for the settings screen.
 */
public class FileSizeUtil {

    /**
     * Total bytes of the files under the folder (or of the file itself); missing gives 0.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and such a folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as text in the largest fitting unit with two decimals: "0K" for less than 1 KB,
     * otherwise e.g. "12.50KB", "3.20MB".
     */
    public static String getFormatSize(double size) {
        // For example, 12800 bytes is 12.5 KB, which shows as "12.50KB". 3355443 bytes is 3276.8
        // KB, which divides down to 3.2 and shows as "3.20MB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // The loop stops at TB, so larger sizes show as thousands of TB.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Deletes everything inside the folder at path; the folder itself too when deleteThisPath.
     * Returns true when nothing that should go is left.
     */
    public static boolean deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Children are always deleted with their own folder, and &= keeps going after a
                // failure while still reporting it.
                ok &= deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            // A folder can only be deleted once its children are gone, so this runs after the
            // loop.
            ok &= file.delete();
        }
        return ok;
    }
}
