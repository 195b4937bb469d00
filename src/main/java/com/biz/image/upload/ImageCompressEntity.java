/*
 * Plain holder of a source string, a degree value and two flags.
 */
package com.biz.image.upload;

public class ImageCompressEntity {
    public String src;
    public int degree;
    public boolean isDeleteFile;
    public boolean isDisCache;
}
