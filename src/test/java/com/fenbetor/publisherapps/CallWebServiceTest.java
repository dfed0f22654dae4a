package com.fenbetor.publisherapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenbetor.publisherapps.WepApiFiles.CallWebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CallWebServiceTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private String api;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        // The singleton may hold an earlier test's preferences: start from a new one.
        Field instance = CallWebService.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        api = System.getProperty("publisherapps.api");
        System.setProperty("publisherapps.api", server.url("/").toString());
    }

    @After
    public void restoreTheSetting() {
        if (api != null) {
            System.setProperty("publisherapps.api", api);
        }
    }

    private RecordedRequest fetch() throws InterruptedException {
        CallWebService.getInstance(app).GetAllData();
        return server.takeRequest(10, TimeUnit.SECONDS);
    }

    @Test
    public void storesTheRecordUnderTheKeysThatTheScreensRead() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"AdKeyBanner\":\"fb\",\"AdKeyBannerGoogle\":\"google\","
                + "\"IsUpdateRequired\":true,\"CurrentVersion\":\"2.0\",\"UpdateUrl\":\"https://example.org/app\","
                + "\"IsShowMessage\":\"Y\",\"MessageTitle\":\"Hello\",\"MessageBody\":\"Body\"}"));
        RecordedRequest request = fetch();
        assertEquals("POST /api/AllData/GetData HTTP/1.1", request.getRequestLine());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"AppName\":\"PublisherApps\"") && body.contains("\"Token\":\"YOUR_API_TOKEN\""));
        for (long end = System.currentTimeMillis() + 10000; !prefs.contains("MessageBodyFromWebApi") && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals("fb", prefs.getString("BannerAdIdFromWebApi", null));
        assertEquals("google", prefs.getString("GoogleBannerAdIdFromWebApi", null));
        assertTrue(prefs.getBoolean("IsUpdateRequiredFromWebApi", false));
        assertEquals("2.0", prefs.getString("CurrentVersionFromWebApi", null));
        assertEquals("https://example.org/app", prefs.getString("UpdateUrlFromWebApi", null));
        assertEquals("Y", prefs.getString("IsShowMessageFromWebApi", null));
        assertEquals("Hello", prefs.getString("MessageTitleFromWebApi", null));
        assertEquals("Body", prefs.getString("MessageBodyFromWebApi", null));
    }

    @Test
    public void anErrorStatusLeavesTheEarlierValues() throws Exception {
        prefs.edit().putString("BannerAdIdFromWebApi", "earlier").putBoolean("IsUpdateRequiredFromWebApi", true).commit();
        server.enqueue(new MockResponse().setResponseCode(401));
        fetch();
        Thread.sleep(500);
        assertEquals("earlier", prefs.getString("BannerAdIdFromWebApi", null));
        assertTrue(prefs.getBoolean("IsUpdateRequiredFromWebApi", false));
    }
}
