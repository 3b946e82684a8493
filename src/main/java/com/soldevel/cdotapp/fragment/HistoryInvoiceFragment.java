/*
 * Shows the invoice history list inside a pull-to-load recycler view, with pull-to-refresh turned
 * off and an empty-state image and text for when there are no invoices. The fragment reads a type
 * from its arguments, resets the inherited page counter, builds its view once and reuses it
 * afterwards, and starts the adapter with an empty list.
 */
package com.soldevel.cdotapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.adapter.HistoryInvoiceListAdapter;
import com.soldevel.cdotapp.entities.HistoryInvoice;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;

public class HistoryInvoiceFragment extends BaseFragement {
    PullToLoadRecyclerView pullRecycleView;


    private int type = 1;
    private HistoryInvoiceListAdapter<HistoryInvoice> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments Bundle, which is dereferenced without a null check; a missing
        // "type" key gives 0.
        type = getArguments().getInt("type");

        page = 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The decor view only supplies layout parameters for inflation; attachToRoot is false, so
        // nothing is added to it.
        viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        if (view == null) {
            layoutInflater = inflater;
            view = layoutInflater.inflate(R.layout.pull_recycle_view_layout, viewGroup, false);
            init();
        }

        // A reused view may still be attached to the container of an earlier view creation; a View
        // can have only one parent, so it is detached before being returned.
        ViewGroup pv = (ViewGroup) view.getParent();
        if (pv != null) {
            pv.removeView(view);
        }
        return view;
    }

    @Override
    protected void initView() {
        pullRecycleView = view.findViewById(R.id.pull_recycle_view);
        pullRecycleView.setRefreshEnable(false);
        View layout = view.findViewById(R.id.empty_layout);
        TextView textView = layout.findViewById(R.id.empty_tv);
        ImageView imageView = layout.findViewById(R.id.empty_iv);
        textView.setText(R.string.not_invoice_info);
        imageView.setImageResource(R.mipmap.icon_not_invoice);
        pullRecycleView.setEmptyView(layout);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The adapter starts with an empty list and the application context, which outlives the
        // fragment's activity.
        adapter = new HistoryInvoiceListAdapter<>(getActivity().getApplicationContext(), new ArrayList<HistoryInvoice>());
        pullRecycleView.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void setPullRecycleViewLoadEnable(boolean enable) {
        pullRecycleView.setLoadEnable(enable);
    }

}
