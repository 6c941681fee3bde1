package top.brilafen.trace.log.example;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import top.brilafen.trace.log.utils.TraceIdUtil;

/**
 * Example host app: the starter comes in through its spring.factories only.
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExampleApplication.class);

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Logs one line and answers the current trace id.
     */
    @GetMapping("/")
    public String index() {
        LOGGER.info("Hello from the example");
        return TraceIdUtil.getTraceId();
    }
}
