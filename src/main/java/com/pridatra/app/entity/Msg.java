/*
 * Holds one message entry with a title, content, creation time and category. All four values are
 * plain strings, so no date parsing or category mapping happens here.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class Msg implements Serializable {

    private String title;
    private String content;
    private String createTime;
    private String msgCategory;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsgCategory() {
        return msgCategory;
    }

    public void setMsgCategory(String msgCategory) {
        this.msgCategory = msgCategory;
    }
}
