/*
 * Shows the latest system notice and system activity summaries on the message center screen.
 * initView sets the title and asks the presenter for data. The view-interface callbacks
 * setMessgeLayout and setActiveLayout then fill in each summary's text and a date, and the date
 * drops the year when it falls in the current year.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.MessageCenterActivityView;
import com.soldevel.cdotapp.entities.SystemActive;
import com.soldevel.cdotapp.entities.SystemNotice;
import com.soldevel.cdotapp.presenter.personal.MessageCenterActivityPresenter;
import com.soldevel.cdotapp.utils.DateTimeUtil;

public class MessageCenterActivity extends BaseActivity<MessageCenterActivityPresenter, MessageCenterActivityView> implements MessageCenterActivityView {
    /**
     * Package-private so the binding class in the same package can assign them. They are null
     * before binding and after unbind.
     */
    RelativeLayout topView;
    TextView middleTextTv;
    View topBottomLine;
    TextView systemNoticeContentTv;
    TextView systemNoticeTimeTv;
    TextView systemActivityTimeTv;
    TextView systemActivityContentTv;

    @Override
    protected MessageCenterActivityPresenter initPresenter() {
        return new MessageCenterActivityPresenter(this);
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.message_center);

        mPresenter.getData();
        topBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Receives clicks from the binding's listeners and branches on the view id; ids not listed do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topBackId:
                back();
                break;
            case R.id.system_notice_layout:
                openActivity(SystemNoticeActivity.class);
                break;
            case R.id.system_activity_layout:
                openActivity(SystemActiveActivity.class);
                break;
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void setMessgeLayout(SystemNotice systemNotice) {
        systemNoticeContentTv.setText(systemNotice.getContent());
        // The year is extracted as a "yyyy" string and compared with the current year. A notice
        // from this year shows only the month and day pattern, while one from an earlier year uses
        // the pattern that also includes yyyy.
        if (DateTimeUtil.isCurrentYear(DateTimeUtil.getDateTimeString(systemNotice.getCreated_at(), "yyyy"))) {
            systemNoticeTimeTv.setText(DateTimeUtil.getDateTimeString(systemNotice.getCreated_at(), "MM\u6708dd\u65e5"));
        } else {
            systemNoticeTimeTv.setText(DateTimeUtil.getDateTimeString(systemNotice.getCreated_at(), "yyyy\u5e74MM\u6708dd\u65e5"));
        }
    }

    @Override
    public void setActiveLayout(SystemActive systemActive) {
        systemActivityContentTv.setText(systemActive.getIntro());

        // Same year rule as the notice above, applied to the activity's publish time instead of a
        // creation time.
        if (DateTimeUtil.isCurrentYear(DateTimeUtil.getDateTimeString(systemActive.getPublished_at(), "yyyy"))) {
            systemActivityTimeTv.setText(DateTimeUtil.getDateTimeString(systemActive.getPublished_at(), "MM\u6708dd\u65e5"));
        } else {
            systemActivityTimeTv.setText(DateTimeUtil.getDateTimeString(systemActive.getPublished_at(), "yyyy\u5e74MM\u6708dd\u65e5"));
        }
    }
}
