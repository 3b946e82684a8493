/*
 * Manages the user's list of charge cards. getData loads a ChargeCard wrapper from the
 * CardManageModel singleton. unBindCard asks the model to unbind one card number, and after that
 * the handler removes the card from the local list. Every network callback posts to the handler: 0
 * dismisses loading, 1 copies the loaded list into datas and refreshes the view, and 2 carries the
 * unbound number in msg.obj and removes that card. The selection helpers change the Card objects
 * in datas in place.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.CardManageActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.Card;
import com.soldevel.cdotapp.entities.ChargeCard;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetCardListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UnBindCardInvokeItem;
import com.soldevel.cdotapp.model.impl.CardManageModelImpl;
import com.soldevel.cdotapp.model.interfaces.CardManageModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class CardManageActivityPresenter extends BasePresenter<CardManageActivityView, CardManageModel> {
    /**
     * 编辑状态
     */
    public boolean isEdit = false;
    public int itemDeleteLayoutWidth;
    public int selectIvLayoutWidth;

    public ChargeCard chargeCard;
    /**
     * Assigned from chargeCard.getList() only inside the handler, then changed in place by the
     * selection and removal helpers. It is null until the first successful load and again after
     * destory.
     */
    public ArrayList<Card> datas;

    public CardManageActivityPresenter(CardManageActivityView mView) {
        super(mView);
    }

    @Override
    public CardManageModel initModel() {
        return CardManageModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();

        chargeCard = null;
        datas = null;
    }

    /**
     * 修改数据的选择状态
     *
     * @param select
     */
    public void changeDataSelectStatus(boolean select) {
        // Before the first load there is nothing to mark, so the call does nothing.
        if (datas == null) return;

        for (Card d : datas) {
            d.isSelect = select;
        }
    }

    /**
     * 修改某张卡的选择状态
     *
     * @param card
     */
    public void changeDataSelectStatus(Card card) {
        // Matches on card number and marks only the first match. This overload only ever sets
        // selection to true and never clears it.
        for (Card d : datas) {
            if (card.getCardNum().equals(d.getCardNum())) {
                d.isSelect = true;
                break;
            }
        }
    }

    /**
     * 移除某个数据
     *
     * @param cardNumber
     */
    public void removeDataByCardNumber(String cardNumber) {
        // The loop stops right after the removal, so the for-each iterator never advances over the
        // changed list and never throws ConcurrentModificationException. With duplicate numbers
        // only the first entry is removed.
        for (Card d : datas) {
            if (cardNumber.equals(d.getCardNum())) {
                datas.remove(d);
                break;
            }
        }
    }

    public void getData() {
        mView.showLoading(R.string.loading);

        mModel.getData(new IHttpRequestListener() {
            @Override
            public void onProgress(long current, long count, float progress, long speed) {
                // 不做处理
            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                GetCardListInvokeItem.GetCardListResult r = (GetCardListInvokeItem.GetCardListResult) result;
                if (r.getCode() == 0) {
                    // A code-0 reply with no data dismisses loading but leaves datas and the view
                    // unchanged.
                    if (r.getData() != null) {
                        // Written here on the callback thread and read by message 1 on the
                        // handler's thread. It is posted after the assignment, so the handler sees
                        // the new value.
                        chargeCard = r.getData();
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, r.getMsg());
                }
            }

            @Override
            public void onFail(boolean isOnCallback, String message, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }
        });
    }

    /**
     * cardNumber is final so the anonymous listener can capture it for message 2.
     */
    public void unBindCard(final String cardNumber) {
        mView.showLoading(R.string.unbinding);

        mModel.unbindCard(cardNumber, new IHttpRequestListener() {
            @Override
            public void onProgress(long current, long count, float progress, long speed) {
                // 不做处理
            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                UnBindCardInvokeItem.UnBindCardResult r = (UnBindCardInvokeItem.UnBindCardResult) result;
                if (r.getCode() == 0) {
                    // obtainMessage takes a Message from the shared pool. The unbound number goes
                    // in obj so the handler knows which card to drop.
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = cardNumber;
                    handler.sendMessage(msg);
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, r.getMsg());
                }
            }

            @Override
            public void onFail(boolean isOnCallback, String message, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.unbind_fail);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.unbind_fail);
            }
        });
    }

    /**
     * Messages run in the order they were posted, so for each success the dismiss (0) comes before
     * the data step (1 or 2).
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) return;

            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                datas = chargeCard.getList();
                mView.getDataSuccessHandle();
            } else if (msg.what == 2) {
                // Example: with cards A and B loaded, unbinding B posts 0 and then 2 carrying "B".
                // datas becomes [A], and the view redoes its layout.
                String cardNumber = (String) msg.obj;
                removeDataByCardNumber(cardNumber);
                mView.changeCardContentListLayout();
            }
        }
    };
}
