/*
 * Holds one menu header's title and tag and its child titles, creating the child list on the first
 * addChild.
 */
package com.talrizo.fermude.adapter;

import java.util.ArrayList;

public class MenuGroup {

    private String title;
    private ArrayList<String> children ;

    private String tag;

    public void addChild(String title) {
        if(children==null){
            children= new ArrayList<>();
        }
        children.add(title);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpanded(boolean expand) {
    }

    public int getChildCount(){
        if(children==null){
            return 0;
        }

        return children.size();
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns an empty string when no child was ever added. A position past the end of an existing
     * list throws IndexOutOfBoundsException.
     */
    public String getChild(int position){
        return children==null?"": children.get(position);
    }
}
