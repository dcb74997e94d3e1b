/*
 * A league filter option with an id and a name from the data source, plus a client-only type code
 * and a checked flag. The checked flag defaults to false.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class SerFilterItem implements Serializable {

    private String leagueId;
    private String leagueName;
    private int type;//本地使用
    private boolean checked;//本地选中状态

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
