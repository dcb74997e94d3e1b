/*
 * One entry in a help list, with a two-level title and a body text. QuestionGroup collects these
 * in its list.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class Question implements Serializable {

    private String titleLevel1;
    private String titleLevel2;
    private String content;

    public String getTitleLevel1() {
        return titleLevel1;
    }

    public void setTitleLevel1(String titleLevel1) {
        this.titleLevel1 = titleLevel1;
    }

    public String getTitleLevel2() {
        return titleLevel2;
    }

    public void setTitleLevel2(String titleLevel2) {
        this.titleLevel2 = titleLevel2;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
