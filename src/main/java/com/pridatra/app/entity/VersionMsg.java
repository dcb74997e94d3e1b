package com.pridatra.app.entity;

import java.io.Serializable;

public class VersionMsg implements Serializable {

    private String title;
    private String releaseNote;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
}
