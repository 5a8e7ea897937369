package app.logging.interceptor;

/**
 * Default logger of the interceptor: prints each line to standard output.
 */
public class ConsoleLogger implements LoggingInterceptor.LogWriter {
    @Override
    public void write(String logMsg) {
        // println adds the line separator, so each message ends up on its own line.
        System.out.println(logMsg);
    }
}
