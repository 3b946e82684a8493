/*
 * Runs a four-tab home screen where each tab item, a LinearLayout inside
 * fragementItemContentLayout, swaps one of four fragments into its own FrameLayout and hides the
 * other three. onCreate reads intent extras to pick the first tab. A scan start with a device
 * opens charge control and passes it the device. A "medetail" source opens the me tab. No source
 * opens the map tab and starts an update check. Each tab change also pushes visibility hints to
 * the charge and community fragments, guarded by flags held on SoldeVelApplication. A static
 * reference to the live instance lets other code reach it through getInstance and
 * toChargeFragement.
 */
package com.soldevel.lianzhuang.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.utils.ApkUtils;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.fragement.ChargeControlFragement2;
import com.soldevel.lianzhuang.fragement.CommunityFragement;
import com.soldevel.lianzhuang.fragement.HomeFragement;
import com.soldevel.lianzhuang.fragement.MeFragement;
import com.soldevel.lianzhuang.invokeitems.main.InitAppInvokeItem;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;

public class TabMenu2Activity extends FragmentActivity
{
	/**
	 * Set from the is_task extra; only when true are the index and device extras read.
	 */
	private boolean isTask = false;// 扫描启动App充电
	public int index;
	public FragmentManager manager;
	private Device device;

	private FrameLayout mapFrameLayout;// 地图Fragment容器
	private FrameLayout chargeControlFrameLayout;// 充电管理Fragment容器
	private FrameLayout communityFrameLayout;// 社区Fragment容器
	private FrameLayout meFrameLayout;// 我的Fragment容器
	public HomeFragement homeFragement;
	public ChargeControlFragement2 chargeControlFragement;
	public CommunityFragement communityFragement;
	public MeFragement meFragement;

	private LinearLayout fragementItemContentLayout;// fragement选择器父容器

