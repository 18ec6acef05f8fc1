package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (not served). The app only passes it
 * from LocationService.getDefaultLocationClientOption() back to LocationService.setLocationOption().
 */
public class LocationClientOption {
}
