package top.brilafen.trace.log.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import top.brilafen.trace.log.constant.TraceLogConst;
import top.brilafen.trace.log.utils.TraceIdUtil;

/**
 * The starter in a web app that finds it only through spring.factories and binds its setting;
 * one Tomcat thread serves every request, so an id left behind would show in the next one.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
    properties = {"top.brilafen.trace.log.trace-log-enabled=true", "server.tomcat.threads.max=1"})
class TraceLogStarterTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void takesIdFromParameterThenHeaderAndRemovesIt() {
        assertEquals("p1", get("/?traceId=p1", null));
        assertEquals("h1", get("/", "h1"));
        assertEquals("p2", get("/?traceId=p2", "h2"));
        assertEquals("h3", get("/?traceId=", "h3"));
        assertNull(get("/", null));
    }

    private String get(String url, String header) {
        HttpHeaders headers = new HttpHeaders();
        if (header != null) {
            headers.set(TraceLogConst.HEADER_TRACE_ID, header);
        }
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
    }

    /**
     * Test host: answers the current trace id.
     */
    @SpringBootApplication
    @RestController
    static class App {

        @GetMapping("/")
        String traceId() {
            return TraceIdUtil.getTraceId();
        }
    }
}
