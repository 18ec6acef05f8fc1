package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (not served): one location fix, as
 * com.beldarex.tuiwo.classroot.util.LocationService fills it from Android's LocationManager.
 * The getters the app reads, plus the setters LocationService uses. Fields not known are null/0.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be had. */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private String time;
    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private String countryCode;
    private String country;
    private String city;
    private String district;
    private String street;
    private String addrStr;

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }

    public String getLocTypeDescription() {
        return locType == TypeServerError ? "no location fix" : locType == TypeGpsLocation ? "gps" : "network";
    }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

    /** City code: not known without Baidu's service. */
    public String getCityCode() { return null; }

    /** Indoor/outdoor state: unknown (0). */
    public int getUserIndoorState() { return 0; }

    /** Description of the place: the address line, if any. */
    public String getLocationDescribe() { return addrStr; }
}
