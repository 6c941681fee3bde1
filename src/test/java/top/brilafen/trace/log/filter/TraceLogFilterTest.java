/*
 * Runs TraceLogFilter directly on a mock request and records, through a lambda chain, which trace
 * id the MDC holds while the chain runs. Each test sets the properties and request first, then
 * calls filter. The MDC is thread-bound, so it is cleared after every test to keep values from
 * carrying over.
 */
package top.brilafen.trace.log.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import top.brilafen.trace.log.config.TraceLogProperties;
import top.brilafen.trace.log.constant.TraceLogConst;

class TraceLogFilterTest {

    private final TraceLogProperties properties = new TraceLogProperties();

    private final MockHttpServletRequest request = new MockHttpServletRequest();

    private String seen;

    /**
     * Captures the MDC value at the moment the chain runs, so tests can compare it with what
     * remains afterwards.
     */
    private final FilterChain chain = (req, res) -> seen = MDC.get(TraceLogConst.TRACE_ID);

    @AfterEach
    void clearMdc() {
        MDC.clear();
    }

    private void filter(FilterChain chain) throws IOException, ServletException {
        new TraceLogFilter(properties).doFilter(request, new MockHttpServletResponse(), chain);
    }

    @Test
    void disabledGivesNoId() throws Exception {
        request.setParameter(TraceLogConst.REQUEST_TRACE_ID, "p1");
        filter(chain);
        assertNull(seen);
    }

    @Test
    void defaultOnCreatesUuid() throws Exception {
        properties.setTraceLogEnabled(true);
        properties.setDefaultTraceLogEnabled(true);
        filter(chain);
        assertNotNull(UUID.fromString(seen));
        assertNull(MDC.get(TraceLogConst.TRACE_ID));
    }

    @Test
    void defaultOffLeavesOuterIdInPlace() throws Exception {
        properties.setTraceLogEnabled(true);
        MDC.put(TraceLogConst.TRACE_ID, "outer");
        filter(chain);
        assertEquals("outer", seen);
        // With no id in the request and default ids off, the filter neither replaces nor removes
        // an id already in the MDC.
        assertEquals("outer", MDC.get(TraceLogConst.TRACE_ID));
    }

    @Test
    void chainThrowingLeavesNoId() {
        properties.setTraceLogEnabled(true);
        request.addHeader(TraceLogConst.HEADER_TRACE_ID, "h2");
        assertThrows(ServletException.class, () -> filter((req, res) -> {
            throw new ServletException("fail");
        }));
        // The header id is removed even though the chain threw, so nothing carries into the
        // thread's next use.
        assertNull(MDC.get(TraceLogConst.TRACE_ID));
    }
}
