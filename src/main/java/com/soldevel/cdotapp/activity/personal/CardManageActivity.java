/*
 * Card management screen: it lists the user's bound cards, offers an edit mode for unbinding them,
 * and links to applying for a card or binding one by scanning a code. The presenter holds the card
 * list, the edit flag, the charge-card status and the cached row widths. It calls back
 * getDataSuccessHandle when data arrives. Every list change goes through
 * changeCardContentListLayout, which rebuilds all rows from that presenter state. After a
 * cancellation broadcast or a successful scan-bind, the same reset runs: leave edit mode, clear
 * selections, redraw, then reload.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.CardManageActivityView;
import com.soldevel.cdotapp.activity.zxing.CaptureActivity;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.Card;
import com.soldevel.cdotapp.presenter.personal.CardManageActivityPresenter;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.utils.UserInfoUtil;
import com.soldevel.cdotapp.weight.MyDialog;

/**
 * 卡管理;
 */

public class CardManageActivity extends BaseActivity<CardManageActivityPresenter, CardManageActivityView> implements CardManageActivityView {

    LinearLayout cardListContentLayout ;
    ImageView applyCardRightIv ;
    TextView applyCardStatusTv ;
    TextView rightTv ;
    RelativeLayout topView ;
    TextView middleTextTv ;
    LinearLayout rightLayout ;
    View topBottomLine ;// 上方分割线

    /**
     * Registered once in onResume and released in onDestroy; null means no receiver is registered.
     */
    private MyReceiver myReceiver ;

    /**
     * Reacts only to the card-cancellation success action by resetting the screen to non-edit mode
     * and reloading the cards.
     */
    class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if(TextUtils.isEmpty(action)){
                return;
            }

            if("com.soldevel.cdotapp.LOGOUT_APPLY_CARD_SUCCESS_ACTION".equals(action)){
                // 如果注销成功，则设置所有显示的卡为未选中状态
                rightLayout.setSelected(false);
                // Edit state and every card's selection are cleared before the rebuild, so the
                // redrawn rows have no select or delete controls; getData then refreshes the list.
                mPresenter.isEdit = false ;
                mPresenter.changeDataSelectStatus(false);
                changeCardContentListLayout();
                rightTv.setText(R.string.unbind_card);

                mPresenter.getData(); // 获取页面数据
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps repeated resumes from registering a second receiver; it stays
        // registered until onDestroy, so it also hears the action while the screen is in the
        // background.
        if(myReceiver == null){
            myReceiver = new MyReceiver() ;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.soldevel.cdotapp.LOGOUT_APPLY_CARD_SUCCESS_ACTION");
            // RECEIVER_NOT_EXPORTED (available from API 33) limits delivery to broadcasts from
            // this app; older versions use the plain overload.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                registerReceiver(myReceiver,intentFilter,RECEIVER_NOT_EXPORTED);
            }else {
                registerReceiver(myReceiver,intentFilter);
            }
        }

        // The header background is made fully opaque each time the screen is shown.
        topView.getBackground().setAlpha(255);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only what onResume registered, since unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if(myReceiver !=null ) {
            unregisterReceiver(myReceiver);
            myReceiver = null ;
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_card_manage;
    }

