/*
 * Checked exception that carries a message and an integer code, kept both as the Exception message
 * and as errorMsg; the public negative constants name data-file failure codes for callers to
 * compare against getCode().
 */
package com.elridor.file;

public class FileDataException extends Exception {

    public static final int INVALID_ID = -1;
    public static final int UNSUPPORT_TYPE = -2;
    public static final int STORAGE_ERROR = -3;
    public static final int ID_NOT_FOUND = -4; // id not find in data file
    public static final int INIT_ERROR = -5;
    public static final int ENCRYPT_DB_ERROR = -6;
    public static final int CHECKSUM_DB_ERROR = -7;
    
    private static final long serialVersionUID = 1L;
    private String errorMsg;
    /**
     * The 0 default never survives construction: the sole constructor stores whatever int is
     * passed, even one outside the constants.
     */
    private int code = 0;

    public FileDataException(int code, String errorMsg) {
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
