/*
 * Holds one search; only the keyword can be read back, while url and search tag are only set.
 */
package com.uc.browser.search.history.model;

/** One search the user made: what, where it went and from where it was started. */
public class SearchRecord {
    public int source;
    public int type;
    private String keyword;
    private String url;
    private String searchTag;
    /**
     * Stamped when the record is created, not when it is added to the history.
     */
    public final long time = System.currentTimeMillis();

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }
}
