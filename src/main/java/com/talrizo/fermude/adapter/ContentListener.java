package com.talrizo.fermude.adapter;

public interface ContentListener {

    /**
     * Called with a loaded title and body; isSearched carries the intent's columnSearched flag.
     */
    void openContent(String title, String content,boolean isSearched);
}
