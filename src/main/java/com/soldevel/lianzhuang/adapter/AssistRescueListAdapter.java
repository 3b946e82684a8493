/*
 * Hands an AssistRescue entry's name, address, telephone and intro to the shared channel row, in
 * the order ChannelListAdapter reads them.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;

import com.soldevel.lianzhuang.entitiy.AssistRescue;

import java.util.ArrayList;

/**
 * 救援列表
 */
public class AssistRescueListAdapter extends ChannelListAdapter<AssistRescue> {

	public AssistRescueListAdapter(Context context, ArrayList<AssistRescue> datas) {
		super(context, datas);
	}

	@Override
	String[] getTexts(AssistRescue data) {
		return new String[] { data.name, data.address, data.telephone, data.intro };
	}
}
