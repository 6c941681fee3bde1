/*
 * Servlet filter that places a per-request trace id in the SLF4J MDC while the rest of the chain
 * runs. The id comes from the request parameter first, then the header, then a random UUID if
 * default generation is allowed. With tracing disabled, the request passes straight through. The
 * id is removed after the chain returns, including on exceptions, so pooled threads do not carry
 * it into later requests.
 */
package top.brilafen.trace.log.filter;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.util.StringUtils;

import top.brilafen.trace.log.config.TraceLogProperties;
import top.brilafen.trace.log.constant.TraceLogConst;

/**
 * 日志traceId 过滤器
 *
 */
public class TraceLogFilter implements Filter {

    private static final Logger LOGGER = LoggerFactory.getLogger(TraceLogFilter.class);

    private final TraceLogProperties traceLogProperties;

    public TraceLogFilter(TraceLogProperties traceLogProperties) {
        this.traceLogProperties = traceLogProperties;
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain) throws IOException, ServletException {
        if (!traceLogProperties.isTraceLogEnabled()) {
            chain.doFilter(servletRequest, servletResponse);
            return;
        }
        // Records whether an id was put, so the finally block removes only what this call added.
        boolean putStatus = false;
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        // A non-empty parameter wins over the header; for example, with the parameter empty and
        // the header set, the header value is used.
        String traceId = request.getParameter(TraceLogConst.REQUEST_TRACE_ID);
        if (StringUtils.hasLength(traceId)) {
            putStatus = true;
        } else {
            String headerTraceId = request.getHeader(TraceLogConst.HEADER_TRACE_ID);
            if (StringUtils.hasLength(headerTraceId)) {
                putStatus = true;
                traceId = headerTraceId;
            } else if (traceLogProperties.isDefaultTraceLogEnabled()) {
                putStatus = true;
                traceId = UUID.randomUUID().toString();
                LOGGER.debug("Create traceId: {}", traceId);
            }
        }
        if (putStatus) {
            MDC.put(TraceLogConst.TRACE_ID, traceId);
        }
        try {
            chain.doFilter(servletRequest, servletResponse);
        } finally {
            if (traceLogProperties.isTraceLogEnabled() && putStatus) {
                MDC.remove(TraceLogConst.TRACE_ID);
            }
        }
    }

    @Override
    public void destroy() {
        // Clears the MDC map of the thread that calls destroy.
        MDC.clear();
    }
}
