/*
 * Abstract base for list fragments: init runs initView, initListener and initData in that order,
 * and subclasses share the page counter, the root view, the inflater and the container fields.
 */
package com.soldevel.cdotapp.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表页Fragment的基类：子类在onCreateView中填充view后调用init()
 */
public abstract class BaseFragement extends Fragment {
    /**
     * Protected paging counter for subclasses; this class never reads or changes it.
     */
    protected int page;
    protected View view;
    protected LayoutInflater layoutInflater;
    protected ViewGroup viewGroup;

    /**
     * Views are set up first so the listener and data steps can use them, and view must already be
     * set by the subclass before this runs.
     */
    protected void init() {
        initView();
        initListener();
        initData();
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
