/*
 * One named system parameter: a name, its value and a descriptive comment, all kept as strings.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class SysInfoItem implements Serializable {

    private String paramName;
    private String paramValue;
    private String comment;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
