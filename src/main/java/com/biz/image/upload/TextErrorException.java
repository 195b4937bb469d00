/*
 * Unchecked exception that carries only a detail message.
 */
package com.biz.image.upload;

public class TextErrorException extends RuntimeException {
    public TextErrorException(String detailMessage) {
        super(detailMessage);
    }
}
