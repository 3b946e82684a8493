/*
 * Binds industry news items to list rows with a thumbnail, title, summary and publish time. The
 * thumbnail address is built from the configured base URL plus the item's relative thumbnail path
 * and handed to the MaskImageView. The caller's list is held by reference; setData replaces it and
 * both addData overloads append, each redrawing through notifyDataSetChanged.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.IndustryInformation;
import com.soldevel.library.ui.MaskImageView;

import java.util.ArrayList;

public class IndustryInformationListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<IndustryInformation> datas;

    public IndustryInformationListAdapter(Context context, ArrayList<IndustryInformation> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.industry_infomation_list_item, null);
            holder = new ViewHolder();

            holder.logo_iv = (MaskImageView) convertView.findViewById(R.id.logo_iv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.introTv = (TextView) convertView.findViewById(R.id.intro_tv);
            holder.publishAtTv = (TextView) convertView.findViewById(R.id.publish_at_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IndustryInformation data = this.datas.get(position);

        // A null entry leaves the row showing the item it was last bound to.
        if (data != null) {

            // Joins base URL and thumbnail path with one slash, so base B and thumbnail img/x.jpg
            // give B/img/x.jpg; the next line writes the same string to the log.
            holder.logo_iv.SetUrl(APIUrlConfig.GetBaseUrl() + "/" + data.thumbnail);
            Log.e("e","img_url--------->>>"+(APIUrlConfig.GetBaseUrl() + "/" + data.thumbnail));
            holder.titleTv.setText(data.title);
            holder.introTv.setText(data.intro);
            holder.publishAtTv.setText(data.published_at);
        }

        return convertView;
    }

    public void setData(ArrayList<IndustryInformation> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void addData(ArrayList<IndustryInformation> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addData(IndustryInformation data) {
        this.datas.add(data);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        MaskImageView logo_iv;
        TextView titleTv;
        TextView introTv;
        TextView publishAtTv;
    }
}
