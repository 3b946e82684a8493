/*
 * Holds one search entry as a public key and content pair.
 */
package com.soldevel.cdotapp.entities;

public class SearchHistory {
    /**
     * key
     */
    public String key;
    /**
     * 内容
     */
    public String content;

}
