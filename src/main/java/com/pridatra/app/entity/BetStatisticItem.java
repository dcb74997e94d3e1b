/*
 * Serializable statistics row pairing a name with an array holding one value per option. The
 * constructor sets both fields, and accessors read or replace them.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * 主播数据统计的一行：名称 + 两个选项各自的值
 */
public class BetStatisticItem implements Serializable {

    private String name;
    private String[] value;

    /**
     * The array is stored as given, not copied, so later changes to the caller's array show up
     * here too.
     */
    public BetStatisticItem(String name, String[] value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored array itself, so writing into it changes this row.
     */
    public String[] getValue() {
        return value;
    }

    public void setValue(String[] value) {
        this.value = value;
    }
}
