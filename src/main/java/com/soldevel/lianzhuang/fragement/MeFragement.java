/*
 * Shows the "Me" profile page: a header with the user's name, signature and avatar, above a menu
 * of entries that open other screens. onCreateView inflates the layout once, then reuses it, and
 * starts a user-detail fetch until one has succeeded. getData queues an HTTP request; on success
 * it stores the user entity and posts message 1 to the handler, which copies name, motto and
 * avatar into the views and the shared application config. onResume redraws the header from that
 * config or from logged-out placeholders. onClick sends a logged-out user to login, and
 * onActivityResult refreshes the header and fetches again.
 */
package com.soldevel.lianzhuang.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.login.LoginActivity;
import com.soldevel.lianzhuang.activity.personal.BuildSoldeVelActivity;
import com.soldevel.lianzhuang.activity.personal.ChargeRecordActivity;
import com.soldevel.lianzhuang.activity.personal.HelpCenterListActivity;
import com.soldevel.lianzhuang.activity.personal.MeDetailActivity;
import com.soldevel.lianzhuang.activity.personal.MySoldeVelActivity;
import com.soldevel.lianzhuang.activity.personal.MyCollectListActivity;
import com.soldevel.lianzhuang.activity.personal.MyWaletActivity;
import com.soldevel.lianzhuang.activity.setting.SettingActicvity;
import com.soldevel.lianzhuang.entitiy.LZUserEntity;
import com.soldevel.lianzhuang.invokeitems.personal.GetUserDetailInfoInvokeItem;
import com.soldevel.lianzhuang.utils.RequestCodeEntity;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;
import com.soldevel.library.ui.MaskImageView;

/**
 * Me页面
 * 
 */
