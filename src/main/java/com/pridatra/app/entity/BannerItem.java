/*
 * Serializable banner entry: image URL, title and a jump target made of jumpType, h5Position and
 * innerPosition, with plain accessors.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class BannerItem implements Serializable {

    private String imgUrl;
    private String title;
    /**
     * Defaults to 0 when the server omits it; innerPosition behaves the same way, while the string
     * fields stay null.
     */
    private int jumpType;
    private String h5Position;
    private int innerPosition;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getH5Position() {
        return h5Position;
    }

    public void setH5Position(String h5Position) {
        this.h5Position = h5Position;
    }

    public int getInnerPosition() {
        return innerPosition;
    }

    public void setInnerPosition(int innerPosition) {
        this.innerPosition = innerPosition;
    }
}
