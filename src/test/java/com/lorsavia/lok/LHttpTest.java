package com.lorsavia.lok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url() {
        return server.url("/a").toString();
    }

    private static Map<String, String> map(String k1, String v1, String k2, String v2) {
        Map<String, String> m = new TreeMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    @Test
    public void getReturnsBody() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));

        assertEquals("hello", LHttp.newHttp().setUrl(url()).build().execute());
        RecordedRequest r = server.takeRequest();
        assertEquals("GET", r.getMethod());
        assertEquals("/a", r.getPath());
    }

    @Test
    public void headersReachServer() throws Exception {
        server.enqueue(new MockResponse());

        LHttp.newHttp().setUrl(url()).header("X-One", "1")
                .header(map("X-Two", "2", "X-Three", "3")).build().execute();
        RecordedRequest r = server.takeRequest();
        assertEquals("1", r.getHeader("X-One"));
        assertEquals("2", r.getHeader("X-Two"));
        assertEquals("3", r.getHeader("X-Three"));
    }

    @Test
    public void paramsPostForm() throws Exception {
        server.enqueue(new MockResponse());

        LHttp.newHttp().setUrl(url()).params(map("a", "1", "b", "x y")).build().execute();
        RecordedRequest r = server.takeRequest();
        assertEquals("POST", r.getMethod());
        assertEquals("application/x-www-form-urlencoded", r.getHeader("Content-Type"));
        assertEquals("a=1&b=x%20y", r.getBody().readUtf8());
    }

    @Test
    public void unreachableServerGivesEmpty() throws Exception {
        String url = url();
        server.shutdown();

        assertEquals("", LHttp.newHttp().setUrl(url).build().execute());
    }

    @Test
    public void setUrlStartsFreshRequest() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        LHttp http = LHttp.newHttp();
        assertSame(http, LHttp.newHttp());

        http.setUrl(url()).header("X-One", "1").params(map("a", "1", "b", "2")).build().execute();
        http.setUrl(url()).build().execute();
        server.takeRequest();
        RecordedRequest r = server.takeRequest();
        assertEquals("GET", r.getMethod());
        assertEquals(0, r.getBodySize());
        assertNull(r.getHeader("X-One"));
    }
}
