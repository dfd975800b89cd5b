/*
 * Wraps a string array, keeping the reference given to setItems, and returns an empty string for
 * positions past its end.
 */
package com.talrizo.fermude.adapter;

public class StringList {

    private String[] items;

    public String getItem(int position) {

        if (position > items.length - 1) {
            return "";
        }
        return items[position];
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getSize() {
        return items.length;
    }

}
