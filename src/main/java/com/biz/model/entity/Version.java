/*
 * Parses a dotted version once into an int array and orders versions numerically, part by part, so
 * 4.10 sorts after 4.9.
 */
package com.biz.model.entity;

/**
 * A dotted version name such as 4.0.6, compared part by part as numbers.
 */
public class Version implements Comparable<Version> {
    private final int[] parts;

    public Version(String version) {
        String[] names = version.trim().split("\\.");
        parts = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each part must be a plain integer; a part such as "6-beta" or an empty part from
            // "4..6" throws NumberFormatException.
            parts[i] = Integer.parseInt(names[i]);
        }
    }

    @Override
    public int compareTo(Version other) {
        // A missing part counts as 0, so "4.0" equals "4.0.0". For 4.0.6 against 4.1, i=1 compares
        // 0 with 1 and returns -1.
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }
}
