/*
 * Shows a four-tab screen built on FragmentTabHost, where the host creates each tab's fragment
 * from its class: home, charge control, community and me, in that order. A start flagged is_task
 * passes the device and index extras to the charge tab as arguments, and index also picks the
 * opening tab. The static tabHost and the static instance stay set while this activity is alive
 * and are cleared when it is destroyed.
 */
package com.soldevel.lianzhuang.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.fragement.ChargeControlFragement2;
import com.soldevel.lianzhuang.fragement.CommunityFragement;
import com.soldevel.lianzhuang.fragement.HomeFragement;
import com.soldevel.lianzhuang.fragement.MeFragement;

public class TabMenuActivity extends FragmentActivity
{
	private boolean isTask = false;// 扫描启动App充电
	/**
	 * Static so other code can switch tabs without a reference to the activity. It is cleared in
	 * onDestroy.
	 */
	public static FragmentTabHost tabHost;
	public int index;
	private LayoutInflater layoutInflater;
	public FragmentManager manager;
	private Device device;
	private Bundle bundle;
	public ChargeControlFragement2 chargeControlFragement;

	private static TabMenuActivity tabMenuActivity;

	public int width;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab_menu);

		tabMenuActivity = this;

		SoldeVelApplication.addActivity(this);

		layoutInflater = LayoutInflater.from(this);

		if (savedInstanceState != null)
		{
			// getInt returns 0 when "index" was never saved.
			this.index = savedInstanceState.getInt("index");
		}

		isTask = getIntent().getBooleanExtra("is_task", false);

		if (isTask)
		{
			this.index = getIntent().getIntExtra("index", index);
			this.device = (Device) getIntent().getSerializableExtra("device");
		}

		initView();
	}

	private void initView()
	{
		manager = getSupportFragmentManager();

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		// setup must run before any addTab call, and the tab fragments are placed into
		// realtabcontent.
		tabHost.setup(TabMenuActivity.this, manager, R.id.realtabcontent);

		tabHost.addTab(
				tabHost.newTabSpec("home").setIndicator(
						createTabView(R.drawable.home_tab_selector)),
				HomeFragement.class, null);

		// Only this object's class reaches the tab host, which builds its own instance with the
		// bundle as arguments.
		this.chargeControlFragement = new ChargeControlFragement2();
		if (isTask)
		{// 自动显示充电管理界面
			bundle = new Bundle();
			bundle.putSerializable("device", this.device);
			bundle.putInt("index", this.index);
		}
		// Without a scan start the charge tab gets no arguments.
		tabHost.addTab(
				tabHost.newTabSpec("charge_control").setIndicator(
						createTabView(R.drawable.charge_tab_selector)),
				chargeControlFragement.getClass(), isTask ? bundle : null);

		tabHost.addTab(
				tabHost.newTabSpec("community").setIndicator(
						createTabView(R.drawable.community_tab_selector)),
				CommunityFragement.class, null);

		tabHost.addTab(
				tabHost.newTabSpec("me").setIndicator(
						createTabView(R.drawable.me_tab_selector)),
				MeFragement.class, null);

		// Tab positions follow the addTab order, so an index of 1 opens charge control and 3 opens
		// me.
		tabHost.setCurrentTab(this.index);
	}

	/**
	 * 给Tab按钮设置自定义布局
	 */
	private View createTabView(int id)
	{
		// Inflated without a parent, so the tab widget supplies the layout params when it adds the
		// view.
		View view = layoutInflater.inflate(R.layout.item_tab_menu, null);
		TextView title = (TextView) view.findViewById(R.id.titleTextView);
		TextView menuText = (TextView) view.findViewById(R.id.menu_text);

		switch (id)
		{
		case R.drawable.home_tab_selector:

			menuText.setText(R.string.home_tab);

			break;
		case R.drawable.community_tab_selector:

			menuText.setText(R.string.voice_tab);

			break;
		case R.drawable.charge_tab_selector:

			menuText.setText(R.string.readding_tab);

			break;
		case R.drawable.me_tab_selector:

			menuText.setText(R.string.me_tab);
			break;
		}

		// The label text is set but then hidden, so only the icon selector on the title view
		// shows. An id not handled by the switch leaves the text unset.
		menuText.setVisibility(View.GONE);

		title.setBackgroundResource(id);

		return view;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onResumeFragments()
	{
		super.onResumeFragments();
	}

	@Override
	protected void onDestroy()
	{
		SoldeVelApplication.removeActivity(this);
		// Clears the statics only if no newer instance has replaced them.
		if (tabMenuActivity == this)
		{
			tabMenuActivity = null;
			tabHost = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * 单例获取TabMenuActivity对象
	 */
	public static TabMenuActivity getInstance()
	{
		return tabMenuActivity;
	}
}
