/*
 * Groups several Question entries under one title, with a client-side expand flag that defaults to
 * false.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题分组，expand 为本地展开状态
 */
public class QuestionGroup implements Serializable {

    private String title;
    /**
     * The list is stored by reference and may be null, so readers must check before iterating.
     */
    private List<Question> questions;
    private boolean expand;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
