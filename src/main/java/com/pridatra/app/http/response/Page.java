/*
 * Generic page of records plus counts, all set from outside; nothing here derives pages from total
 * and size or checks them. A next page exists while current is below pages, so current 3 of pages
 * 3 means none. records stays null if it is never set.
 */
package com.pridatra.app.http.response;

import java.util.List;

/**
 * 分页数据，current 从 1 开始
 */
public class Page<T> {

    private List<T> records;
    private int total;
    private int size;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
