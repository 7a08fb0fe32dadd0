/*
 * Checks navigation from StartActivity's settings entry and SettingsActivity's rows, and the URL
 * and JavaScript setting of the two web pages. SettingsActivity shows the device id only once
 * HttpManager.init has run, so the test builds it both before and after init.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.cocos.game.http.HttpManager;
import com.kh.tgds.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends AppTest {
    private static String started(Activity from) {
        // Gives the component class name of the next intent the activity started; each call takes
        // one intent off the queue.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsOpensPagesAndShowsDeviceIdOnceInitRan() {
        // Settings opens even before consent, while the consent dialog is still up.
        StartActivity start = launch(false);
        start.findViewById(R.id.llSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), started(start));
        SettingsActivity before = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("", ((TextView) before.findViewById(R.id.tvDeviceId)).getText().toString());
        HttpManager.getInstance().init(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(ANDROID_ID, ((TextView) settings.findViewById(R.id.tvDeviceId)).getText().toString());
        settings.findViewById(R.id.rlPrivate).performClick();
        assertEquals(PrivacyActivity.class.getName(), started(settings));
        settings.findViewById(R.id.rlUser).performClick();
        assertEquals(ProtocolActivity.class.getName(), started(settings));
    }

    @Test
    public void pagesLoadTheirPageWithJavaScriptOnlyForPrivacy() {
        // Both pages use a WebView with the id protocol.
        WebView privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get().findViewById(R.id.protocol);
        assertEquals("https://www.game-studio.example/qsds.html", shadowOf(privacy).getLastLoadedUrl());
        // Only the privacy page enables JavaScript; the protocol page keeps WebView's default of
        // off.
        assertTrue(privacy.getSettings().getJavaScriptEnabled());
        WebView protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get().findViewById(R.id.protocol);
        assertEquals("https://www.game-studio.example/baseprotocol.html", shadowOf(protocol).getLastLoadedUrl());
        assertFalse(protocol.getSettings().getJavaScriptEnabled());
    }
}
