/*
 * Parses the map returned by AuthTask.authV2. It keeps resultStatus, result and memo directly,
 * then splits result on "&" and picks out alipay_open_id, auth_code and result_code. Surrounding
 * quotes are removed from those values. Keys it does not know are ignored, and any field it cannot
 * find stays null.
 */
package com.pridatra.app.tools.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果  由AuthTask.authV2返回的Map解析
 * result 形如 success=true&auth_code=xxx&result_code=200&alipay_open_id=xxx&user_id=xxx
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult) {
        // A null map leaves every field null, which Alipay treats as a failure.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // Without a result string only status and memo are set.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // For "success=true&auth_code=\"ab\"&result_code=200", authCode becomes ab and resultCode
        // becomes 200; success is ignored.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id=")) {
                alipayOpenId = getValue("alipay_open_id=", value);
            } else if (value.startsWith("auth_code=")) {
                authCode = getValue("auth_code=", value);
            } else if (value.startsWith("result_code=")) {
                resultCode = getValue("result_code=", value);
            }
        }
    }

    /**
     * Values may come quoted ("xxx"); the quotes are dropped.
     */
    private String getValue(String header, String data) {
        // The header is cut off by its length, so "result_code=200" gives "200".
        String value = data.substring(header.length());
        // Each quote is removed on its own, so a value with only a leading or only a trailing
        // quote is trimmed on that side alone.
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
