/*
 * Holds one game entry with a numeric id, a display name and an icon string, plus a select flag
 * that is kept only on the client and defaults to false. It is Serializable, so whole instances
 * can be passed where Java serialization is used.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class GameInfo implements Serializable {

    private long gameId;
    private String name;
    private String icon;
    private boolean select;//本地选中状态

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
