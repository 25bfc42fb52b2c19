/*
 * Checked exception pairing a message with an int code from 1001 to 1003; each predicate tests its
 * own field, and this range does not overlap CompressException's 101 to 105.
 */
package com.telmetia.camera.sticker.exception;

public class UploadException extends Exception {

    public static final int ERROR_CODE_FILE_UPLOAD_FILE_TYPE_NOT_SUPPORT = 1001;//上传类别类型不支持
    public static final int ERROR_CODE_FILE_UPLOAD_FAILED = 1002;//上传失败
    public static final int ERROR_CODE_FILE_UPLOAD_OUT_OF_MAX_COUNT = 1003;//上传文件个数超过最大个数


    private int errorCode;

    /**
     * Any other code leaves all three predicates false.
     */
    public UploadException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public boolean fileUploadTypeNotSupport() {
        return errorCode == ERROR_CODE_FILE_UPLOAD_FILE_TYPE_NOT_SUPPORT;
    }

    public boolean fileUploadFailed() {
        return errorCode == ERROR_CODE_FILE_UPLOAD_FAILED;
    }

    public boolean fileUploadOutOfMaxCount() {
        return errorCode == ERROR_CODE_FILE_UPLOAD_OUT_OF_MAX_COUNT;
    }

}