public class MeFragement extends Fragment implements View.OnClickListener {
	/**
	 * Root view, kept across onCreateView calls so the layout is inflated and wired only once.
	 */
	private View view;
	private TextView singtureTv;
	private TextView usernameTv;
	private TextView middleTitleTv;
	private MaskImageView userAvatarIv;
	/**
	 * Last fetched user details; null means no fetch has succeeded yet, which makes onCreateView
	 * request one and makes avatar taps do nothing.
	 */
	private LZUserEntity userEntity;
	private LayoutInflater inflater;
	private View loading;
	@Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		// The first call inflates and wires the views; later calls return the same view with its
		// state kept.
		if (view == null) {
			view = inflater.inflate(R.layout.fragement_me, null);
			this.inflater = inflater;
			initView();
			initListener();
		}
		// A reused view may still be attached to the container it was given before; Android will
		// not add a view that already has a parent, so it is detached first.
		ViewGroup parents = (ViewGroup) view.getParent();
		if (parents != null) {
			parents.removeView(view);
		}
		if (userEntity == null) {
			getData();
		}
		return view;
	}

	private void initView() {
		// The title bar's back layout is hidden on this page.
		view.findViewById(R.id.back_layout).setVisibility(View.GONE);
		middleTitleTv = (TextView) view.findViewById(R.id.middle_title_tv);
		singtureTv = (TextView)view.findViewById(R.id.singture_tv);
		middleTitleTv.setText(R.string.me);
		userAvatarIv = (MaskImageView) view.findViewById(R.id.user_avatar_iv);
		usernameTv = (TextView)view.findViewById(R.id.username_tv);
		loading = view.findViewById(R.id.loading);
	}

	private void initListener() {
		view.findViewById(R.id.my_info_layout).setOnClickListener(this);
		view.findViewById(R.id.my_wallte_layout).setOnClickListener(this);
		view.findViewById(R.id.my_soldevel_layout).setOnClickListener(this);
		view.findViewById(R.id.charge_record_layout).setOnClickListener(this);
		view.findViewById(R.id.reservation_record_layout).setOnClickListener(
				this);
		view.findViewById(R.id.build_stake_layout).setOnClickListener(this);
		view.findViewById(R.id.my_clooect_layout).setOnClickListener(this);
		view.findViewById(R.id.setting_layout).setOnClickListener(this);
		view.findViewById(R.id.help_layout).setOnClickListener(this);
		userAvatarIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This needs a fetched entity, but the picture URL comes from the shared config,
				// not from userEntity.face.
				if (userEntity != null && !TextUtils.isEmpty(SoldeVelApplication.myConfig.getUserAvatar())){
					SoldeVelApplication.showPictureActivity(getActivity(),SoldeVelApplication.myConfig.getUserAvatar(),null);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// When logged in but myConfig is null, the header keeps whatever text it showed before.
		if (!SoldeVelApplication.getIsLogoutConfig()) {
			if (SoldeVelApplication.myConfig != null){
				if (!TextUtils.isEmpty(SoldeVelApplication.myConfig.getUserName())){
					usernameTv.setText(SoldeVelApplication.myConfig.getUserName());
				}else{
					usernameTv.setText("昵称");
				}
				if (!TextUtils.isEmpty(SoldeVelApplication.myConfig.getSingture())) {
					singtureTv.setText(SoldeVelApplication.myConfig.getSingture());
				}else{
					singtureTv.setText("");
				}
				// An empty avatar URL leaves the current image in place rather than resetting it.
				if (!TextUtils.isEmpty(SoldeVelApplication.myConfig.getUserAvatar())){
					userAvatarIv.SetUrl(SoldeVelApplication.myConfig.getUserAvatar());
				}
			}
		} else {
			userAvatarIv.SetSrc(R.drawable.icon_default_avatar);
			usernameTv.setText("您还未登录");
			singtureTv.setText("请先登录");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// While logged out, a tap on any menu entry opens login, whichever entry it was; the
		// result comes back through onActivityResult with TO_LOGIN.
		if (SoldeVelApplication.getIsLogoutConfig()) {
			intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, RequestCodeEntity.TO_LOGIN);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else {

			switch (v.getId()) {
			case R.id.my_info_layout:
				intent = new Intent(getActivity(), MeDetailActivity.class);
				break;
			case R.id.charge_record_layout:
				intent = new Intent(getActivity(), ChargeRecordActivity.class);
				break;
			case R.id.my_wallte_layout:
				intent = new Intent(getActivity(), MyWaletActivity.class);
				break;
			case R.id.my_soldevel_layout:
				intent = new Intent(getActivity(), MySoldeVelActivity.class);
				break;
			// This entry only shows a toast, so intent stays null and no activity is started.
			case R.id.reservation_record_layout:
				SoldeVelApplication
						.showToast(R.string.reservation_funcation_will_open);
				break;
			case R.id.build_stake_layout:
				intent = new Intent(getActivity(),
						BuildSoldeVelActivity.class);
				break;
			case R.id.my_clooect_layout:
				intent = new Intent(getActivity(), MyCollectListActivity.class);
				break;
			case R.id.setting_layout:
				intent = new Intent(getActivity(), SettingActicvity.class);
				break;
			case R.id.help_layout:
				intent = new Intent(getActivity(), HelpCenterListActivity.class);
				break;
			}
			// Skips reservation taps and any view id the switch does not match.
			if (intent != null) {
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike onResume, an empty signature here keeps the old text instead of clearing it.
		if (requestCode == RequestCodeEntity.TO_LOGIN) {
			if (!SoldeVelApplication.getIsLogoutConfig()) {
				if (SoldeVelApplication.myConfig != null){
					if (!TextUtils.isEmpty(SoldeVelApplication.myConfig.getUserName())){
						usernameTv.setText(SoldeVelApplication.myConfig.getUserName());
					}else{
						usernameTv.setText("昵称");
					}
					if (!TextUtils.isEmpty(SoldeVelApplication.myConfig.getSingture())) {
						singtureTv.setText(SoldeVelApplication.myConfig.getSingture());
					}
					if (!TextUtils.isEmpty(SoldeVelApplication.myConfig.getUserAvatar())){
						userAvatarIv.SetUrl(SoldeVelApplication.myConfig.getUserAvatar());
					}
				}
			} 
		}
		// Fetches again after every returned result, whatever the request code or outcome.
		getData();
	}

	/**
	 * Message 1 is sent by getData's success path right after userEntity is assigned, and
	 * handleMessage reads that field; other message codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Each field is applied only when non-empty and is also written back to the
				// config, so a later onResume shows the same value.
				if (!TextUtils.isEmpty(userEntity.name)) {
					usernameTv.setText(userEntity.name);
					if (SoldeVelApplication.myConfig != null){
						SoldeVelApplication.myConfig.setUserName(userEntity.name);
					}
				} 
				if (!TextUtils.isEmpty(userEntity.motto)) {
					singtureTv.setText(userEntity.motto);
					if (SoldeVelApplication.myConfig != null){
						SoldeVelApplication.myConfig.setSingture(userEntity.motto);
					}
				}
				if (!TextUtils.isEmpty(userEntity.face)) {
					userAvatarIv.SetUrl(userEntity.face);
				}
			}
		};
	};

	private void getData() {
		// The request is queued, not run inline, so the fields are updated in the listener
		// callbacks once it completes.
		GetUserDetailInfoInvokeItem invokeItem = new GetUserDetailInfoInvokeItem();
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(invokeItem)
					.SetRequestType(0), new OnHttpRequestTextListener() {

				@Override
				public void OnSuccess(HttpInvokeItem item,
									  boolean isCache, String cacheFilePath) {
					GetUserDetailInfoInvokeItem.GetUserDetailInfoResult result = ((GetUserDetailInfoInvokeItem) item)
							.getOutput();
					// A code of 0 with a non-null entity stores it; code 5003 marks the app logged
					// out and resets the header to placeholders; any other code, a null result, or
					// a null entity changes nothing.
					if (result != null){
						if (result.code == 0){
							if (result.userEntity != null){
								userEntity = result.userEntity;
								// userEntity must be assigned before this send, because the
								// handler reads it.
								handler.sendEmptyMessage(1);
							}
						}else if (result.code == 5003){
							SoldeVelApplication.setIsLogoutConfig(true);
							// These placeholders match those in onResume's logged-out branch, so
							// later resumes keep showing them.
							userAvatarIv.SetSrc(R.drawable.icon_default_avatar);
							usernameTv.setText("您还未登录");
							singtureTv.setText("请先登录");
						}
					}
				}

				@Override
				public void OnProgress(long total_bytes,
									   long downloaded_bytes) {

				}

				// A failure leaves userEntity unchanged; if it is still null, the next
				// onCreateView retries.
				@Override
				public void OnFail(boolean isCache, String reason) {
				}
			});
	}

}
