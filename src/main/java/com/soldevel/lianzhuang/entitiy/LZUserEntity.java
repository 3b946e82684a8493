/*
 * Public-field holder for a user profile. userId and grade are its only numeric fields. Every
 * field starts as null or zero until assigned.
 */
package com.soldevel.lianzhuang.entitiy;

public class LZUserEntity {
   
	public int userId;

	public String realname;

    public String phone;

    public String name;

    public String type;

    public String face;
    
    public String gender;
    
    public String roles;
    
    public int grade;
    
    public String motto;

    public String country;

    public String province;

    public String city;

    public String district;

    public String address;

    public String birthday;
    
    public String email;
}
