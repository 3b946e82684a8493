/*
 * Hands a Maintaning entry's name, address, telephone and intro to the shared channel row, in that
 * order.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;

import com.soldevel.lianzhuang.entitiy.Maintaning;

import java.util.ArrayList;

/**
 * 维修保养列表
 */
public class MaintaningListAdapter extends ChannelListAdapter<Maintaning> {

	public MaintaningListAdapter(Context context, ArrayList<Maintaning> datas) {
		super(context, datas);
	}

	@Override
	String[] getTexts(Maintaning data) {
		return new String[] { data.name, data.address, data.telephone, data.intro };
	}
}
