/*
 * Logs each HTTP call passing through an OkHttp interceptor chain at one of four detail levels:
 * first the request line, headers and body, then, once the chain returns, the status line, timing,
 * headers and body of the response. Every line goes through the LogSink held in sink, whose
 * logLines splits text on newlines and into chunks before each write. Each line can be prefixed
 * with the text of a LogTag attached to the request. Static helpers decide whether a body is
 * encoded, JSON, binary or plain text, and those answers choose between printing it,
 * pretty-printing it through BodyFormatUtil or omitting it.
 */
package app.logging.interceptor;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONException;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * An interceptor which logs request and response information.
 */
public final class LoggingInterceptor implements Interceptor {

    /**
     * Default charset for decoding bodies when the content type is missing or declares no charset
     * parameter.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * When true, binary content types are omitted and JSON bodies go through
     * BodyFormatUtil.formatJson before the plain-text fallback; when false every plain-text body
     * is printed through logBody.
     */
    public boolean prettyJson;
    /**
     * When true, the text of the request's LogTag is put directly in front of every logged line,
     * with no separator added.
     */
    public boolean includeTag;
    /**
     * Assigned only through setLogger, which ignores null, so passing null to the constructor
     * leaves this field null.
     */
    public LogWriter logger;

    /**
     * A field initializer, so the adapter receives this before any constructor body has assigned
     * the settings.
     */
    public LogSink sink = new LogSinkAdapter(this);

    /**
     * Shared by every instance built with the no-argument constructor, and so by every instance
     * made through Builder.
     */
    public static final LogWriter defaultLogger = new ConsoleLogger();

    /**
     * Construct with {@link ConsoleLogger}
     */
    public LoggingInterceptor() {
        this(defaultLogger);
    }

    /**
     * Construct with a specific logger
     *
     * @param logger Used to send log messages to.
     */
    public LoggingInterceptor(LogWriter logger) {
        prettyJson = false;
        includeTag = false;
        formatBodies = false;
        maxBodyLength = 3072;
        setLogger(logger);
    }

    /**
     * Header names whose values logHeader masks; the whole set is replaced rather than edited, and
     * volatile makes a new set visible to calls on other threads.
     */
    public volatile Set<String> redactedHeaders = Collections.emptySet();

    /**
     * Gates length limiting in logBody and is passed on to formatJson; maxBodyLength is the limit
     * given to both and defaults to 3072.
     */
    public boolean formatBodies;
    public int maxBodyLength;

