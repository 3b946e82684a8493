package com.soldevel.lianzhuang.entitiy;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Field changes affect stored or passed instances.
 */
public class Station implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public String country;
	public String province;
	public String city;
	public String district;
	public String address;
	public String longitude;
	public String latitude;
	public String builtDate;
	public String telephone;
	public String phone;
	public String type; //'PUBLIC', 'PRIVATE'
	public String openType; // 'DAILY', 'INTIME', 'CALL'
	public String openAt;
	public String closeAt;
	public String chargeType; //'SLOW', 'FAST'
	public String status; //"UNKNOWN"未知, "NEW"新建, "CONFIRMED"已确认, "REJECTED"已拒绝
	public String status_type;
	public String provider;
	public int category; // 车桩数目 CATEGORY OF STATIONS
	public int fastCnt; // 快充桩数量 CNT OF DEVICES
	public int slowCnt; // 慢充桩数量 CNT OF DEVICES
	public int score;
	public int favorCnt; // 收藏数
	public int serveCnt; //车桩打理
	/**
	 * Taken from the server JSON. realDistance is computed locally from the device position.
	 */
	public double distance; //距离当前地址
	public String fee_type; //收费类型 'FREE'：免费; 'CHARGED'：收费
	/**
	 * Both costs are in yuan after division by 100 in the deserializer.
	 */
	public double serveCost; // 服务费
	public double elecCost; //电费
	public String remarks; //备注
	public boolean ctrlable;
	public boolean hasAuth; //是否有权限操作界面。
	public boolean favored; //是否收藏
	public boolean free; //是否免费

	public double realDistance;
	/**
	 * Concatenated address text, built during deserialization for matching.
	 */
	public String searchStr;
}
