package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocationListener (not served): receives a location. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
