/*
 * Holds one charging order as fields with plain getters and setters, plus derived getters that
 * turn raw values into display text. Amounts are kept as integers and shown divided by 100,
 * electricity quantities are shown divided by 1000, and the duration in seconds is split into
 * hours, minutes and seconds. getTotalElecQuantity feeds the formatted quantity, the unformatted
 * quantity and the mileage estimate, so its fallback rule reaches all three. Numbers go through
 * NumberFormatUtil.formatFloat with a pattern, and getChargeDuration takes its unit labels from
 * string resources via MyApplication.getStr.
 */
package com.soldevel.cdotapp.entities;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

import java.io.Serializable;

/**
 * 充电订单数据
 */
public class ChargeOrder implements Serializable {


	/**
	 * Fixed at 1 so serialized orders stay readable across compatible edits of this class;
	 * changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

    private int id;
    private String order_number;
    private int device_id;
    private String start_type;
    private String start_detail;
    /**
     * Stored exactly as set; getStarted_at returns it multiplied by 1000, and finished_at follows
     * the same rule.
     */
    private long started_at;
    private long finished_at;
    private int duration;//s为单位的时间
    private String elec_quantity_detail;
    private String elec_detail;
    /**
     * Electricity cost, service cost and payment are integer amounts that the formatting getters
     * divide by 100 for display.
     */
    private int elec_cost;
    private int serve_cost;
    private int payment;
    private String pay_type;
    private String trade_number;
    private int expense_reduced;
    private String extra;
    private int score;
    private String status;
    private String charge_finish_reason;
    private String bms_stop_reason;
    private String bms_fault_reason;
    /**
     * Stored as set; getCarbon_reduced and getRealCarbonReduced both work on the value multiplied
     * by 1000.
     */
    private double carbon_reduced;
    private String vin_number;
    /**
     * The three band quantities are summed by getTotalElecQuantity only when elec_quantity is 0.
     */
    private int peak_elec_quantity;
    private int normal_elec_quantity;
    private int trough_elec_quantity;
    private int station_type;
    private int user_id;
    private String address;
    private int reduce_park_payment;
    private int park_payment;
    private String device_number;
    private int elec_quantity;
    private int balance;
    private int confirm;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getStart_type() {
        return start_type;
    }

    public void setStart_type(String start_type) {
        this.start_type = start_type;
    }

    public String getStart_detail() {
        return start_detail;
    }

    public void setStart_detail(String start_detail) {
        this.start_detail = start_detail;
    }

    public long getStarted_at() {
        // Multiplies by 1000 on every read, e.g. a stored 1700 returns 1700000, while the setter
        // stores its argument unscaled, so passing a getter result back into the setter does not
        // give the same value.
        return started_at * 1000;
    }

    public void setStarted_at(long started_at) {
        this.started_at = started_at;
    }

    public long getFinished_at() {
        // Same scaling as getStarted_at: the returned value is the stored one times 1000.
        return finished_at * 1000;
    }

    public void setFinished_at(long finished_at) {
        this.finished_at = finished_at;
    }

    public String getElec_quantity_detail() {
        return elec_quantity_detail;
    }

