/*
 * Shares a web link to WeChat, either to a chat or to the timeline, for any activity that extends
 * this class. onCreate creates and registers the WeChat API unless the launching intent sets
 * initWX to false. showShareDialog sends a logged-out user to login; otherwise it shows a bottom
 * sheet whose first two options call shareToWechatFriend and shareToWechatFriendCircle. Both check
 * that WeChat is installed, then build the message from the four public share fields in
 * shareInfoToWeiXin. Two private helpers read share settings from the ShareSDK.xml asset with a
 * pull parser.
 */
package com.soldevel.cdotapp.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.callback.IBottomDialogListener;
import com.soldevel.cdotapp.entities.ShareModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.ImageUtil;
import com.soldevel.cdotapp.weight.ShareBottomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;

/**
 * description: 基础分享Activity
 */

public abstract class BaseShareActivity<P extends BasePresenter, V extends BaseView> extends BaseActivity<P, V> {
    /**
     * Subclasses fill these before calling a share method, because they are read only when the
     * message is built; a blank share_title falls back to the app name.
     */
    public String share_title = "";  //分享标题
    public String description = "";  //分享描述
    public String share_pic = ""; //分享图片
    public String share_url = "";  //分享链接

    /**
     * Stays null when initWX is false, and every share method then returns without doing anything
     * or showing feedback.
     */
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //调用方传入initWX=false时，不注册微信id
        Bundle bundle = getIntent().getExtras();
        // Defaults to true, so an intent with no extras or without the initWX key still registers
        // with WeChat.
        boolean isInitWX = true;
        if (bundle != null) {
            isInitWX = bundle.getBoolean("initWX", true);
        }
        // Returning here skips both createWXAPI and registerApp; the same id string is passed to
        // both calls, so the two must match.
        if (!isInitWX) return;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 显示分享窗口
     */
    protected void showShareDialog() {
        // A logged-out user gets a toast and the login screen instead of the dialog, so nothing is
        // shared.
        if (MyApplication.getIsLoginOut()) {
            toLogin();
            return;
        }
        // The listeners are passed in order: chat, timeline, then two options whose handlers are
        // empty, so tapping those does nothing here.
        ShareBottomDialog.showBottomDialog(mContext, viewGroup, new IBottomDialogListener() {
            @Override
            public void onClicked() {
                shareToWechatFriend();
            }
        }, new IBottomDialogListener() {
            @Override
            public void onClicked() {
                shareToWechatFriendCircle();
            }
        }, new IBottomDialogListener() {
            @Override
            public void onClicked() {

            }
        }, new IBottomDialogListener() {
            @Override
            public void onClicked() {

            }
        });
    }

    /**
     * 分享给微信朋友
     */
    protected void shareToWechatFriend() {
        if (mWXApi == null) return;
        if (mWXApi.isWXAppInstalled()) {  //监测是否安装微信
            shareInfoToWeiXin(false);
        } else {
            showToast(R.mipmap.icon_mistaken, R.string.weixin_app_not_install);
        }
    }

    /**
     * 分享到微信朋友圈
     */
    protected void shareToWechatFriendCircle() {
        if (mWXApi == null) return;
        // Timeline sharing also needs the installed client's supported API level to reach the
        // threshold in the next check; an older client gets a version toast instead.
        if (mWXApi.isWXAppInstalled()) {  //监测是否安装微信
            //检测微信版本是否支持微信朋友圈（0x21020001）
            if (mWXApi.getWXAppSupportAPI() >= 553779201) {
                shareInfoToWeiXin(true);
            } else {
                showToast(R.mipmap.icon_mistaken, R.string.timeline_notsupport_version);
            }
        } else {
            showToast(R.mipmap.icon_mistaken, R.string.weixin_app_not_install);
        }
    }

    /**
     * 微信分享链接
     */
    public void shareInfoToWeiXin(boolean isCircle) {
        if (mWXApi == null) return;

        // The link goes in as given, so an empty share_url is still sent.
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = share_url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // Titles over 30 characters are cut, so a 35-character title becomes its first 30
        // characters plus "...", 33 in all.
        if (!TextUtils.isEmpty(share_title)) {
            if (share_title.length() > 30) {
                msg.title = share_title.substring(0, 30) + "...";
            } else {
                msg.title = share_title;
            }
        } else {
            msg.title = getResources().getString(R.string.app_name);
        }
        // Descriptions over 130 characters are cut the same way; if description is empty,
        // msg.description is never set at all.
        if (!TextUtils.isEmpty(description)) {
            if (description.length() > 130) {
                msg.description = description.substring(0, 130) + "...";
            } else {
                msg.description = description;
            }
            // A description made only of spaces, such as "   ", is replaced with the title that
            // was just chosen.
            if (TextUtils.isEmpty(msg.description.trim())) {
                msg.description = msg.title;
            }
        }
        //分享图片处理
        Bitmap shareBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The thumbnail is always the launcher icon, not share_pic; the null and isRecycled checks
        // keep recycle from running on a failed decode or on a bitmap already released.
        msg.thumbData = ImageUtil.bmpToByteArray(shareBmp, true);
        if (shareBmp != null && !shareBmp.isRecycled()) {
            shareBmp.recycle();
        }
        //创建req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces "webpage" followed by the current milliseconds, giving each request a distinct
        // transaction id.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true targets the timeline scene and false targets a single chat.
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }


