/*
 * Generic envelope for the server's code, message and result. isSuccess matches code exactly
 * against one string, so a null code, a padded code or any other value counts as failure.
 */
package com.pridatra.app.http.response;

/**
 * 接口统一返回：{"code":"0000","message":"success","result":...}
 */
public class HttpResponse<T> {

    private String code;
    private String message;
    private T result;

    /**
     * "0000" 为成功
     */
    public boolean isSuccess() {
        return "0000".equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
