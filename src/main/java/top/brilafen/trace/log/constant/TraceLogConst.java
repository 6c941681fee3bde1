package top.brilafen.trace.log.constant;

/**
 * Trace Log 常量接口
 *
 */
public interface TraceLogConst {

    /**
     * 日志traceId MDC字符串
     */
    String TRACE_ID = "traceId";

    /**
     * 日志traceId 参数名
     */
    String REQUEST_TRACE_ID = "traceId";

    /**
     * traceId 头部字符串
     */
    String HEADER_TRACE_ID = "Transaction-ID";
}
