/*
 * Reads the trace id that the filter stored in the current thread's MDC, giving null when none was
 * set.
 */
package top.brilafen.trace.log.utils;

import org.slf4j.MDC;

import top.brilafen.trace.log.constant.TraceLogConst;

public final class TraceIdUtil {

    private TraceIdUtil() {
        throw new UnsupportedOperationException("Utils class");
    }

    /**
     * trace id
     */
    public static String getTraceId() {
        return MDC.get(TraceLogConst.TRACE_ID);
    }
}
