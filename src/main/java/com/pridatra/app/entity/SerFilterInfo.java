/*
 * Groups SerFilterItem entries into two lists, hotFilter and otherFilter. Each is null until set,
 * and the getters return the stored lists themselves rather than copies.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class SerFilterInfo implements Serializable {
    List<SerFilterItem> hotFilter;
    List<SerFilterItem> otherFilter;

    public List<SerFilterItem> getHotFilter() {
        return hotFilter;
    }

    public void setHotFilter(List<SerFilterItem> hotFilter) {
        this.hotFilter = hotFilter;
    }

    public List<SerFilterItem> getOtherFilter() {
        return otherFilter;
    }

    public void setOtherFilter(List<SerFilterItem> otherFilter) {
        this.otherFilter = otherFilter;
    }
}
