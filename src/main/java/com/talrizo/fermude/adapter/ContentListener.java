package com.talrizo.fermude.adapter;

public interface ContentListener {

    /**
     * Called with a loaded body and author; isSearched carries the intent's columnSearched flag.
     */
    void openContent(String content, String author,boolean isSearched);
}
