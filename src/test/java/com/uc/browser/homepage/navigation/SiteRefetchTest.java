/*
 * Checks that opening a site's card on the home page asks the server for a newer copy of that site
 * and applies the reply, and that further opens soon after send nothing. A local HTTP server on a
 * free loopback port answers every request with a fixed JSON body that carries a new url and etag.
 * Before answering, it logs each request's URI and body. SiteServer.baseUrl points the app at that
 * server. The test polls until the reply has been applied on the main looper, then counts the
 * requests that reached the server.
 */
package com.uc.browser.homepage.navigation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.MelvaLor.b.AppContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.homepage.data.NavigationConfig;
import com.uc.browser.homepage.data.NavigationSite;
import com.uc.browser.homepage.data.SiteServer;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SiteRefetchTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        for (Class<?> type : new Class<?>[]{HomePageWindow.class, NavigationConfig.class}) {
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Port 0 lets the system choose a free port, and baseUrl is then built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads the request body one byte at a time until read() returns -1 at the end of
                // the stream.
                for (int b; (b = in.read()) >= 0; ) {
                    body.write(b);
                }
                // Each entry is the request URI, one space, then the body, so a GET with etag e1
                // and body lang=en logs as "/navi/news?etag=e1 lang=en".
                requests.add(ex.getRequestURI() + " " + body);
                // The reply's content length is the byte length of the UTF-8 encoding, not the
                // string length.
                byte[] reply = "{\"url\":\"/navi/news?v=2\",\"etag\":\"e2\"}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, reply.length);
                OutputStream out = ex.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        SiteServer.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** H22/H21: opening a site's card refetches it with its etag and extras (once per interval);
     *  the server's reply updates the site. */
    @Test
    public void openingSiteCardRefetchesOncePerInterval() throws Exception {
        NavigationSite news = new NavigationSite();
        news.id = "news";
        news.title = "News";
        news.url = "/navi/news";
        news.etag = "e1";
        news.type = 1;
        // The extras are expected to travel as the request body, apart from the etag in the query.
        news.extras = new ArrayList();
        news.extras.add("lang=en");
        NavigationConfig config = NavigationConfig.getInstance();
        config.sites = new ArrayList();
        config.sites.add(news);
        config.loaded = true;
        HomeCard card = (HomeCard) HomePageWindow.getInstance().getPageView().folderBar.cards.get(0);

        card.titleView.performClick();
        // Polls for up to 100 rounds of 50 ms, about five seconds, and idles the main looper each
        // round so that a reply handed to the main thread is applied. The loop stops as soon as
        // the etag reads e2.
        for (int i = 0; i < 100 && !"e2".equals(news.etag); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("e2", news.etag);
        assertEquals("/navi/news?v=2", news.url);
        assertEquals("/navi/news?etag=e1 lang=en", requests.get(0));

        // Two more opens right after the first fall inside the refetch interval. After 200 ms for
        // any stray request to arrive, the server must still have seen only the first one.
        card.titleView.performClick();
        card.titleView.performClick();
        Thread.sleep(200);
        assertEquals(1, requests.size());
    }
}
