package com.baidu.location;

/**
 * Stand-in for the maker's location result: the position the host's LocationManager gave and,
 * when asked for, the address parts the host's Geocoder found for it (empty when none).
 */
public class BDLocation {
    double latitude;
    double longitude;
    String country = "";
    String province = "";
    String city = "";
    String district = "";

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
