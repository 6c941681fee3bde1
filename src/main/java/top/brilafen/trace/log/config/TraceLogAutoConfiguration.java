/*
 * Binds TraceLogProperties from configuration and exposes a servlet Filter bean built from them,
 * so requests pass through trace id tagging.
 */
package top.brilafen.trace.log.config;

import javax.servlet.Filter;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import top.brilafen.trace.log.filter.TraceLogFilter;

/**
 * TraceId 日志自动配置
 *
 */
@Configuration
@EnableConfigurationProperties(TraceLogProperties.class)
public class TraceLogAutoConfiguration {

    /**
     * 注入过滤器
     */
    @Bean
    public Filter filter(TraceLogProperties traceLogProperties) {
        // The filter reads the flags anew on every request.
        return new TraceLogFilter(traceLogProperties);
    }
}
