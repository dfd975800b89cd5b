/*
 * Holds the table, title and id of each favorite or search-result row for FavoriteListAdapter,
 * plus a flag saying which of the two it holds. Each setter copies the given array into a new
 * list.
 */
package com.talrizo.fermude.adapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Parallel lists: position i in tables, titles and ids describes the same entry.
 */
public class ContentLists {


    private ArrayList<String> tables;
    private ArrayList<String> titles;
    private ArrayList<String> ids;
    private boolean favorite= false;

    /**
     * Returns null when ids was never set or the position is past the end; getTable and getTitle
     * follow the same rule.
     */
    public String getId(int position) {


        if(ids==null){
            return  null;
        }
        if (position > ids.size() - 1) {
            return null;
        }
        return ids.get(position);
    }

    public String getTable(int position ) {

        if(tables==null){
            return  null;
        }
        if (position > tables.size() - 1) {
            return null;
        }
        return tables.get(position);
    }

    public String getTitle(int position ) {

        if(titles==null){
            return  null;
        }
        if (position > titles.size() - 1) {
            return null;
        }
        return titles.get(position);
    }


    public void setIds(String[] ids) {
        this.ids = new ArrayList<>(Arrays.asList(ids));
    }

    public boolean isFavorite() {
        return favorite;
    }


    public void setTitles(String[] titles) {
        this.titles = new ArrayList<>(Arrays.asList(titles));
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setTables(String[] tables) {
        this.tables = new ArrayList<>(Arrays.asList(tables));
    }

    /**
     * Counts titles only, so setTitles must be called first; ids and tables may be shorter and
     * then yield null.
     */
    public int getCount() {
        return titles.size();
    }
}
