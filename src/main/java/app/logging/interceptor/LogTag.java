package app.logging.interceptor;

/**
 * A request tag whose text prefixes every logged line of that request when includeTag is set.
 */
public interface LogTag {
    /**
     * Read for each logged line, so a value that changes mid-request would tag lines of one
     * request differently.
     */
    String getTag();
}
