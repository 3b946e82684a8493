/*
 * Integer codes 1 to 11, each naming one editable profile field: user name, email, real name,
 * gender, birthday, country, province, city, district, detailed address and signature.
 */
package com.soldevel.lianzhuang.utils;

public class EditInfoType {
	
	/**编辑用户名*/
	public static final int EDIT_USERNAME=1;
	/**编辑邮箱*/
	public static final int EDIT_EMAIL=2;
	/**编辑真实名字*/
	public static final int EDIT_REALL_NAME=3;
	/**编辑性别*/
	public static final int EDIT_GENDER =4;
	/**编辑生日*/
	public static final int EDIT_BIRTHDAY =5;
	/**编辑国家*/
	public static final int EDIT_COUNTRY =6;
	/**编辑省*/
	public static final int EDIT_PROVINCE =7;
	/**编辑城市*/
	public static final int EDIT_CITY =8;
	/**编辑地区*/
	public static final int EDIT_DISTRICT =9;
	/**编辑详细地址*/
	public static final int EDIT_ADDRESS =10;
	/**编辑签名*/
	public static final int EDIT_SINGTURE =11;
	
	

}
