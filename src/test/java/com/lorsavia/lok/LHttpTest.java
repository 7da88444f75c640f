/*
 * JUnit tests drive LHttp against a local MockWebServer and check what the server records: method,
 * path, headers and form body, plus the empty result when nothing listens. newHttp is expected to
 * return one shared instance whose setUrl resets earlier settings, with the pending request held
 * per thread.
 */
package com.lorsavia.lok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.net.InetAddress;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LHttpTest {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> pairs = new TreeMap<>();
    private String url;

    @Before
    public void setUp() throws Exception {
        // Two canned responses, because setUrlStartsFreshRequest executes twice; other tests use
        // only the first.
        server.enqueue(new MockResponse().setBody("hello"));
        server.enqueue(new MockResponse().setBody("hello"));
        // Port 0 lets the system pick a free port, so the URL is read only after start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        url = server.url("/a").toString();
        pairs.put("a", "1");
        // The space checks encoding: the form body must carry it as %20, not '+'.
        pairs.put("b", "x y");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getReturnsBody() throws Exception {
        assertEquals("hello", LHttp.newHttp().setUrl(url).build().execute());
        RecordedRequest r = server.takeRequest();
        assertEquals("GET", r.getMethod());
        assertEquals("/a", r.getPath());
    }

    @Test
    public void headersReachServer() throws Exception {
        LHttp.newHttp().setUrl(url).header("X-One", "1").header(pairs).build().execute();
        RecordedRequest r = server.takeRequest();
        assertEquals("1", r.getHeader("X-One"));
        assertEquals("1", r.getHeader("a"));
        assertEquals("x y", r.getHeader("b"));
    }

    @Test
    public void paramsPostForm() throws Exception {
        LHttp.newHttp().setUrl(url).params(pairs).build().execute();
        RecordedRequest r = server.takeRequest();
        assertEquals("POST", r.getMethod());
        assertEquals("application/x-www-form-urlencoded", r.getHeader("Content-Type"));
        assertEquals("a=1&b=x%20y", r.getBody().readUtf8());
    }

    @Test
    public void unreachableServerGivesEmpty() throws Exception {
        // Stopping the server first makes execute fail to connect; the test expects an empty
        // string rather than an exception.
        server.shutdown();

        assertEquals("", LHttp.newHttp().setUrl(url).build().execute());
    }

    @Test
    public void setUrlStartsFreshRequest() throws Exception {
        LHttp http = LHttp.newHttp();
        assertSame(http, LHttp.newHttp());

        http.setUrl(url).header("X-One", "1").params(pairs).build().execute();
        http.setUrl(url).build().execute();
        // The first request, with header and form body, is discarded; only the second is checked
        // for leftovers.
        server.takeRequest();
        RecordedRequest r = server.takeRequest();
        assertEquals("GET", r.getMethod());
        assertEquals(0, r.getBodySize());
        assertNull(r.getHeader("X-One"));
    }

    @Test
    public void threadsKeepTheirOwnRequest() throws Exception {
        RequestUtils mine = LHttp.newHttp().setUrl(url);
        // Another thread setting its own URL must not replace this thread's pending request to /a.
        Thread other = new Thread(() -> LHttp.newHttp().setUrl(server.url("/b").toString()));
        other.start();
        other.join();
        mine.build().execute();
        assertEquals("/a", server.takeRequest().getPath());
    }
}
