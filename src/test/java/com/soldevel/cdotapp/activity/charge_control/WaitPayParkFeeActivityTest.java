package com.soldevel.cdotapp.activity.charge_control;

import android.Manifest;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.personal.ChargeOrderDetailActivity;
import com.soldevel.cdotapp.activity.personal.OrderManageActivity;
import com.soldevel.cdotapp.activity.zxing.CaptureActivity;
import com.soldevel.cdotapp.utils.UserInfoUtil;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;

import org.junit.Before;
import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.listIn;
import static com.soldevel.cdotapp.Screens.rowCount;
import static com.soldevel.cdotapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parking fee at a station with paid parking, once the charge is paid: scanned and paid, or paid at the exit. */
public class WaitPayParkFeeActivityTest extends ChargeTest {

    /** Station 5 charges 10 yuan an hour for parking, its first hour free to those who charge. */
    private static final String PILE = "3100550003";

    @Before
    public void user() {
        loggedIn();
        grant(Manifest.permission.CAMERA);
    }

    private MainActivity main() {
        return Host.start(MainActivity.class);
    }

    /** Under two hours (1 h 50 min) of charging at station 5, stopped and the charge paid: the parking fee is due. */
    private WaitPayParkFeeActivity parkFeeDue() {
        charging(PILE);
        server.advance(6600);
        stop(PILE);
        main().findViewById(R.id.scanner_btn).performClick();
        WaitPayActivity pay = next(WaitPayActivity.class);
        Host.waitFor(() -> UserInfoUtil.getUserBalance() == 20000);
        pay.findViewById(R.id.pay_btn).performClick();
        return next(WaitPayParkFeeActivity.class);
    }

    @Test
    public void theParkingCodeScannedPricesTheStayAndTheBalancePaysIt() {
        WaitPayParkFeeActivity fee = parkFeeDue();
        fee.findViewById(R.id.pay_btn).performClick();
        CaptureActivity capture = next(CaptureActivity.class);
        // the station's parking code carries its id
        assertTrue(((ZBarScannerView) capture.findViewById(R.id.zBarScannerView)).deliver("5"));
        ContinuePayActivity continuePay = next(ContinuePayActivity.class);
        assertTrue(fee.isFinishing());
        assertEquals("待支付停车费10.00元", text(continuePay, R.id.wait_pay_amount_tv));
        assertEquals("20.00元", text(continuePay, R.id.total_fee_tv));
        assertTrue(text(continuePay, R.id.charge_duration_tv).startsWith("1小时5"));
        continuePay.findViewById(R.id.pay_btn).performClick();
        PayCompleteActivity receipt = next(PayCompleteActivity.class);
        Host.waitFor(() -> text(receipt, R.id.had_pay_amount_tv).equals("已付停车费10.00元"));

        // the order's detail: the charge's 15.40, and 20.00 of parking less its 10.00 reduction
        OrderManageActivity orders = Host.start(OrderManageActivity.class);
        Host.waitFor(() -> rowCount(orders) > 0);
        click(listIn(orders.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.parent_view));
        ChargeOrderDetailActivity detail = Host.follow(orders);
        Host.waitFor(() -> text(detail, R.id.real_pay_tv).length() > 0);
        assertEquals("25.40元", text(detail, R.id.real_pay_tv));
    }

    @Test
    public void paidAtTheExitNothingIsOwedAnyMore() {
        WaitPayParkFeeActivity fee = parkFeeDue();
        fee.findViewById(R.id.had_pay_and_leave_tv).performClick();
        Host.waitFor(fee::isFinishing);
        main().findViewById(R.id.scanner_btn).performClick();
        next(CaptureActivity.class);
    }
}
