/*
 * Holds the backend reply as Gson fills it: a code, a message and a data object describing one
 * device record. HttpManager reads code and data to choose between onSuccess and failed. Keys
 * missing from the JSON keep Java defaults, so a body of "{}" gives code 0 with null data, which
 * HttpManager reports as failure 500.
 */
package com.cocos.game.http;

import java.io.Serializable;

public class ResponseBean implements Serializable {
    /**
     * 0 is the only value HttpManager treats as success; any other value goes to failed unchanged.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is the object checkDevice's callback receives on success. Gson matches fields by name,
     * so the JSON keys must be spelled exactly like the fields, including _id and totalAmout.
     * Missing numbers read as 0 and a missing needLoad reads as false.
     */
    public class DataBean implements Serializable {
        private String _id;
        private String androidId;
        private String dayTime;
        private int failShow;
        private boolean needLoad;
        private int showCount;
        private float todayPerPrice;
        private float totalAmout;

        public DataBean() {
        }

        public String get_id() {
            return this._id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public float getTodayPerPrice() {
            return this.todayPerPrice;
        }

        public void setTodayPerPrice(float todayPerPrice) {
            this.todayPerPrice = todayPerPrice;
        }

        public float getTotalAmout() {
            return this.totalAmout;
        }

        public void setTotalAmout(float totalAmout) {
            this.totalAmout = totalAmout;
        }

        public int getShowCount() {
            return this.showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public int getFailShow() {
            return this.failShow;
        }

        public void setFailShow(int failShow) {
            this.failShow = failShow;
        }

        public String getDayTime() {
            return this.dayTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public String getAndroidId() {
            return this.androidId;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public boolean isNeedLoad() {
            return this.needLoad;
        }

        public void setNeedLoad(boolean needLoad) {
            this.needLoad = needLoad;
        }
    }
}
