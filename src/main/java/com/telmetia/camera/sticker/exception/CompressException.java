/*
 * Checked exception pairing a message with an int error code; each predicate tests the code for
 * equality with one constant, so exactly one or none is true.
 */
package com.telmetia.camera.sticker.exception;

public class CompressException extends Exception {

    public static final int ERROR_CODE_FILE_HAS_UPLOAD = 101;//文件已经上传过
    public static final int ERROR_CODE_FILE_SIZE_TOO_LARGE = 102;//文件过大
    public static final int ERROR_CODE_FILE_UNKNOWN = 103;//未知原因导致的错误
    public static final int ERROR_CODE_FILE_UPLOAD_FILE_TYPE_NOT_SUPPORT = 104;//该上传的类型不支持
    public static final int ERROR_CODE_FILE_UPLOAD_FAILED = 105;

    private int errorCode;//错误码

    /**
     * The message is what Exception's getMessage returns, while the code stays private and is read
     * only by the predicates; a code outside 101 to 105 makes every predicate false.
     */
    public CompressException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public boolean fileHasUpload() {
        return errorCode == ERROR_CODE_FILE_HAS_UPLOAD;
    }

    public boolean fileTooLarge() {
        return errorCode == ERROR_CODE_FILE_SIZE_TOO_LARGE;
    }

    public boolean fileUnKnow() {
        return errorCode == ERROR_CODE_FILE_UNKNOWN;
    }

    public boolean fileUploadTypeNotSupport() {
        return errorCode == ERROR_CODE_FILE_UPLOAD_FILE_TYPE_NOT_SUPPORT;
    }

    public boolean fileUploadFailed() {
        return errorCode == ERROR_CODE_FILE_UPLOAD_FAILED;
    }

}
