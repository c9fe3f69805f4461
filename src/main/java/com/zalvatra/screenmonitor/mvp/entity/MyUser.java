package com.zalvatra.screenmonitor.mvp.entity;

import cn.bmob.v3.BmobUser;

/**
 * The cloud account with this app's fields: the bound device, the unbind count and the premium
 * (VIP) state. Fields left null are not written by update().
 */
public class MyUser extends BmobUser {
    private String imei;
    private String channel;
    private String orderId;
    private Integer unbindTimes;
    private Integer vipLevel;
    private Long vipStartTime;
    private Long vipEndTime;
    private Integer validAccountLevel;
    private Integer f;

    public MyUser() {
    }

    /** A copy of the given user's own fields (none for null), to be changed and written back. */
    public MyUser(MyUser user) {
        if (user != null) {
            imei = user.imei;
            channel = user.channel;
            orderId = user.orderId;
            unbindTimes = user.unbindTimes;
            vipLevel = user.vipLevel;
            vipStartTime = user.vipStartTime;
            vipEndTime = user.vipEndTime;
            validAccountLevel = user.validAccountLevel;
            f = user.f;
        }
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getUnbindTimes() {
        return unbindTimes == null ? 0 : unbindTimes;
    }

    public void setUnbindTimes(int unbindTimes) {
        this.unbindTimes = unbindTimes;
    }

    public int getVipLevel() {
        return vipLevel == null ? 0 : vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipStartTime(Long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public void setVipEndTime(Long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getValidAccountLevel() {
        return validAccountLevel == null ? 0 : validAccountLevel;
    }

    public void setValidAccountLevel(int validAccountLevel) {
        this.validAccountLevel = validAccountLevel;
    }

    public void setF(int f) {
        this.f = f;
    }
}
