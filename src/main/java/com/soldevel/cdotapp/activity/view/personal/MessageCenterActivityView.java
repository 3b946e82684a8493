/*
 * Declares two setters beyond BaseView, one taking a SystemNotice and one taking a SystemActive,
 * so each entity type gets its own entry point.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.SystemActive;
import com.soldevel.cdotapp.entities.SystemNotice;

/**
 * 消息中心界面视图
 */
public interface MessageCenterActivityView extends BaseView{
    void setMessgeLayout(SystemNotice data);

    void setActiveLayout(SystemActive data);
}