    private String buildTransaction(final String type) {
        // With a null type the id is just the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 获取分享参数
     */
    private ShareModel getShareModel(String platform) {
        // Opens the asset on each call and returns at the first start tag whose name equals
        // platform; it returns null if no tag matches, and null or a partly filled model if
        // reading throws.
        org.xmlpull.v1.XmlPullParser xmlParser = Xml.newPullParser();
        AssetManager assetManager = getAssets();
        ShareModel mShareModel = null;
        try {
            xmlParser.setInput(assetManager.open("ShareSDK.xml"), "utf-8");
            int evtType = xmlParser.getEventType();
            while (evtType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case org.xmlpull.v1.XmlPullParser.START_DOCUMENT: // 文档开始事件,可以进行数据初始化处理
                        break;
                    case org.xmlpull.v1.XmlPullParser.START_TAG: // 开始元素事件
                        String name = xmlParser.getName();
                        if (platform.equals(name)) {
                            mShareModel = new ShareModel();
                            // Attributes are read by position, not by name, so the XML must list
                            // them in this order for every platform.
                            mShareModel.Id = xmlParser.getAttributeValue(0);
                            mShareModel.SortId = xmlParser.getAttributeValue(1);
                            mShareModel.AppKey = xmlParser.getAttributeValue(2);
                            mShareModel.AppSecret = xmlParser.getAttributeValue(3);
                            // Positions from 4 onward mean different things per platform; any
                            // other tag name gets only the first four fields.
                            switch (platform) {
                                case "SinaWeibo":
                                    mShareModel.RedirectUrl = xmlParser.getAttributeValue(4);
                                    mShareModel.ShareByAppClient = Boolean.valueOf(xmlParser.getAttributeValue(5));
                                    mShareModel.Enable = Boolean.valueOf(xmlParser.getAttributeValue(6));
                                    break;
                                case "Wechat":
                                case "WechatMoments":
                                    mShareModel.BypassApproval = Boolean.valueOf(xmlParser.getAttributeValue(4));
                                    mShareModel.Enable = Boolean.valueOf(xmlParser.getAttributeValue(5));
                                    break;
                                case "QQ":
                                    mShareModel.ShareByAppClient = Boolean.valueOf(xmlParser.getAttributeValue(4));
                                    mShareModel.Enable = Boolean.valueOf(xmlParser.getAttributeValue(5));
                                default:
                                    break;
                            }

                            int count = xmlParser.getAttributeCount();
                            String nameattr = xmlParser.getAttributeValue(2);
                            return mShareModel;
                        }

                        break;
                    case org.xmlpull.v1.XmlPullParser.END_TAG://结束元素事件
                        break;
                }
                evtType = xmlParser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mShareModel;
    }

    /**
     * 获取AppKey
     */
    private String getAppKey() {
        // Returns the first attribute of the first ShareSDK tag, or null if that tag is absent or
        // the asset cannot be read.
        String appKey = null;
        org.xmlpull.v1.XmlPullParser xmlParser = Xml.newPullParser();
        AssetManager assetManager = getAssets();
        try {
            xmlParser.setInput(assetManager.open("ShareSDK.xml"), "utf-8");
            int evtType = xmlParser.getEventType();
            while (evtType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case org.xmlpull.v1.XmlPullParser.START_DOCUMENT: // 文档开始事件,可以进行数据初始化处理
                        break;
                    case org.xmlpull.v1.XmlPullParser.START_TAG: // 开始元素事件
                        String name = xmlParser.getName();
                        if ("ShareSDK".equals(name)) {
                            appKey = xmlParser.getAttributeValue(0);
                            return appKey;
                        }
                        break;
                    case org.xmlpull.v1.XmlPullParser.END_TAG://结束元素事件
                        break;
                }
                evtType = xmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }


    private void toLogin() {
        // The toast comes before the login screen opens, and this activity is not finished, so it
        // stays in the back stack.
        showToast(R.mipmap.icon_mistaken, R.string.not_login_message);
        openActivity(LoginActivity.class);
    }
}
