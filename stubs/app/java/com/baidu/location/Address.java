package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's address of a location (see LocationClient). The street
 * and its number are the address text up to its first digit, and the rest.
 */
public class Address {
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;
    public final String address;

    Address(String city, String district, String streetAndNumber) {
        this.city = city;
        this.district = district;
        int digit = 0;
        while (digit < streetAndNumber.length() && !Character.isDigit(streetAndNumber.charAt(digit))) {
            digit++;
        }
        this.street = streetAndNumber.substring(0, digit);
        this.streetNumber = streetAndNumber.substring(digit);
        this.address = city + district + streetAndNumber;
    }
}
