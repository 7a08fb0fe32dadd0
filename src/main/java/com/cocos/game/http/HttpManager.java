/*
 * Sends JSON POST requests to a backend through OkHttp. toUploadEventInfo sends an event record
 * and only logs the reply, while checkDevice posts to the check endpoint and hands the parsed
 * reply to an HttpCallBack. Both go through sendPostRequest on a newly started thread that
 * enqueues the call, so any callback runs on an OkHttp worker thread, not the UI thread. init sets
 * the client, Gson, both endpoint URLs and the device's ANDROID_ID, which is stamped onto each
 * payload.
 */
package com.cocos.game.http;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Lazily created singleton. client, gson and the URLs stay null until init runs, so every request
 * method needs init first.
 */
public class HttpManager {
    private static final String baseUrl = "https://fc-mp-YOUR_SPACE_ID.next.bspapp.com";
    private String checkAdLoadUrl;
    private static HttpManager instance;
    private OkHttpClient client;
    private Gson gson;
    private String uploadEventUrl;
    /**
     * This starts as "", so before init getAndroidId returns "" and checkDevice does nothing.
     */
    private String androidId = "";

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public void init(Context context) {
        this.client = new OkHttpClient();
        this.gson = new Gson();
        // The system property backend.url, when set, points both requests at another backend.
        String backend = System.getProperty("backend.url", baseUrl);
        this.checkAdLoadUrl = backend + "/checkAdLoadMethod";
        this.uploadEventUrl = backend + "/updateEventMethod";
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void toUploadEventInfo(EventBean eventInfo) {
        Log.d("AppLog", "toUploadEventInfo: 1");
        // The caller's bean is changed in place: its platform and device ID are overwritten before
        // it is serialised.
        eventInfo.setPlatform("Android");
        eventInfo.setAndroidId(this.androidId);
        String json = this.gson.toJson(eventInfo);
        Log.d("AppLog", "toUploadEventInfo: 11");
        sendPostRequest(json, uploadEventUrl);
    }

    private void sendPostRequest(final String json, final String url) {
        // This passes no callback, so the reply is only logged.
        new Thread(() -> sendPostRequest(json, url, null)).start();
    }

    public void checkDevice(final HttpCallBack httpCallBack) {
        // With an empty device ID it returns without calling the callback, so the caller gets
        // neither success nor failure.
        if (this.androidId.equals("")) {
            return;
        }
        EventBean eventBean = new EventBean();
        eventBean.setAndroidId(this.androidId);
        eventBean.setAppId("YOUR_APP_ID");
        final String json = this.gson.toJson(eventBean);
        new Thread(() -> sendPostRequest(json, checkAdLoadUrl, httpCallBack)).start();
    }

    private void sendPostRequest(String json, String url, final HttpCallBack httpCallBack) {
        // The payload is sent as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.d("AppLog", "sendPostRequest: 11");
        Request request = new Request.Builder().url(url).post(requestBody).build();
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged and, when a callback is set, reported to it as -1.
                Log.d("AppLog", "onFailure: e=" + e.getMessage());
                if (httpCallBack != null) {
                    httpCallBack.failed(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked; only the body decides the outcome. The body is
                // read once as a string and logged even when no callback is set.
                String res = response.body().string();
                Log.d("AppLog", "onResponse: response=" + res);
                if (httpCallBack == null) {
                    return;
                }
                ResponseBean result;
                try {
                    result = HttpManager.this.gson.fromJson(res, ResponseBean.class);
                } catch (JsonSyntaxException e) {
                    result = null;
                }
                // An empty or non-JSON reply, such as an error page, fails like code 0 with no data.
                if (result == null) {
                    httpCallBack.failed(500, "结果为空");
                    return;
                }
                // Code 0 with data calls onSuccess(data, msg). Any other code is passed through as
                // is, for example code 2 with msg "x" becomes failed(2, "x").
                if (result.getCode() == 0) {
                    if (result.getData() == null) {
                        httpCallBack.failed(500, "结果为空");
                        return;
                    } else {
                        httpCallBack.onSuccess(result.getData(), result.getMsg());
                        return;
                    }
                }
                httpCallBack.failed(result.getCode(), result.getMsg());
            }
        });
    }
}
