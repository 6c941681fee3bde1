/*
 * Holds two flags bound under the top.brilafen.trace.log prefix: one switches trace id handling
 * on, and one allows a fresh id when a request brings none. Both default to false, and the bound
 * values are logged once after the bean is constructed.
 */
package top.brilafen.trace.log.config;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * TraceLog 属性配置
 *
 */
@ConfigurationProperties("top.brilafen.trace.log")
public class TraceLogProperties {

    private static final Logger LOGGER = LoggerFactory.getLogger(TraceLogProperties.class);
    /**
     * 是否开启traceId日志
     */
    private boolean traceLogEnabled = false;

    /**
     * 是否默认开启traceId日志，如没有从参数或头部获取到，通过创建新的traceId
     */
    private boolean defaultTraceLogEnabled = false;

    /**
     * Getter traceLogEnabled
     */
    public boolean isTraceLogEnabled() {
        return traceLogEnabled;
    }

    /**
     * Setter traceLogEnabled
     */
    public void setTraceLogEnabled(boolean traceLogEnabled) {
        this.traceLogEnabled = traceLogEnabled;
    }

    /**
     * Read by the filter only when tracing is on and the request carries no trace id.
     */
    public boolean isDefaultTraceLogEnabled() {
        return defaultTraceLogEnabled;
    }

    public void setDefaultTraceLogEnabled(boolean defaultTraceLogEnabled) {
        this.defaultTraceLogEnabled = defaultTraceLogEnabled;
    }

    @Override
    public String toString() {
        return "TraceLogProperties{" +
            "traceLogEnabled=" + traceLogEnabled +
            ", defaultTraceLogEnabled=" + defaultTraceLogEnabled +
            '}';
    }

    @PostConstruct
    public void init() {
        // Logged at warn level so the active settings still appear when info logging is off.
        LOGGER.warn("Trace log properties config:[{}]", this);
    }

}
