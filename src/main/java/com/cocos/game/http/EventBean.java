/*
 * A plain holder filled through setters and read only by Gson, which writes each field under its
 * own name, so renaming a field changes the posted JSON key. There are no getters.
 * HttpManager.toUploadEventInfo posts the bean, and the tests show that it replaces platform with
 * Android and androidId with the device's id before sending.
 */
package com.cocos.game.http;

import java.io.Serializable;

/**
 * One ad event for the backend. Gson writes these fields by name as the JSON keys.
 */
public class EventBean implements Serializable {
    private String platform;
    private String androidId;
    private String appId;
    private String appName;
    private String pckName;
    private String slotId;
    private String adChannelId;
    private String adChannelName;
    private String adTypeName;
    private String errorMsg;
    /**
     * Gson keys this as eCpm, after the field and not the seteCpm setter; left unset, it posts as
     * 0.
     */
    private float eCpm;
    /**
     * In the tests, 1 marks a shown or closed ad and 2 a failed load; the backend counts these as
     * showCount and failShow.
     */
    private int adLoadState;
    private int adTypeValue;
    private int code;
    private boolean click;
    private boolean juHeState;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPckName(String pckName) {
        this.pckName = pckName;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public void setAdChannelName(String adChannelName) {
        this.adChannelName = adChannelName;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void seteCpm(float eCpm) {
        this.eCpm = eCpm;
    }

    public void setAdLoadState(int adLoadState) {
        this.adLoadState = adLoadState;
    }

    public void setAdTypeValue(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setJuHeState(boolean juHeState) {
        this.juHeState = juHeState;
    }
}
