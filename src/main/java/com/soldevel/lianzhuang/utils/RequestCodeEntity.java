/*
 * Defines int constants 100 to 119, one apart, so that no two names share a value when a caller
 * matches on a returned code. Any new code needs a value outside this range to stay distinct.
 */
package com.soldevel.lianzhuang.utils;

public class RequestCodeEntity {
	public static final int TO_LOGIN = 100;
	public static final int EDIT_USERNAME_REQUEST_CODE = 101; // 编辑用户昵称
	public static final int EDIT_EMAIL_REQUEST_CODE = 102; // 编辑用户邮箱
	public static final int EDIT_REALL_NAME_REQUEST_CODE = 103; // 编辑用户真实名字
	public static final int EDIT_GENDER_REQUEST_CODE = 104; // 编辑用户性别
	public static final int EDIT_BIRTHDAY_REQUEST_CODE = 105; // 编辑用户生日
	public static final int EDIT_COUNTRY_REQUEST_CODE = 106; // 编辑用户国家
	public static final int EDIT_PROVINCE_REQUEST_CODE = 107; // 编辑用户省
	public static final int EDIT_CITY_REQUEST_CODE = 108; // 编辑用户城市
	public static final int EDIT_DISTRICT_REQUEST_CODE = 109; // 编辑用户街道
	public static final int EDIT_ADDRESS_REQUEST_CODE = 110; // 编辑用户地址
	public static final int EDIT_SINGTURE_REQUEST_CODE = 111; // 编辑用户签名
	/**
	 * Codes 112 to 114 cover the camera, album and in-app crop steps of choosing a photo. They sit
	 * right after the profile-edit codes 101 to 111.
	 */
	public static final int REQUEST_CAMERA = 112; // 照相
	public static final int REQUEST_PHOTO = 113; // 相册
	public static final int REQUEST_PHOTO_REQUEST_CUT = 114; // 从相册选中照片进行程序内剪切
	public static final int REQUEST_BIND_SOLDEVEL = 115; // 跳转到绑定充电站
	public static final int REQUEST_SCANNING = 116; // 跳转到扫描二维码界面
	public static final int REQUEST_CHECK_PAY = 117; // 跳转到查看已付款页面
	public static final int REQUEST_ALIPAY = 118; // 跳转到支付宝支付
	public static final int REQUEST_SEARCH = 119; //跳转搜索
}
