/*
 * Holds one charge record as a serializable set of fields with plain getters and setters and no
 * derived values. Unlike ChargeOrder, amounts here are doubles and all times are strings returned
 * unchanged, with separate started, time, booking and charge start and finish pairs. Only
 * device_id, cost and status have explicit initial values; every other instance field keeps the
 * Java default until a setter runs.
 */
package com.soldevel.cdotapp.entities;

import java.io.Serializable;

public class ChargeRecord implements Serializable {


	/**
	 * Fixed serialization version; changing it makes previously serialized records fail to load
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;
	private String orderNumber;
	/**
	 * Explicitly 0, the same value an int field gets by default; setDevice_id stores whatever it
	 * is given.
	 */
	private int device_id = 0;
	private String deviceNumber;
	private String startType;//启动类型
	private String chargeType;//充电模式
	private String cardType;//卡类型
	private String cardNumber;//卡号
    /**
     * Band quantities and elec_quantity sit side by side with no total computed here, unlike
     * ChargeOrder.getTotalElecQuantity.
     */
    private int peakElecQuantity;
    private int  normalElecQuantity;
    private int  troughElecQuantity;
    private int elec_quantity;
	/**
	 * Returned as stored; nothing in this class splits it into hours or minutes.
	 */
	private int duration;//s为单位的时间
	/**
	 * Every start and finish field, including the time, booking and charge variants, is a string
	 * returned exactly as set.
	 */
	private String startedAt;//充电开始时间
	private String finishedAt;//结束充电时间
	/**
	 * Starts at 0 and, like payment and the cost fields, is a double returned without scaling,
	 * unlike the integer amounts ChargeOrder divides by 100.
	 */
	private double cost=0;//花费金额
	private double payment;//实际支付金额
	private String tradeNumber;//交易流水号
	private String extra;//额外数据
	private String payType;//支付方式
	/**
	 * Unlike the other amount fields here, discount is an int.
	 */
	private int discount;//折扣 优惠费用
	/**
	 * Starts as the literal "待支付", so a new record has a status before any setter runs; setStatus
	 * replaces it with any value, including null.
	 */
	private String status="待支付";//订单的状态
	private String timeStartedAt;//充电开始时间
	private int score;
	private String timeFinishedAt;//结束充电时间
	private String bookStartedAt;//预约开始时间
	private String bookFinishedAt;//结束预约时间
    private String chargeStartedAt;//充电开始时间
    private String chargeFinishedAt;//结束充电时间
    private double elec_cost;//电费
	private double service_cost;//服务费
    private int station_type;//站点类型



    /**
     * Parking amount and its reduction are doubles stored as set; no net value is derived here,
     * unlike ChargeOrder.getRealPayParkPayment.
     */
    private double park_payment;//占位费
    private double  reduce_park_payment;//优惠金额
    public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public String getDeviceNumber() {
		return deviceNumber;
	}
	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}
	public String getStartType() {
		return startType;
	}
	public void setStartType(String startType) {
		this.startType = startType;
	}
	public String getChargeType() {
		return chargeType;
	}
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

    public int getPeakElecQuantity() {
        return peakElecQuantity;
    }

    public void setPeakElecQuantity(int peakElecQuantity) {
        this.peakElecQuantity = peakElecQuantity;
    }

    public int getNormalElecQuantity() {
        return normalElecQuantity;
    }

    public void setNormalElecQuantity(int normalElecQuantity) {
        this.normalElecQuantity = normalElecQuantity;
    }

    public int getTroughElecQuantity() {
        return troughElecQuantity;
    }

    public void setTroughElecQuantity(int troughElecQuantity) {
        this.troughElecQuantity = troughElecQuantity;
    }

    public int getElec_quantity() {
        return elec_quantity;
    }

    public void setElec_quantity(int elec_quantity) {
        this.elec_quantity = elec_quantity;
    }

    public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getStartedAt() {
		return startedAt;
	}
	public void setStartedAt(String startedAt) {
		this.startedAt = startedAt;
	}
	public String getFinishedAt() {
		return finishedAt;
	}
	public void setFinishedAt(String finishedAt) {
		this.finishedAt = finishedAt;
	}
	public double getCost() {
		return cost;
	}
	public void setCost(double cost) {
		this.cost = cost;
	}
	public double getPayment() {
		return payment;
	}
	public void setPayment(double payment) {
		this.payment = payment;
	}
	public String getTradeNumber() {
		return tradeNumber;
	}
	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTimeStartedAt() {
		return timeStartedAt;
	}
	public void setTimeStartedAt(String timeStartedAt) {
		this.timeStartedAt = timeStartedAt;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getTimeFinishedAt() {
		return timeFinishedAt;
	}
	public void setTimeFinishedAt(String timeFinishedAt) {
		this.timeFinishedAt = timeFinishedAt;
	}
	public String getBookStartedAt() {
		return bookStartedAt;
	}
	public void setBookStartedAt(String bookStartedAt) {
		this.bookStartedAt = bookStartedAt;
	}
	public String getBookFinishedAt() {
		return bookFinishedAt;
	}
	public void setBookFinishedAt(String bookFinishedAt) {
		this.bookFinishedAt = bookFinishedAt;
	}

    public String getChargeStartedAt() {
        return chargeStartedAt;
    }

    public void setChargeStartedAt(String chargeStartedAt) {
        this.chargeStartedAt = chargeStartedAt;
    }

    public String getChargeFinishedAt() {
        return chargeFinishedAt;
    }

    public void setChargeFinishedAt(String chargeFinishedAt) {
        this.chargeFinishedAt = chargeFinishedAt;
    }

    public double getElec_cost() {
        return elec_cost;
    }

    public void setElec_cost(double elec_cost) {
        this.elec_cost = elec_cost;
    }
	public double getService_cost() {
		return service_cost;
	}

	public void setService_cost(double service_cost) {
		this.service_cost = service_cost;
	}


    public int getStation_type() {
        return station_type;
    }

    public void setStation_type(int station_type) {
        this.station_type = station_type;
    }

    public double getReduce_park_payment() {
        return reduce_park_payment;
    }

    public void setReduce_park_payment(double reduce_park_payment) {
        this.reduce_park_payment = reduce_park_payment;
    }

    public double getPark_payment() {
        return park_payment;
    }

    public void setPark_payment(double park_payment) {
        this.park_payment = park_payment;
    }
}
