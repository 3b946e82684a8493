/*
 * Holds a lazily created single instance that implements SearchModel and has no requests or state
 * of its own.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.model.interfaces.SearchModel;

//搜索相关请求
public class SearchModelImpl implements SearchModel {

    private static SearchModelImpl INSTANCE;

    private SearchModelImpl() {
    }

    public static SearchModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new SearchModelImpl();
        }
        return INSTANCE;
    }
}
