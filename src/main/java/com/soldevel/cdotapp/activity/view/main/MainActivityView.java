/*
 * Main map screen contract that draws station markers singly or combined and shows station info,
 * navigation and filter dialogs. It also manages charging-status indicators and privacy-policy and
 * app-update prompts. From it the user goes to charging, payment, recharge, scanner, login,
 * member, Bluetooth, search and web screens, and several of these routes take an order id or an
 * order entity.
 */
package com.soldevel.cdotapp.activity.view.main;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.AppInfo;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.CombineStation;
import com.soldevel.cdotapp.entities.PrivacyPolicy;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.entities.Tactive;

import java.util.ArrayList;
import java.util.List;

public interface MainActivityView extends BaseView {

    void initOverlay(ArrayList<Station> stations);

    void initCombineOverlay(ArrayList<CombineStation> combineStations);


    void filterDistrict();

    void showNavigationDialog(Station station);

    void showOrHideChargingBtn(boolean isScan,String orderId);


    void getActiveIsChargingHandle(ChargeOrder result);


    void showAutoSannerPop(boolean isAutoStart);

    void showOrHideFilterAndOtherItem(int type);

    /**
     * Adds an overload that takes a type next to BaseView's no-argument getRequestData, so an
     * implementing activity must define both.
     */
    String getRequestData(int type);

    void toSearchResultActivity();

    void showUpdateAppInfoDialog(AppInfo appInfo);

    /**
     * toChargingActivity is declared both with and without an order id, so both need bodies.
     */
    void toChargingActivity(String orderId);

    void showStationInfoPop(Station station);


    void closeHomeAndCompanyToastLayout();

    void hideChargingInfoLayout();

    void showFilterChargeTypeDialog();

    void requestLocationPermission();

    void toChargingActivity();

    void toWaitPayParkFeeActivity(String orderId);

    void openStutterStopActivity();

    void openDeviceNotConActivity();

    boolean getWaveViewVisiable();

    void toLoginActivity(int status);

    void toBluetoothActivity();

    void toCaptureActivity();

    void toMemberCenterActivity();

    void toDeblokingActivity();

    void updateAvatar();

    void showAndHideNearbyHaveDeviceLayout(boolean isHide);

    void toWebviewActivity(String s);

    void showChargingInfoLayout(boolean isShow);

    void toWaitRechargeActivity(ChargeOrder chargeOrder);

    void toWaitPayActivity(Tactive activeInfo);

    /**
     * Two methods that differ only in spelling are declared, and each needs its own
     * implementation.
     */
    void toScannerDialogActvity();

    void toScannerDialogActivity();

    void showPrivacyPolicyDialog(List<PrivacyPolicy> privacyPolicies);

    void agreePrivacyPolicySuccess();

    void disagreePrivacyPolicySuccess();

    void doLoginResult();
}