    @Override
    protected CardManageActivityPresenter initPresenter() {
        return new CardManageActivityPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.card_manage);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.unbind_card);
        topBottomLine.setVisibility(View.VISIBLE);

        mPresenter.getData(); // 获取数据
    }

    /**
     * One click handler for back, the edit toggle, apply-card and bind-card, chosen by view id.
     */
    public void onClick(View view){
        switch(view.getId()){
            case R.id.back:
                back();
                break;
            case R.id.right_layout:
                 // With no cards there is nothing to edit, so the toggle is forced off and returns
                 // without redrawing.
                 if(mPresenter.datas == null || mPresenter.datas.size() == 0){
                     rightTv.setText(R.string.unbind_card);
                     view.setSelected(false);
                     mPresenter.isEdit = false ;
                     mPresenter.changeDataSelectStatus(false);
                     return ;
                 }
                 // The right layout's selected state mirrors isEdit: selected means edit mode with
                 // the "complete" label, and leaving edit mode also clears every card's selection.
                 if(view.isSelected()){
                     view.setSelected(false);
                     mPresenter.isEdit = false ;
                     mPresenter.changeDataSelectStatus(false);
                     changeCardContentListLayout();
                     rightTv.setText(R.string.unbind_card);
                 }else {
                     view.setSelected(true);
                     mPresenter.isEdit = true ;
                     changeCardContentListLayout();
                     rightTv.setText(R.string.complete);
                 }
                break;
            case R.id.apply_card_layout:
                // 已认证才可申请卡
                if("已认证".equals(UserInfoUtil.getStringValue("user_approve_status"))){
                    openActivity(ApplyCardActivity.class);
                }else if("认证中".equals(UserInfoUtil.getStringValue("user_approve_status"))){
                    // 认证中，不处理
                    return ;
                }else{
                    Bundle bundle = new Bundle();
                    if("未认证".equals(UserInfoUtil.getStringValue("user_approve_status"))){
                        bundle.putInt("show_layout_type",1);
                    }else if("认证失败".equals(UserInfoUtil.getStringValue("user_approve_status"))){
                        bundle.putInt("show_layout_type",2);
                    }
                    openActivity(UserApproveActivity.class,bundle);
                }

                break;
            case R.id.bind_card_layout:
                // 扫码绑卡
                Bundle bundle = new Bundle();
                // Opened for a result; onActivityResult reloads the cards when REQUEST_BIND_CARD
                // comes back with RESULT_OK.
                bundle.putInt("type", 3);
                openActivityForResult(CaptureActivity.class, CommonRequestCode.REQUEST_BIND_CARD, bundle);
                break;
        }
    }

    // 获取数据成功时处理
    @Override
    public void getDataSuccessHandle() {
        // Under review (审核中) shows the status and hides the arrow, processed (已处理) clears the text
        // and shows the arrow, and any other status leaves both views as they were.
        if("审核中".equals(mPresenter.chargeCard.getStatus())){
            applyCardStatusTv.setText(mPresenter.chargeCard.getStatus());
            applyCardRightIv.setVisibility(View.INVISIBLE);
        }else if("已处理".equals(mPresenter.chargeCard.getStatus())){
            applyCardStatusTv.setText("");
            applyCardRightIv.setVisibility(View.VISIBLE);
        }

        // 改变卡容器列表的布局内容
        changeCardContentListLayout();
    }

    // 绑定的卡内容改变时，动态改变
    @Override
    public void changeCardContentListLayout(){
        // A null list keeps the rows already shown; an empty list clears them.
        if(mPresenter.datas == null){
            return ;
        }

        // Rows are rebuilt from scratch each time, so each one reflects the current isEdit and
        // isSelect values.
        cardListContentLayout.removeAllViews();
        for(final Card card : mPresenter.datas){
            View cardItemView = getCardItemView(card);
            cardListContentLayout.addView(cardItemView);
        }
    }

    /**
     * Builds one row. Edit mode reveals the selector and widens the content with a negative right
     * margin, and a selected card instead hides the selector, shows delete and slides the content
     * left by the delete width.
     */
    private View getCardItemView(final Card card){
        View v = inflater.inflate(R.layout.card_list_item_layout,viewGroup,false);
        TextView cardNumberTv = v.findViewById(R.id.card_number_tv);
        ImageView selectIv = v.findViewById(R.id.item_select_iv);
        LinearLayout rightContentLayout = v.findViewById(R.id.right_content_layout);
        LinearLayout contentLayout = v.findViewById(R.id.content_layout);
        RelativeLayout selectLayout = v.findViewById(R.id.item_select_layout);
        RelativeLayout deleteLayout = v.findViewById(R.id.item_delete_layout);
        RelativeLayout deleteIvLayout = v.findViewById(R.id.item_delete_iv_layout);
        // Both widths are worked out once and cached in the presenter, with 0 meaning not yet
        // computed; a 1080 px screen gives 103 px (×0.096) and 183 px (×0.17).
        if(mPresenter.selectIvLayoutWidth == 0){
            mPresenter.selectIvLayoutWidth = (int)(DensityUtil.getScreenWidth(mContext) * 0.096d);
        }
        if(mPresenter.itemDeleteLayoutWidth == 0){
            mPresenter.itemDeleteLayoutWidth = (int)(DensityUtil.getScreenWidth(mContext) * 0.17d);
        }
        cardNumberTv.setText(card.getCardNum());
        deleteLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)rightContentLayout.getLayoutParams();
        if(mPresenter.isEdit){
            selectLayout.setVisibility(View.VISIBLE);
            linearLayoutParams.setMargins(0, 0,-mPresenter.selectIvLayoutWidth, 0);
        }else {
            selectLayout.setVisibility(View.GONE);
            linearLayoutParams.setMargins(0, 0,0, 0);
        }

        // Checked after the edit branch so a selected card's left margin replaces the edit-mode
        // margins.
        if(card.isSelect){
            selectLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            linearLayoutParams.setMargins(-mPresenter.itemDeleteLayoutWidth, 0,0, 0);
        }

        rightContentLayout.setLayoutParams(linearLayoutParams);

        // Toggles only this card's selection, then redraws the whole list.
        selectIv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 取反
                mPresenter.changeDataSelectStatus(card);
                // 改变内容的布局
                changeCardContentListLayout();
            }
        });

        deleteIvLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // 弹框,确认是否解除绑定
                showConfirmDeleteDialog(card);
            }
        });

        return v ;
    }

    // 删除确认框
    private void showConfirmDeleteDialog(final Card card){
        MyDialog.Builder builder = new MyDialog.Builder(mContext,viewGroup);
        builder.setTitle(R.string.apply_card);
        builder.setMessage(R.string.confirm_unbind_card_message);
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.sure,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // The dialog is closed first, then the presenter unbinds by card number.
                        mPresenter.unBindCard(card.getCardNum());
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, stops here.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }

        // Same reset as the receiver, so the newly bound card appears in a list that is out of
        // edit mode.
        if (requestCode == CommonRequestCode.REQUEST_BIND_CARD) {
            rightLayout.setSelected(false);
            mPresenter.isEdit = false ;
            mPresenter.changeDataSelectStatus(false);
            changeCardContentListLayout();
            rightTv.setText(R.string.unbind_card);

            mPresenter.getData(); // 获取页面数据
        }
    }
}
