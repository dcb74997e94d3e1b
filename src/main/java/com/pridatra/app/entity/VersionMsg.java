package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Serializable update-check result holding display text, a download address and two flags. Only
 * title and releaseNote have setters, so downloadUrl, needUpdate and force can be filled only by
 * field-level deserialization; otherwise they stay null and false.
 */
public class VersionMsg implements Serializable {

    private String title;
    private String releaseNote;
    private String downloadUrl;
    private boolean needUpdate;
    private boolean force;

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

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isForce() {
        return force;
    }
}
