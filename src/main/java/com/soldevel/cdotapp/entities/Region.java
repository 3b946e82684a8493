/*
 * Models a city with coordinates and a list of districts, each district with its own coordinates
 * and selection flag. Clearing the city's selection cascades: setCitySelected(false) sets every
 * district's flag to false, while setting it to true leaves the district flags as they were.
 */
package com.soldevel.cdotapp.entities;

import java.util.ArrayList;

public class Region {

    private String city_name;
    private double  city_longitude;
    private double  city_latitude;
    /**
     * The district list is kept by reference, so changes the caller later makes to the list it
     * passed in show up here.
     */
    private ArrayList<District> district;
    /**
     * City selection starts false; only the false case is passed on to the districts.
     */
    private boolean citySelected;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public double getCity_longitude() {
        return city_longitude;
    }

    public void setCity_longitude(double city_longitude) {
        this.city_longitude = city_longitude;
    }

    public double getCity_latitude() {
        return city_latitude;
    }

    public void setCity_latitude(double city_latitude) {
        this.city_latitude = city_latitude;
    }

    public ArrayList<District> getDistrict() {
        return district;
    }

    public void setDistrict(ArrayList<District> district) {
        this.district = district;
    }

    public boolean isCitySelected() {
        return citySelected;
    }

    /**
     * Deselecting needs a non-null district list: if no list was set, the loop throws a
     * NullPointerException, while an empty list just ends with only the city flag changed. For
     * example, with two districts marked selected, calling false leaves the city and both
     * districts unselected.
     */
    public void setCitySelected(boolean citySelected) {
        this.citySelected = citySelected;
        if (citySelected==false){
            for (District district_temp : district) {
                district_temp.setDistrictIsSelect(false);
            }
        }
    }

    /**
     * Static nested type, so a District can exist without a Region; its flag is changed either
     * directly or by the owning Region's deselect loop.
     */
    public static class District {
        private String district_name;
        private double district_longitude;
        private double district_latitude;
        private boolean districtIsSelect;

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public double getDistrict_longitude() {
            return district_longitude;
        }

        public void setDistrict_longitude(double district_longitude) {
            this.district_longitude = district_longitude;
        }

        public double getDistrict_latitude() {
            return district_latitude;
        }

        public void setDistrict_latitude(double district_latitude) {
            this.district_latitude = district_latitude;
        }

        public boolean isDistrictIsSelect() {
            return districtIsSelect;
        }

        /**
         * Changing one district here does not update the owning Region's city flag.
         */
        public void setDistrictIsSelect(boolean districtIsSelect) {
            this.districtIsSelect = districtIsSelect;
        }
    }

}
