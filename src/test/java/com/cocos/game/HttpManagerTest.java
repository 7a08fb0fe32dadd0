/*
 * Checks HttpManager against a backend: event uploads, and how the device check maps replies to
 * the callback. checkDevice turns the callback into a future holding one line of text, so a test
 * compares whole answers at once and times out instead of hanging. The last test swaps in its own
 * server through the backend.url property, to serve chosen replies and count requests.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.provider.Settings;

import com.cocos.game.http.EventBean;
import com.cocos.game.http.HttpCallBack;
import com.cocos.game.http.HttpManager;
import com.cocos.game.http.ResponseBean;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class HttpManagerTest extends AppTest {
    /** The device check's answer, as text; not done while no answer came. */
    private static CompletableFuture<String> checkDevice() {
        CompletableFuture<String> answer = new CompletableFuture<>();
        HttpManager.getInstance().checkDevice(new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean data, String msg) {
                // The success text is msg, the device id and the numbers, e.g. ok device-1 shows=2
                // fails=1 total=6.0 per=3.0 load=true.
                answer.complete(msg + " " + data.getAndroidId() + " shows=" + data.getShowCount() + " fails="
                        + data.getFailShow() + " total=" + data.getTotalAmout() + " per=" + data.getTodayPerPrice()
                        + " load=" + data.isNeedLoad());
            }

            @Override
            public void failed(int code, String msg) {
                answer.complete(code + " " + msg);
            }
        });
        return answer;
    }

    private static void upload(int state, float eCpm) {
        EventBean event = new EventBean();
        event.setAdLoadState(state);
        event.seteCpm(eCpm);
        // platform and androidId get wrong values here to show that the upload overwrites them.
        event.setPlatform("iOS");
        event.setAndroidId("someone else");
        HttpManager.getInstance().toUploadEventInfo(event);
    }

    @Test
    public void uploadPostsBeanAsAndroidDeviceAndLogsReply() throws Exception {
        HttpManager.getInstance().init(app);
        upload(1, 2f);
        await(() -> backend.events(ANDROID_ID).size() == 1);
        JsonObject posted = backend.events(ANDROID_ID).get(0);
        assertEquals("Android", posted.get("platform").getAsString());
        assertEquals(1, posted.get("adLoadState").getAsInt());
        // The reply is logged under AppLog; code 0 is the backend's success reply.
        await(() -> ShadowLog.getLogsForTag("AppLog").stream()
                .anyMatch(log -> log.msg.startsWith("onResponse: response={\"code\":0")));
    }

    @Test
    public void deviceCheckAnswersFromKeptEventsElseFails500() throws Exception {
        HttpManager.getInstance().init(app);
        // With no events yet, the backend answers code 0 with no data, and HttpManager passes that
        // to failed as 500 with its own message.
        assertEquals("500 结果为空", checkDevice().get(5, TimeUnit.SECONDS));
        upload(1, 2f);
        upload(1, 4f);
        upload(2, 0f);
        await(() -> backend.events(ANDROID_ID).size() == 3);
        // Two shows at eCpm 2 and 4 plus one failure give total 2 + 4 + 0 = 6.0 and per show 6.0 /
        // 2 = 3.0.
        assertEquals("ok device-1 shows=2 fails=1 total=6.0 per=3.0 load=true",
                checkDevice().get(5, TimeUnit.SECONDS));
    }

    @Test
    public void deviceCheckPassesOtherCodesFailsUnreadableRepliesAndSendsNothingWithoutAndroidId() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        AtomicReference<String> body = new AtomicReference<>("{\"code\":3,\"msg\":\"refused\"}");
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/checkAdLoadMethod", exchange -> {
            requests.incrementAndGet();
            byte[] reply = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            // With ANDROID_ID empty when init runs, checkDevice sends no request and never
            // answers.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
            HttpManager.getInstance().init(app);
            CompletableFuture<String> unsent = checkDevice();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
            // Init reads ANDROID_ID again, so running it a second time picks up the real id.
            HttpManager.getInstance().init(app);
            // A non-zero code is passed to failed with the server's own message.
            assertEquals("3 refused", checkDevice().get(5, TimeUnit.SECONDS));
            body.set("<html>Bad Gateway</html>");
            // A body that isn't JSON, and then an empty one, both come back as 500.
            assertEquals("500 结果为空", checkDevice().get(5, TimeUnit.SECONDS));
            body.set("");
            assertEquals("500 结果为空", checkDevice().get(5, TimeUnit.SECONDS));
            // Three requests match the three sends after the second init; the first check never
            // reached the server.
            assertEquals(3, requests.get());
            assertFalse(unsent.isDone());
        } finally {
            refusing.stop(0);
        }
    }
}
