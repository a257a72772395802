/*
 * Serializable bundle of four device facts, all Strings passed through unchanged by plain
 * accessors.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * Device facts sent with login/register requests. Filled by NetworkUtils.getDeviceInfo().
 */
public class DeviceInfo implements Serializable {

    private String deviceName;// 手机型号
    /**
     * All four fields start as null, and nothing here checks them, so the getters return whatever
     * was set, as it was set.
     */
    private String OSVersion;
    private String networkType;
    private String MAC;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }
}
