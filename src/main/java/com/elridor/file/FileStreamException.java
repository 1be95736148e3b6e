/*
 * Checked exception that carries a message and an integer code for stream failures; its -1 to -4
 * codes reuse values also found in FileDataException, so callers must check the exception type
 * before the code.
 */
package com.elridor.file;

public class FileStreamException extends Exception {

    public static final int INVALID_ID = -1;
    public static final int FILE_NOT_FOUND = -2;
    public static final int IO_ERROR = -3;
    public static final int FFMPEG_ERROR = -4;
    
    private static final long serialVersionUID = 1L;
    private String errorMsg;
    private int code = 0;

    public FileStreamException(int code, String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getCode() {
        return code;
    }
}
