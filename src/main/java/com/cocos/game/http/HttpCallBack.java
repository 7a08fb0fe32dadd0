/*
 * Each check gets at most one call here, and none when no request was sent.
 */
package com.cocos.game.http;

/**
 * The answer to HttpManager.checkDevice, given on an OkHttp worker thread.
 */
public interface HttpCallBack {
    void onSuccess(ResponseBean.DataBean data, String msg);

    void failed(int code, String msg);
}