    /**
     * Each level adds to the output of the one before it; intercept turns the chosen level into
     * its logHeaders and logBody flags.
     */
    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }

    /**
     * Counts a body as encoded only when Content-Encoding is present and is neither identity nor
     * gzip, compared ignoring case; gzip passes because intercept inflates gzip responses itself.
     * For example br gives true, GZIP gives false, and a missing header gives false.
     */
    public static final boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * Matches only the exact subtype json, so application/json with a charset parameter passes
     * while a subtype such as vnd.api+json does not; null gives false.
     */
    public static final boolean isJson(MediaType type) {
        return (type != null) && ("json".equals(type.subtype()));
    }

    /**
     * Checks the first code points of the buffer for control characters other than whitespace.
     */
    public static final boolean isPlaintext(Buffer buffer) {
        // Samples at most 64 bytes and 16 code points through copyTo, which leaves the caller's
        // buffer unread. A 10-byte buffer copies all 10 bytes, and an empty buffer returns true.
        // Tab, newline and carriage return pass because they are whitespace, while a NUL byte
        // fails.
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                // A multi-byte character cut off by the 64-byte copy also ends in EOFException, so
                // text with such a character at that edge is reported as not plain.
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Video, image and audio top-level types count as binary, as does a type equal to
     * MultipartBody.FORM; null is never binary.
     */
    public static final boolean isBinary(MediaType ct) {
        return ct != null && (
                "video".equals(ct.type())
                        || "image".equals(ct.type())
                        || "audio".equals(ct.type())
                        || MultipartBody.FORM.equals(ct));

    }

    /**
     * Starts at NONE, so a new interceptor passes requests through without logging until setLevel
     * is called.
     */
    public volatile Level level = Level.NONE;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The volatile field is read once so that a concurrent setLevel cannot change the level
        // partway through one call.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // Builds the start line from the method and URL, adding the protocol only when the chain
        // has a connection, which in OkHttp is the case for network interceptors.
        String requestStartMessage = "--> "
                + request.method()
                + ' ' + request.url()
                + (connection != null ? " " + connection.protocol() : "");

        // Only below HEADERS is the size appended to the start line, as the raw contentLength
        // value, so an unknown length shows as -1.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }

        // With no LogTag attached, tag is null and tagStr stays empty.
        LogTag tag = request.tag(LogTag.class);

        String tagStr = "";
        if (includeTag && tag != null) {
            tagStr = tag.getTag();
        }

        sink.logLines(tagStr + requestStartMessage);

        if (logHeaders) {
            // Content type and length come from the body object rather than the request headers,
            // which is why logHeaders skips those two names.
            if (hasRequestBody) {
                // Log the body's content type and length explicitly, when available.
                if (requestBody.contentType() != null) {
                    sink.logLines(tagStr + "Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    sink.logLines(tagStr + "Content-Length: " + requestBody.contentLength());
                }
            }


            logHeaders(tagStr, request.headers());

            if (logBody && hasRequestBody) {
                // Encoded request bodies are never read; only an END line is written.
                if (isEncoded(request.headers())) {
                    sink.logLines(tagStr + "--> END " + request.method() + " (encoded body omitted)");
                } else {
                    Buffer buffer = new Buffer();
                    // The body is written into a separate in-memory buffer only for inspection;
                    // the request itself is sent later through chain.proceed.
                    requestBody.writeTo(buffer);

                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // Uses the charset parameter of the content type when present, otherwise
                        // UTF-8.
                        charset = contentType.charset(UTF8);
                    }
                    // Separator line; with an empty tag, the logLines shown here produces no write
                    // for an empty string.
                    sink.logLines(tagStr + "");
                    if (isPlaintext(buffer)) {
                        if (prettyJson) {
                            if (isBinary(contentType)) {
                                sink.logLines(tagStr + "--> END " + request.method() + " (binary "
                                        + requestBody.contentLength() + "-byte body omitted)");
                            } else if (isJson(contentType)) {
                                // If formatJson throws JSONException the assignment never happens,
                                // so the catch logs the raw decoded string.
                                String bodyString = buffer.readString(charset);
                                try {
                                    bodyString = BodyFormatUtil.formatJson(bodyString, formatBodies, maxBodyLength);
                                    // The leading newline makes logLines write tagStr alone as its
                                    // own line before the formatted JSON.
                                    sink.logLines(tagStr + "\n" + bodyString);
                                    sink.logLines(tagStr + "--> END " + request.method()
                                            + " (" + requestBody.contentLength() + "-byte body)");
                                } catch (JSONException exp) {
                                    sink.logLines(tagStr + bodyString);
                                    sink.logLines(tagStr + "--> END " + request.method()
                                            + " (" + requestBody.contentLength() + "-byte body)");
                                }
                            } else if (requestBody instanceof MultipartBody) {
                                // Each part is written into its own buffer, and every part is
                                // decoded with the charset taken from the outer body's content
                                // type.
                                MultipartBody multi = (MultipartBody) requestBody;
                                // Each part is logged after the value returned by multi.boundary(),
                                // followed by its headers when present, then its body by content
                                // type.
                                for (MultipartBody.Part part : multi.parts()) {
                                    sink.logLines(tagStr + multi.boundary());
                                    RequestBody body = part.body();
                                    if (part.headers() != null) {
                                        String header = part.headers().toString();
                                        sink.logLines(tagStr + header);
                                    }
                                    if (isBinary(body.contentType())) {
                                        sink.logLines(tagStr + "(binary " + body.contentLength() + "-byte body omitted)");
                                    } else if (isJson(body.contentType())) {
                                        Buffer b = new Buffer();
                                        body.writeTo(b);
                                        String bodyString = b.readString(charset);
                                        try {
                                            bodyString = BodyFormatUtil.formatJson(bodyString, formatBodies, maxBodyLength);
                                            sink.logLines(tagStr + "\n" + bodyString);
                                        } catch (JSONException exp) {
                                            sink.logLines(tagStr + bodyString);
                                        }

                                    } else {
                                        Buffer b = new Buffer();
                                        body.writeTo(b);
                                        // Parts that are neither binary nor JSON go through
                                        // logBody, so they are shortened only when formatBodies is
                                        // set.
                                        logBody(tagStr, b.readString(charset));
                                    }
                                }
                                sink.logLines(tagStr + "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                            } else {
                                logBody(tagStr, buffer.readString(charset));
                                sink.logLines(tagStr + "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                            }
                        } else {
                            logBody(tagStr, buffer.readString(charset));
                            sink.logLines(tagStr + "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                        }
                    } else {
                        sink.logLines(tagStr + "--> END " + request.method() + " (binary "
                                + requestBody.contentLength() + "-byte body omitted)");
                    }
                }
            } else {
                sink.logLines(tagStr + "--> END " + request.method());
            }
        }


        // The timing covers only chain.proceed, not the request logging above.
        long startNs = System.nanoTime();
        Response response;
        try {
            // A failure is logged with the exception text and rethrown unchanged, so callers see
            // the same exception.
            response = chain.proceed(request);
        } catch (Exception e) {
            sink.logLines(tagStr + "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // A 512-byte body gives 512-byte and a length of -1 gives unknown-length; this text
        // appears only below HEADERS.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        // An empty status message adds no extra space between the code and the URL.
        String responseStartMessage = "<-- "
                + response.code()
                + (response.message().isEmpty() ? "" : ' ' + response.message())
                + ' ' + response.request().url()
                + " (" + tookMs + "ms"
                + (!logHeaders ? ", " + bodySize + " body" : "")
                + ')';


        sink.logLines(tagStr + responseStartMessage);

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                // Response headers go to logHeader directly, so Content-Type and Content-Length
                // are kept here, unlike on the request side.
                logHeader(tagStr, headers, i);
            }

            // HttpHeaders.hasBody decides from the request method, the status code and the headers
            // whether the response carries a body.
            if (logBody && HttpHeaders.hasBody(response)) {
                if (isEncoded(response.headers())) {
                    sink.logLines(tagStr + "<-- END HTTP (encoded body omitted)");
                } else {
                    BufferedSource source = responseBody.source();
                    // The whole body is loaded into the source's buffer; later reads use clones,
                    // so the response handed back can still be read in full.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();

                    Long gzippedLength = null;
                    // The compressed size is saved and a clone is inflated into a fresh buffer,
                    // which the try-with-resources block then closes; from here on, buffer refers
                    // to the inflated copy.
                    if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                        gzippedLength = buffer.size();
                        try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                            buffer = new Buffer();
                            buffer.writeAll(gzippedResponseBody);
                        }

                    }

                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }


                    // A body that fails the plain-text check returns the response early, after a
                    // blank line and an omitted-size line.
                    if (!isPlaintext(buffer)) {
                        sink.logLines(tagStr + "");
                        sink.logLines(tagStr + "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                        return response;
                    }

                    // A declared length of zero skips the body text but still writes the END line,
                    // while an unknown length of -1 still prints the body.
                    if (contentLength != 0) {
                        if (prettyJson) {
                            if (isBinary(contentType)) {
                                sink.logLines(tagStr + "");
                                sink.logLines(tagStr + "<-- END HTTP (binary "
                                        + buffer.size() + "-byte body omitted)");
                                return response;
                            } else if (isJson(contentType)) {
                                // Reading a clone leaves the buffered body intact for the caller.
                                String bodyString = buffer.clone().readString(charset);
                                try {
                                    bodyString = BodyFormatUtil.formatJson(bodyString, formatBodies, maxBodyLength);
                                    sink.logLines(tagStr + "\n" + bodyString);
                                } catch (JSONException exp) {
                                    sink.logLines(tagStr + bodyString);
                                }

                            } else {
                                sink.logLines(tagStr + "");
                                sink.logLines(tagStr + buffer.clone().readString(charset));
                            }
                        } else {
                            sink.logLines(tagStr + "");
                            sink.logLines(tagStr + buffer.clone().readString(charset));
                        }
                    }

                    // For example, 300 compressed bytes inflating to 1200 log as 1200-byte,
                    // 300-gzipped-byte body.
                    if (gzippedLength != null) {
                        sink.logLines(tagStr + "<-- END HTTP (" + buffer.size()
                                + "-byte, " + gzippedLength + "-gzipped-byte body)");
                    } else {
                        sink.logLines(tagStr + "<-- END HTTP (" + buffer.size() + "-byte body)");
                    }
                }
            } else {
                sink.logLines(tagStr + "<-- END HTTP");
            }
        }
        return response;
    }

    /**
     * Used only for request headers; logs every header except the two names already written from
     * the body.
     */
    public final void logHeaders(String tag, Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                logHeader(tag, headers, i);
            }
        }
    }

    public final void logHeader(String tag, Headers headers, int i) {
        // A redacted value is replaced by two copies of one fixed character. The lookup uses the
        // header name exactly as stored, so matching depends on the set's equality: a HashSet
        // holding authorization does not mask Authorization.
        String value = redactedHeaders.contains(headers.name(i)) ? (char) 9608 + "" + (char) 9608 : headers.value(i);
        sink.logLines(tag + headers.name(i) + ": " + value);
    }

    /**
     * The length limit applies only when formatBodies is set; a null body skips it and string
     * concatenation logs the text null.
     */
    public final void logBody(String tag, String body) {
        if (formatBodies && body != null) {
            sink.logLines(tag + BodyFormatUtil.limitLength(body, maxBodyLength));
        } else {
            sink.logLines(tag + body);
        }
    }

    /**
     * Returns this so setters can be chained.
     */
    public final LoggingInterceptor setIncludeTag(boolean inc) {
        this.includeTag = inc;
        return this;
    }

    public final LoggingInterceptor setPrettyJson(boolean isPretty) {
        this.prettyJson = isPretty;
        return this;
    }

    /**
     * Null is rejected with NullPointerException, so logging can only be turned off with
     * Level.NONE.
     */
    public final LoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException(
                    "level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    /**
     * Null is ignored and the previous logger is kept.
     */
    public final void setLogger(LogWriter logger) {
        if (logger != null) {
            this.logger = logger;
        }
    }

    /**
     * Collects settings in public fields with the same defaults as the interceptor, then copies
     * them onto a new instance in build.
     */
    public static class Builder {
        public boolean prettyJson;
        public boolean includeTag;

        public boolean formatBodies;
        public int maxBodyLength;
        public Level level = Level.NONE;
        public BodyFormatter formatter;
        public LogWriter logger;

        public Builder() {
            prettyJson = false;
            includeTag = false;
            formatBodies = false;
            maxBodyLength = 3072;
            formatter = null;
            logger = null;
        }

        /**
         * The instance starts with defaultLogger, and setLogger ignores a null builder logger, so
         * that default stays; a builder level set to null makes setLevel throw here.
         */
        public LoggingInterceptor build() {
            LoggingInterceptor interceptor = new LoggingInterceptor();
            interceptor.setPrettyJson(prettyJson);
            interceptor.setIncludeTag(includeTag);
            interceptor.formatBodies = formatBodies;
            interceptor.maxBodyLength = maxBodyLength;
            interceptor.setLevel(level);
            interceptor.setLogger(this.logger);
            return interceptor;
        }

        public Builder setFormatBodies(boolean formatBodies) {
            this.formatBodies = formatBodies;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setIncludeTag(boolean inc) {
            this.includeTag = inc;
            return this;
        }

        public Builder setLogger(LogWriter logger) {
            this.logger = logger;
            return this;
        }

        public Builder setPrettyJson(boolean isPretty) {
            this.prettyJson = isPretty;
            return this;
        }

    }

    /**
     * Subclasses supply only write; logLines decides how a message is broken into the strings
     * passed to it.
     */
    public static abstract class LogSink {

        private static final int LOG_CHAR_LIMIT = 4000;

        /**
         * Splits up a large body of text into lines and chunks of at most 4000 characters and writes each.
         */
        public void logLines(String logMsg) {
            // For example, ab, a newline, then cd gives two writes, ab and cd. A 9000-character
            // line gives chunks of 4000, 4000 and 1000. Two newlines in a row produce an empty
            // write, and an empty message produces none.
            int index = 0;
            int length = logMsg.length();

            while (index < length) {
                int newLine = logMsg.indexOf('\n', index);
                newLine = newLine != -1 ? newLine : length;
                do {
                    int end = Math.min(newLine, index + LOG_CHAR_LIMIT);
                    write(logMsg.substring(index, end));
                    index = end;
                } while (index < newLine);
                // Steps past the newline character itself, so a trailing newline adds no empty
                // write.
                index++;
            }
        }

        public abstract void write(String logMsg);
    }

    /**
     * Declares a formatter that takes the request URL and a body object and returns text.
     */
    public interface BodyFormatter {
        String format(HttpUrl request, Object body);
    }

    /**
     * The destination that a logger passed to setLogger sends each message string to.
     */
    public interface LogWriter {
        void write(String logMsg);
    }

}
