/*
 * Declares an empty class with no fields or methods.
 */
package com.biz.util;

public class AES {
}
