/*
 * Unchecked exception pairing a message with a status code and, only through the three-argument
 * constructor, an error type. The two-argument form leaves errorType null, so read it with a null
 * check.
 */
package com.pridatra.app.http.exception;

/**
 * 接口错误
 * statusCode：服务端返回的错误码（如 "3010"）；网络异常时为空，errorType 记录异常类型（如 "ConnectException"）
 */
public class ApiException extends RuntimeException {

    private String statusCode;
    private String errorType;

    public ApiException(String message, String statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ApiException(String message, String statusCode, String errorType) {
        super(message);
        this.statusCode = statusCode;
        this.errorType = errorType;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorType() {
        return errorType;
    }
}