    public void setElec_quantity_detail(String elec_quantity_detail) {
        this.elec_quantity_detail = elec_quantity_detail;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getElec_detail() {
        return elec_detail;
    }

    public void setElec_detail(String elec_detail) {
        this.elec_detail = elec_detail;
    }

    public int getElec_cost() {
        return elec_cost;
    }

    public void setElec_cost(int elec_cost) {
        this.elec_cost = elec_cost;
    }

    public int getServe_cost() {
        return serve_cost;
    }

    public void setServe_cost(int serve_cost) {
        this.serve_cost = serve_cost;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getTrade_number() {
        return trade_number;
    }

    public void setTrade_number(String trade_number) {
        this.trade_number = trade_number;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCharge_finish_reason() {
        return charge_finish_reason;
    }

    public void setCharge_finish_reason(String charge_finish_reason) {
        this.charge_finish_reason = charge_finish_reason;
    }

    public double getCarbon_reduced() {
        // Returns the stored value times 1000, e.g. 0.0025 becomes 2.5; getRealCarbonReduced
        // formats this scaled value.
        return carbon_reduced * 1000;
    }

    public void setCarbon_reduced(double carbon_reduced) {
        this.carbon_reduced = carbon_reduced;
    }

    public String getBms_stop_reason() {
        return bms_stop_reason;
    }

    public void setBms_stop_reason(String bms_stop_reason) {
        this.bms_stop_reason = bms_stop_reason;
    }

    public String getBms_fault_reason() {
        return bms_fault_reason;
    }

    public void setBms_fault_reason(String bms_fault_reason) {
        this.bms_fault_reason = bms_fault_reason;
    }

    public String getVin_number() {
        return vin_number;
    }

    public void setVin_number(String vin_number) {
        this.vin_number = vin_number;
    }

    public int getPeak_elec_quantity() {
        return peak_elec_quantity;
    }

    public void setPeak_elec_quantity(int peak_elec_quantity) {
        this.peak_elec_quantity = peak_elec_quantity;
    }

    public int getNormal_elec_quantity() {
        return normal_elec_quantity;
    }

    public void setNormal_elec_quantity(int normal_elec_quantity) {
        this.normal_elec_quantity = normal_elec_quantity;
    }

    public int getTrough_elec_quantity() {
        return trough_elec_quantity;
    }

    public void setTrough_elec_quantity(int trough_elec_quantity) {
        this.trough_elec_quantity = trough_elec_quantity;
    }

    public int getStation_type() {
        return station_type;
    }

    public void setStation_type(int station_type) {
        this.station_type = station_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getReduce_park_payment() {
        return reduce_park_payment;
    }

    public void setReduce_park_payment(int reduce_park_payment) {
        this.reduce_park_payment = reduce_park_payment;
    }

    public int getPark_payment() {
        return park_payment;
    }

    public void setPark_payment(int park_payment) {
        this.park_payment = park_payment;
    }

    public String getDevice_number() {
        return device_number;
    }

    public void setDevice_number(String device_number) {
        this.device_number = device_number;
    }

    public int getElec_quantity() {
        return elec_quantity;
    }

    public void setElec_quantity(int elec_quantity) {
        this.elec_quantity = elec_quantity;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public int getExpense_reduced() {
        return expense_reduced;
    }

    public void setExpense_reduced(int expense_reduced) {
        this.expense_reduced = expense_reduced;
    }

    public String getRealPayParkPayment() {
        // Parking amount after its reduction, divided by 100.0, e.g. 1500 - 500 = 1000 gives 10
        // for the "#.##" pattern; the difference is not clamped, so a reduction above the amount
        // yields a negative number.
        return NumberFormatUtil.formatFloat((park_payment - reduce_park_payment) / 100.0, "#.##");
    }
    public String getRealCarbonReduced(){
        // Uses the scaled getter, not the raw field, and the one-decimal pattern "#.#".
        return NumberFormatUtil.formatFloat(getCarbon_reduced(), "#.#");
    }
    public String getRealExpenseReduced(){
        // Reduced expense as an integer amount divided by 100.0 with the "#.##" pattern, e.g. 250
        // gives 2.5.
        return NumberFormatUtil.formatFloat(expense_reduced / 100.0, "#.##");
    }

    /**
     * Public flag outside the getter and setter set, false until a caller changes it.
     */
    public boolean isSelect=false;
    /*
     获取订单总的电量
     */
    public int getTotalElecQuantity() {
        // A non-zero elec_quantity wins even if the band fields disagree; only 0 triggers the
        // fallback, e.g. 0 with peak 2000, normal 1000 and trough 500 returns 3500.
        if (elec_quantity == 0) {
            return normal_elec_quantity + trough_elec_quantity + peak_elec_quantity;
        } else {
            return elec_quantity;
        }
    }
    /*
     获取订单总的电量
     */
    public String getElecQuantity() {
        // Divides the total by 1000 as a double before formatting, e.g. 3500 gives 3.5 with the
        // "#.##" pattern.
        return NumberFormatUtil.formatFloat(getTotalElecQuantity() *1.0/ 1000, "#.##");
    }
    public String getElecQuantityNoFormat() {
        // The int cast truncates toward zero, so 3500 gives "3" and any total under 1000 gives
        // "0".
        return ""+(int)(getTotalElecQuantity() *1.0/ 1000);
    }
    /**
     * 按每千瓦时6公里估算增加的里程
     *
     * @return
     */
    public String getAddMovieDistance() {
        // Mileage is the total divided by 1000, then multiplied by 6, e.g. 3500 gives 21.0, which
        // takes the 10 to 100 branch and is formatted with "#.#".
        double addDistance = getTotalElecQuantity() * 1.0 / 1000 * 6;
        String addMovieDistance = "0.0";
        // Exactly 0 returns "0" without calling formatFloat; values under 10 also use the "#.#"
        // pattern.
        if (addDistance == 0) {
            addMovieDistance = "0";
        } else if (addDistance < 10) {
            addMovieDistance = NumberFormatUtil.formatFloat(addDistance, "#.#");
        } else if (addDistance > 10 && addDistance < 100) {
            addMovieDistance = NumberFormatUtil.formatFloat(addDistance, "#.#");
        } else if (addDistance >= 100) {
            // From 100 upward the int cast drops the fraction, e.g. 20000 gives 120.0 and returns
            // "120", and 123.6 returns "123".
            addMovieDistance = (int) addDistance + "";
        }
        return addMovieDistance;
    }

    /**
     * 时间长度计算
     *
     * @return
     */
    public String getChargeDuration() {

        // Splits duration seconds into parts, e.g. 3725 gives hour 1, minute 2, second 5.
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int sencond = duration % 60;
        // With at least one hour, seconds are never shown: 3725 shows hours and minutes, and 3600
        // shows hours alone because minute is 0.
        if (hour > 0) {
            if (minute > 0) {
                return hour + MyApplication.getStr(R.string.hour) + minute + MyApplication.getStr(R.string.minute);
            } else
                return hour + MyApplication.getStr(R.string.hour);
        } else {
            // Under an hour, 125 shows 2 minutes and 5 seconds, 120 shows minutes only, and
            // anything under 60, including 0, shows only seconds.
            if (minute > 0) {
                if (sencond > 0) {
                    return minute + MyApplication.getStr(R.string.minute) + sencond + MyApplication.getStr(R.string.second);
                } else {
                    return minute + MyApplication.getStr(R.string.minute);
                }
            } else
                return sencond + MyApplication.getStr(R.string.second);
        }
    }
    public String getChargeDuration2() {

        // Uses the same split but never shows seconds and appends the minute count with no unit,
        // e.g. 3725 gives "1小时2" and 59 gives "0".
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        if (hour > 0) {
                return hour + "小时" + minute ;
        } else {
            return ""+minute ;
        }
    }
    public int getChargeDurationHour() {
        // Whole hours in duration, matching the hour part of getChargeDuration2; 3725 gives 1.
        return duration / 3600;

    }
    public int getChargeDurationMunite() {
        // Minutes left after whole hours, always 0 to 59 for a non-negative duration, e.g. 3725
        // gives 2; leftover seconds are dropped.
        return (duration % 3600) / 60;

    }
    /*
    金额
     */
    public String getElecPayment() {
        // Payment alone divided by 100, without parking amounts; getRealPayment adds those.
        return NumberFormatUtil.formatFloat(payment * 1.0 / 100, "#.##");
    }
    /*
    总费用
     */
    public String getTotalCost() {
        // Electricity plus service cost before any reduction, e.g. 1000 + 500 gives 15 for
        // formatting.
        return NumberFormatUtil.formatFloat((elec_cost + serve_cost) * 1.0 / 100, "#.##");
    }

    public String getElecCost() {
        return NumberFormatUtil.formatFloat(elec_cost * 1.0 / 100, "#.##");
    }

    public String getServiceCost() {
        return NumberFormatUtil.formatFloat(serve_cost * 1.0 / 100, "#.##");
    }
    /*
    总金额
     */
    public String getRealPayment() {
        // Payment plus parking amount minus parking reduction, e.g. 1200 + 300 - 100 = 1400 gives
        // 14.
        return NumberFormatUtil.formatFloat((payment + park_payment - reduce_park_payment) * 1.0 / 100, "#.##");
    }

    public String getReduceCost() {
        // Difference between the listed costs and the payment, e.g. 1000 + 500 - 1200 = 300 gives
        // 3; a payment above the costs gives a negative value.
        return NumberFormatUtil.formatFloat((elec_cost + serve_cost - payment) * 1.0 / 100, "#.##");
    }
}
