/*
 * Serializable bank choice: id, display name and icon URL, all strings, with plain getters and
 * setters.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class ChooseBankBean implements Serializable {

    private String id;
    private String name;
    private String iconUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
