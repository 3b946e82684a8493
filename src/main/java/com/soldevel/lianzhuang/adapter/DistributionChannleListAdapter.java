/*
 * Hands a DistributionChannle entry's name, address, telephone and intro to the shared channel
 * row, in the order that ChannelListAdapter's getTexts contract requires.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;

import com.soldevel.lianzhuang.entitiy.DistributionChannle;

import java.util.ArrayList;

/**
 * 销售渠道列表
 */
public class DistributionChannleListAdapter extends ChannelListAdapter<DistributionChannle> {

	public DistributionChannleListAdapter(Context context, ArrayList<DistributionChannle> datas) {
		super(context, datas);
	}

	@Override
	String[] getTexts(DistributionChannle data) {
		return new String[] { data.name, data.address, data.telephone, data.intro };
	}
}
