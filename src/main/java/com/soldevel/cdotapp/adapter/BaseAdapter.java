/*
 * Holds the data list, Context and LayoutInflater shared by the app's RecyclerView adapters, plus
 * a sub-item click listener that subclasses can use. getItemCount treats a null list as empty.
 * Each mutator changes the held list in place and calls notifyDataSetChanged, so the whole list
 * rebinds after every change.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;

import java.util.ArrayList;

public class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected OnListItemSubsetClickListener onListItemSubsetClickListener;
    protected ArrayList<T> datas;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public BaseAdapter(Context context, ArrayList<T> datas) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Keeps the caller's list object itself, so changes the caller later makes through it show
        // after the next notify.
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * Replaces the list reference; passing null makes getItemCount report an empty list.
     */
    public void setData(ArrayList<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null datas, set by the second constructor or by setData; otherwise the call
     * throws NullPointerException.
     */
    public void addData(ArrayList<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T t) {
        datas.add(t);
        notifyDataSetChanged();
    }

    /**
     * Uses List.remove(Object), which removes the first equal element. If none matches, nothing is
     * removed, but the list is still refreshed.
     */
    public void removeData(T t) {
        datas.remove(t);
        notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void removeData(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setOnListItemSubsetClickListener(OnListItemSubsetClickListener onListItemSubsetClickListener) {
        this.onListItemSubsetClickListener = onListItemSubsetClickListener;
    }

}
