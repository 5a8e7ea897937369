package app.logging.interceptor;

/**
 * The interceptor's sink: writes each chunk to the interceptor's current logger. The logger is read
 * at write time, since the sink is built before the constructor sets it.
 */
public class LogSinkAdapter extends LoggingInterceptor.LogSink {
    public final LoggingInterceptor interceptor;

    public LogSinkAdapter(LoggingInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void write(String logMsg) {
        // The interceptor's logger must be set by the time the first chunk is written, because it
        // is read on every call.
        interceptor.logger.write(logMsg);
    }
}
