/*
 * A LinkedList whose add(T) removes the oldest element first once the list is full, so add never
 * takes the size past capacity.
 */
package com.pridatra.app.tools;

import java.util.LinkedList;

/**
 * 固定长度的队列，满了之后移除最早的元素
 */
public class FixSizeLinkedList<T> extends LinkedList<T> {

    private final int capacity;

    public FixSizeLinkedList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(T t) {
        // With capacity 3 and 3 elements, 3 + 1 > 3, so the head is dropped before the new tail
        // goes in.
        if (size() + 1 > capacity) {
            super.removeFirst();
        }
        return super.add(t);
    }
}
