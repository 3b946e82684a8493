/*
 * A list row that inflates the region_list_item layout into itself, shows a name in its text view
 * and shows the selection image only while checked. Checked state lives in one boolean that
 * setChecked writes and isChecked reads, so callers driving the row through Checkable see the mark
 * follow that state.
 */
package com.soldevel.cdotapp.weight;

import android.app.Activity;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;

public class RegionListItemLayout extends PercentRelativeLayout implements Checkable {

    private Context mContext;
    private ViewGroup mviewGroup;
    private boolean mChecked;

    private TextView itemNameTv;
    private ImageView itemSelectIv;

    public RegionListItemLayout(Context context) {
        this(context, null, 0);
    }

    public RegionListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegionListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The cast needs the context to be an Activity, so building this view from any other
        // context throws ClassCastException.
        mviewGroup = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        // Attaching to this layout makes the inflated children its own, which is why the
        // findViewById calls below locate them.
        LayoutInflater.from(context).inflate(R.layout.region_list_item, this, true);
        itemNameTv = (TextView) findViewById(R.id.item_name_tv);
        itemSelectIv = (ImageView) findViewById(R.id.item_select_iv);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        if (mChecked) {
            // GONE removes the image from layout entirely when unchecked, not just hiding it.
            itemSelectIv.setVisibility(VISIBLE);
        } else {
            itemSelectIv.setVisibility(GONE);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {

    }

    /**
     * The int is a string resource id, which TextView looks up and displays.
     */
    public void setItemNameTv(int itemName) {
        itemNameTv.setText(itemName);
    }

    public void setItemNameTv(String itemName) {
        itemNameTv.setText(itemName);
    }


}
