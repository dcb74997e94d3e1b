/*
 * Holds one league's id, name and logo together with its SeriesListItem entries, and flattens them
 * into a list led by a header entry.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SerItem implements Serializable {
    private String id;
    private String leagueName;
    private String leagueLogo;
    private List<SeriesListItem> seriesList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public List<SeriesListItem> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SeriesListItem> seriesList) {
        this.seriesList = seriesList;
    }

    /**
     * Builds a new list on every call. It starts with a header SeriesListItem marked serLocalType
     * 1, carrying this league's logo and name and the first series' start time, then adds every
     * series in order. With two series it returns three items. With seriesList null or empty it
     * returns the header alone, and the header's startTime stays null. The series entries are the
     * same objects, not copies.
     */
    public List<SeriesListItem> getlistItems() {
        List<SeriesListItem> allListItems = new ArrayList<>();
        SeriesListItem header = new SeriesListItem();
        header.setSerLocalType(1);
        header.setLeagueLogo(leagueLogo);
        header.setLeagueName(leagueName);
        if (seriesList != null && seriesList.size() > 0) {
            header.setStartTime(seriesList.get(0).getStartTime());
        }
        allListItems.add(header);
        if (seriesList != null) {
            allListItems.addAll(seriesList);
        }
        return allListItems;
    }
}
