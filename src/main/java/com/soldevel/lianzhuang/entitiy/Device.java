/*
 * Public-field record of a single device's location, type, status, timing, energy and occupancy
 * data. It has no logic, and every date and time is kept as an unparsed string.
 */
package com.soldevel.lianzhuang.entitiy;

import java.io.Serializable;

/**
 * 桩详情
 */
public class Device implements Serializable {

	/**
	 * Keeping this value fixed lets stored serialized forms read back. Changing it makes older
	 * forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public String deviceNumber;
	public String name;
	public String country;
	public String province;
	public String city;
	public String district;
	public String address;
	public String longitude;
	public String latitude;
	public String type; //'INTELLIGENCE', 'PUBLIC', 'PRIVATE', 'MOBILE'
	public String chargeType;
	public String openType;
	public String plugType;
	public String status;
	public String builtDate;
	public String openAt;
	public String closeAt;
	public int score;
	public String installType;
	public int serve_cnt;
	public int elecPower;
	public String faultType;// UN_KNOWERROR, NO_FAULT
	public String standardType;//GB/T 20234-2011 IEC 62196-2-2003 CHAdeMO Supercharger
	public boolean ctrlable;
	public boolean bookable;
	public String chargeStartedAt;
	public String chargeFinishedAt;
	public String timeStartedAt;
	public String timeFinishedAt;
	public String bookStartedAt;
	public String bookFinishedAt;
	public String simExpiredAt;
	public int chargeDuration;
	public int peakElecQuantity;
	public int normalElecQuantity;
	public int troughElecQuantity;
	public String occupiedCardType;
	public String occupiedCardNumber;
	public String tryOccupyBy;
}
