/*
 * Media banner data: jump target and type, version id, image URL and column id and name, all as
 * Strings.
 */
package com.solbefen.customer.model.entity;

public class MultiMediaInfo {
        public String jumpContent;
        public String jumpType;
        public String versionId;
        public String imageUrl;
        public String columnId;
        public String columnName;
}