	/**
	 * Points at the live activity from onCreate until that same instance is destroyed.
	 */
	private static TabMenu2Activity tabMenu2Activity;

	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab2_menu);

		SoldeVelApplication.addActivity(this);
		// Every charge-fragment visibility call checks this flag first, so resetting it means no
		// hint reaches that fragment until something sets it true again.
		SoldeVelApplication.chargeControlFragementHadCreate = false;

		tabMenu2Activity = this;

		manager = getSupportFragmentManager();

		// getInt returns 0 when the "index" key is absent from the bundle.
		if (savedInstanceState != null)
		{
			this.index = savedInstanceState.getInt("index");
		}

		isTask = getIntent().getBooleanExtra("is_task", false);

		from = getIntent().getStringExtra("from");

		if (isTask)
		{
			// The current index, 0 on a fresh start, is the fallback when the intent carries no
			// index.
			this.index = getIntent().getIntExtra("index", index);
			this.device = (Device) getIntent().getSerializableExtra("device");
		}

		initView();
		initListener();

		// A scan start without a device falls through to the from checks below.
		if (isTask && device != null)
		{// 自动显示充电管理界面
			// The map tab is committed first, which also creates all four fragments, and then the
			// charge tab is shown on top of it.
			seleteTab(findViewById(R.id.map_fragement_layout));
			seleteTab(findViewById(R.id.charge_control_fragement_layout));

			try
			{
				Thread.sleep(100);
				// Reaches the charge fragment created during the seleteTab calls above and hands
				// it the device with no charge record, passing the caller's from value on.
				this.chargeControlFragement.setData(device, null, this.from);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Any other non-empty from value, such as "abc", selects no tab and skips the update
			// check.
			if (!TextUtils.isEmpty(from))
			{
				if ("medetail".equals(from))
				{// 打开我的页面
					seleteTab(findViewById(R.id.map_fragement_layout));
					seleteTab(findViewById(R.id.me_fragement_layout));
				}
			}
			else
			{
				// The update check runs only on a plain start, one with no from extra and no scan
				// device.
				seleteTab(findViewById(R.id.map_fragement_layout));
				// 检查更新
				initApp();
			}
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		mapFrameLayout = (FrameLayout) findViewById(R.id.map_frame_layout);
		chargeControlFrameLayout = (FrameLayout) findViewById(R.id.charge_control_frame_layout);
		communityFrameLayout = (FrameLayout) findViewById(R.id.community_frame_layout);
		this.meFrameLayout = (FrameLayout) findViewById(R.id.me_frame_layout);
		this.fragementItemContentLayout = (LinearLayout) findViewById(R.id.fragement_item_content_layout);
	}

	/**
	 * 初始化监听
	 */
	private void initListener()
	{
		// All four tab items share one listener, which routes the tapped view into seleteTab.
		findViewById(R.id.map_fragement_layout).setOnClickListener(
				fragementItemClickListener);
		findViewById(R.id.charge_control_fragement_layout).setOnClickListener(
				fragementItemClickListener);
		findViewById(R.id.community_fragement_layout).setOnClickListener(
				fragementItemClickListener);
		findViewById(R.id.me_fragement_layout).setOnClickListener(
				fragementItemClickListener);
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
		if (tabMenu2Activity == this)
		{
			tabMenu2Activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// The charge fragment gets a false visibility hint before closing, and only if the flag
		// says it was created.
		if (SoldeVelApplication.chargeControlFragementHadCreate)
		{
			// 通知充电管理Fragement不再可见
			this.setUserVisivable(false);
		}
		// Calls finish directly rather than the default back handling.
		finish();
	}

	View.OnClickListener fragementItemClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			seleteTab(v);
		}
	};

	/**
	 * 选择Tab
	 */
	public void seleteTab(View v)
	{
		// Each child of the container must be a LinearLayout, because the cast would throw on any
		// other type.
		for (int i = 0; i < fragementItemContentLayout.getChildCount(); i++)
		{
			LinearLayout linearLayout = (LinearLayout) this.fragementItemContentLayout
					.getChildAt(i);
			// A tab item matches by view id. If v matches no item, every item is deselected and no
			// fragment changes.
			if (linearLayout.getId() == v.getId())
			{
				for (int j = 0; j < linearLayout.getChildCount(); j++)
				{
					linearLayout.getChildAt(j).setSelected(true);
					// Runs inside the child loop, so an item with no children is marked but never
					// switches fragment.
					changeSelectFragement(v);
				}
			}
			else
			{
				for (int j = 0; j < linearLayout.getChildCount(); j++)
				{
					linearLayout.getChildAt(j).setSelected(false);
				}
			}
		}
	}

	/**
	 * 改变显示Fragement
	 */
	private void changeSelectFragement(View v)
	{
		// All four fragments are built lazily on the first switch and then reused, which is why
		// the fields can be read after any seleteTab call.
		if (homeFragement == null)
		{
			homeFragement = new HomeFragement();
		}
		if (chargeControlFragement == null)
		{
			chargeControlFragement = new ChargeControlFragement2();
		}
		if (communityFragement == null)
		{
			communityFragement = new CommunityFragement();
		}
		if (meFragement == null)
		{
			meFragement = new MeFragement();
		}

		switch (v.getId())
		{
		case R.id.map_fragement_layout:// 显示地图Fragement
			// Each tab replaces its own frame under a fixed tag, so the hidden frames keep their
			// last fragment. Only the chosen frame is made visible.
			manager.beginTransaction()
					.replace(R.id.map_frame_layout, homeFragement,
							"home_fragment").commit();
			mapFrameLayout.setVisibility(View.VISIBLE);
			chargeControlFrameLayout.setVisibility(View.INVISIBLE);
			communityFrameLayout.setVisibility(View.INVISIBLE);
			meFrameLayout.setVisibility(View.INVISIBLE);

			// Hint changes go out only after the application flags report the fragment as created.
			if (SoldeVelApplication.chargeControlFragementHadCreate)// 充电管理Fragement已经被创建
			{
				// 充电管理Fragement不可见
				this.setUserVisivable(false);
			}

			if (SoldeVelApplication.communityFragementHadCreate)// 社区Fragement已经被创建
			{
				// 社区Fragement不可见
				this.communityFragement.setUserVisibleHint(false);
			}

			break;
		case R.id.charge_control_fragement_layout:// 显示充电管理Fragement
			manager.beginTransaction()
					.replace(R.id.charge_control_frame_layout,
							chargeControlFragement, "charge_control_fragment")
					.commit();
			mapFrameLayout.setVisibility(View.INVISIBLE);
			chargeControlFrameLayout.setVisibility(View.VISIBLE);
			communityFrameLayout.setVisibility(View.INVISIBLE);
			meFrameLayout.setVisibility(View.INVISIBLE);

			if (SoldeVelApplication.chargeControlFragementHadCreate)// 充电管理Fragement已经被创建
			{
				// 充电管理Fragement可见
				this.setUserVisivable(true);
			}

			if (SoldeVelApplication.communityFragementHadCreate)// 社区Fragement已经被创建
			{
				// 社区Fragement不可见
				this.communityFragement.setUserVisibleHint(false);
			}

			break;
		case R.id.community_fragement_layout:// 显示社区Fragement
			manager.beginTransaction()
					.replace(R.id.community_frame_layout, communityFragement,
							"community_fragment").commit();
			mapFrameLayout.setVisibility(View.INVISIBLE);
			chargeControlFrameLayout.setVisibility(View.INVISIBLE);
			communityFrameLayout.setVisibility(View.VISIBLE);
			meFrameLayout.setVisibility(View.INVISIBLE);

			if (SoldeVelApplication.chargeControlFragementHadCreate)// 充电管理Fragement已经被创建
			{
				// 充电管理Fragement不可见
				this.setUserVisivable(false);
			}

			if (SoldeVelApplication.communityFragementHadCreate)// 社区Fragement已经被创建
			{
				// 社区Fragement可见
				this.communityFragement.setUserVisibleHint(true);
			}

			break;
		case R.id.me_fragement_layout:// 显示我的Fragement
			manager.beginTransaction()
					.replace(R.id.me_frame_layout, meFragement, "me_fragment")
					.commit();
			mapFrameLayout.setVisibility(View.INVISIBLE);
			chargeControlFrameLayout.setVisibility(View.INVISIBLE);
			communityFrameLayout.setVisibility(View.INVISIBLE);
			meFrameLayout.setVisibility(View.VISIBLE);

			if (SoldeVelApplication.chargeControlFragementHadCreate)// 充电管理Fragement已经被创建
			{
				// 充电管理Fragement不可见
				this.setUserVisivable(false);
			}

			break;
		// Any other view id changes neither the fragments nor the frames.
		default:
			break;
		}

	}

	/**
	 * 单例模式实例化TabMenu2Activity
	 */
	public static TabMenu2Activity getInstance()
	{
		// Normally returns the instance stored in onCreate. If none is live, it falls back to a
		// plain constructor call.
		if (tabMenu2Activity == null)
		{
			tabMenu2Activity = new TabMenu2Activity();
		}

		return tabMenu2Activity;
	}

	/**
	 * 跳转到充电管理Fragement
	 */
	public void toChargeFragement(Device device, ChargeRecord chargeRecord)
	{
		// Selecting the charge tab first makes sure chargeControlFragement exists before setData
		// is called on it.
		seleteTab(findViewById(R.id.charge_control_fragement_layout));

		try
		{
			Thread.sleep(100);
			this.chargeControlFragement.setData(device, chargeRecord,
					"from_scanning");
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 设置充电管理Fragement是否可见
	 */
	private void setUserVisivable(boolean isVisibleToUser)
	{
		// chargeControlFragement must already exist, and every caller first checks
		// chargeControlFragementHadCreate.
		this.chargeControlFragement.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 检测版本信息
	 */
	private void initApp()
	{
		// The builder is final so the response callback can fill in its title, message and buttons
		// later.
		final MyDialog.Builder alertDialog = new MyDialog.Builder(this, null);
		alertDialog.setTitle(R.string.dialog_title);

		InitAppInvokeItem iii = new InitAppInvokeItem();
		HttpTextAsyncTask textTask = new HttpTextAsyncTask(iii);
		textTask.SetRequestType(0);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(textTask,
				new OnHttpRequestTextListener()
				{

					@Override
					public void OnFail(boolean isCache, String reason)
					{
						// A failed request only returns early, so no flag or dialog changes.
						if (isFinishing())
						{
							return;
						}
					}

					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache,
							String cacheFilePath)
					{
						InitAppInvokeItem.InitAppResult output = ((InitAppInvokeItem) item)
								.getOutput();
						// A null output or a non-zero code leaves the new-version flag untouched.
						// So does an empty version.
						if (output != null && output.code == 0)
						{
							final String url = output.url;
							final String name = output.name;

							if (TextUtils.isEmpty(output.version))
							{
								return;
							}
							// 获取服务器的版本和当前安装的版本
							String new_version = output.version;

							// Stays "0" if the package lookup fails, so the server version is then
							// compared against "0".
							String now_version = "0";

							try
							{
								now_version = getPackageManager()
										.getPackageInfo(getPackageName(), 0).versionName;
							}
							catch (PackageManager.NameNotFoundException e)
							{
								e.printStackTrace();
							}

							// An empty download url counts as "no update", and the flag is cleared
							// in the else branch.
							if (ApkUtils.isNewer(new_version, now_version)
									&& !TextUtils.isEmpty(url))
							{
								SoldeVelApplication.setHasNewVersion(true);
								alertDialog
										.setTitle(R.string.update_apk_dialog_title);
								// 后台配制的信息
								if (!TextUtils.isEmpty(output.explanation))
								{
									// The explanation is wrapped in an HTML paragraph and parsed.
									// toString then keeps only the text and drops any styling.
									alertDialog.setMessage(Html
											.fromHtml(
													"<html><p color='#777777'>"
															+ output.explanation
															+ "</p></html>")
											.toString());
								}
								else
								{
									// With no explanation, the name is substituted into the
									// new_version_message pattern.
									alertDialog.setMessage(MessageFormat
											.format(getResources().getString(
													R.string.new_version_message),
													output.name));
								}
								alertDialog.setPositiveButton(R.string.sure,
										new DialogInterface.OnClickListener()
										{
											public void onClick(
													DialogInterface dialog,
													int which)
											{
												dialog.dismiss();

												try
												{
													if (SoldeVelApplication
															.hasSDCard())
													{
														// The file is named from the server name plus
														// ".apk", so a name of "abc" gives "abc.apk".
														SoldeVelApplication
																.getInstance()
																.UpdateApk(
																		url,
																		name
																				+ ".apk");
													}
													else
													{
														SoldeVelApplication.showToast(R.string.no_sdcard);
													}
												}
												catch (Exception e)
												{
													e.printStackTrace();
													// Any exception thrown while starting the update is
													// reported with the no_market toast.
													SoldeVelApplication.showToast(R.string.no_market);
												}

											}
										});
								alertDialog.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener()
										{
											public void onClick(
													DialogInterface dialog,
													int which)
											{
												dialog.dismiss();
											}
										});

								// The response can arrive after the user has left, and showing a
								// dialog on a finishing activity is avoided here.
								if (isFinishing())
								{
									return;
								}
								alertDialog.create().show();
								// The dialog can't be dismissed by back or by an outside tap, only
								// by one of its two buttons.
								alertDialog.getDialog().setCancelable(false);
							}
							else
							{
								SoldeVelApplication.setHasNewVersion(false);
							}

						}

					}

					@Override
					public void OnProgress(long total_bytes,
							long downloaded_bytes)
					{
					}
				});
	}
}
