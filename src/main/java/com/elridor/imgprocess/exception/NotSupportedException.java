package com.elridor.imgprocess.exception;

/**
 * Thrown for an image or pixel format that the image helpers cannot handle.
 */
public class NotSupportedException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotSupportedException(String message) {
        super(message);
    }
}
