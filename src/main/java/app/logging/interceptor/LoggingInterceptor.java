package app.logging.interceptor;

import b.h.a.a.f.k0;
import b.h.a.a.f.n0;
import b.h.a.a.f.o0;
import b.h.a.a.f.q0;

import com.tencent.cloud.huiyansdkface.okio.Buffer;
import com.tencent.cloud.huiyansdkface.okio.BufferedSource;
import com.tencent.cloud.huiyansdkface.okio.GzipSource;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * An interceptor which logs request and response information.
 */
public final class LoggingInterceptor implements b.h.a.a.f.a0 {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    public boolean prettyJson;
    public boolean includeTag;
    public LogWriter logger;

    /**
     * The sink is built with this instance during field setup, before the constructor body sets
     * the logger.
     */
    public LogSink sink = new LogSinkAdapter(this);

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
        // Bodies longer than 3072 characters are limited only when formatBodies is on; the Builder
        // uses the same default.
        maxBodyLength = 3072;
        setLogger(logger);
    }

    /**
     * Volatile so a new set assigned by one thread is seen by requests on others; the set is only
     * read, never changed here.
     */
    public volatile Set<String> redactedHeaders = Collections.emptySet();

    public boolean formatBodies;
    public int maxBodyLength;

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

    public static final boolean isEncoded(b.h.a.a.f.y headers) {
        String contentEncoding = headers.c("Content-Encoding");
        // Any encoding other than identity or gzip counts as encoded and its body is omitted from
        // the log; gzip is decoded by the response path itself.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    public static final boolean isJson(b.h.a.a.f.b0 type) {
        return (type != null) && ("json".equals(type.e()));
    }

    /**
     * Checks the first code points of the buffer for control characters other than whitespace.
     */
    public static final boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied into a separate buffer, so the caller's buffer is never
            // consumed by this check.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Only the first 16 code points are tested; an empty buffer exits on the first pass
            // and counts as plain text.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte UTF-8 sequence cut off by the 64-byte limit also lands here, so such a
            // body is treated as binary.
            return false; // Truncated UTF-8 sequence.
        }
    }

    public static final boolean isBinary(b.h.a.a.f.b0 ct) {
        return ct != null && (
                "video".equals(ct.f())
                        || "image".equals(ct.f())
                        || "audio".equals(ct.f())
                        || b.h.a.a.f.b0.m.equals(ct));

    }

    public volatile Level level = Level.NONE;

    @Override
    public final o0 a(b.h.a.a.f.a0.a_2 chain) throws IOException {
        // The volatile field is read once so one call uses a single level throughout even if
        // setLevel runs on another thread.
        Level level = this.level;

        k0 request = chain.l();
        if (level == Level.NONE) {
            return chain.d(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        n0 requestBody = request.a();
        boolean hasRequestBody = requestBody != null;

        b.h.a.a.f.k connection = chain.g();
        String requestStartMessage = "--> "
                + request.f()
                + ' ' + request.i()
                + (connection != null ? " " + connection.a() : "");

        // Without headers the body size goes on the start line, since no Content-Length line will
        // follow.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.a() + "-byte body)";
        }

        LogTag tag = request.h(LogTag.class);

        String tagStr = "";
        if (includeTag && tag != null) {
            tagStr = tag.getTag();
        }

        sink.logLines(tagStr + requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                // Log the body's content type and length explicitly, when available.
                if (requestBody.b() != null) {
                    sink.logLines(tagStr + "Content-Type: " + requestBody.b());
                }
                if (requestBody.a() != -1) {
                    sink.logLines(tagStr + "Content-Length: " + requestBody.a());
                }
            }


            logHeaders(tagStr, request.d());

            if (logBody && hasRequestBody) {
                if (isEncoded(request.d())) {
                    sink.logLines(tagStr + "--> END " + request.f() + " (encoded body omitted)");
                } else {
                    Buffer buffer = new Buffer();
                    // The request body is written into a local buffer only for logging; the
                    // request itself is passed on unchanged.
                    requestBody.g(buffer);

                    Charset charset = UTF8;
                    b.h.a.a.f.b0 contentType = requestBody.b();
                    if (contentType != null) {
                        charset = contentType.b(UTF8);
                    }
                    // Prints an empty line (after the tag) between the headers and the body.
                    sink.logLines(tagStr + "");
                    if (isPlaintext(buffer)) {
                        if (prettyJson) {
                            if (isBinary(contentType)) {
                                sink.logLines(tagStr + "--> END " + request.f() + " (binary "
                                        + requestBody.a() + "-byte body omitted)");
                            } else if (isJson(contentType)) {
                                String bodyString = buffer.readString(charset);
                                try {
                                    bodyString = BodyFormatUtil.formatJson(bodyString, formatBodies, maxBodyLength);
                                    sink.logLines(tagStr + "\n" + bodyString);
                                    sink.logLines(tagStr + "--> END " + request.f()
                                            + " (" + requestBody.a() + "-byte body)");
                                } catch (g.b.b_2 exp) {
                                    sink.logLines(tagStr + bodyString);
                                    sink.logLines(tagStr + "--> END " + request.f()
                                            + " (" + requestBody.a() + "-byte body)");
                                }
                            } else if (requestBody instanceof b.h.a.a.f.c0) {
                                b.h.a.a.f.c0 multi = (b.h.a.a.f.c0) requestBody;
                                // Each part is logged after the value returned by multi.j(),
                                // followed by its headers when present, then its body by content
                                // type.
                                for (b.h.a.a.f.c0.b_2 part : multi.k()) {
                                    sink.logLines(tagStr + multi.j());
                                    n0 body = part.a();
                                    if (part.e() != null) {
                                        String header = part.e().toString();
                                        sink.logLines(tagStr + header);
                                    }
                                    if (isBinary(body.b())) {
                                        sink.logLines(tagStr + "(binary " + body.a() + "-byte body omitted)");
                                    } else if (isJson(body.b())) {
                                        // A part body is written into a fresh buffer here, so the
                                        // outer buffer holding the whole multipart body is not
                                        // read in this branch.
                                        Buffer b = new Buffer();
                                        body.g(b);
                                        String bodyString = b.readString(charset);
                                        try {
                                            bodyString = BodyFormatUtil.formatJson(bodyString, formatBodies, maxBodyLength);
                                            sink.logLines(tagStr + "\n" + bodyString);
                                        } catch (g.b.b_2 exp) {
                                            sink.logLines(tagStr + bodyString);
                                        }

                                    } else {
                                        Buffer b = new Buffer();
                                        body.g(b);
                                        logBody(tagStr, b.readString(charset));
                                    }
                                }
                                sink.logLines(tagStr + "--> END " + request.f() + " (" + requestBody.a() + "-byte body)");
                            } else {
                                logBody(tagStr, buffer.readString(charset));
                                sink.logLines(tagStr + "--> END " + request.f() + " (" + requestBody.a() + "-byte body)");
                            }
                        } else {
                            logBody(tagStr, buffer.readString(charset));
                            sink.logLines(tagStr + "--> END " + request.f() + " (" + requestBody.a() + "-byte body)");
                        }
                    } else {
                        sink.logLines(tagStr + "--> END " + request.f() + " (binary "
                                + requestBody.a() + "-byte body omitted)");
                    }
                }
            } else {
                sink.logLines(tagStr + "--> END " + request.f());
            }
        }


        long startNs = System.nanoTime();
        o0 response;
        try {
            // A failure is logged and rethrown unchanged, so callers see the same exception as
            // without this interceptor.
            response = chain.d(request);
        } catch (Exception e) {
            sink.logLines(tagStr + "<-- HTTP FAILED: " + e);
            throw e;
        }
        // The time covers only the rest of the chain, not the request logging above.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        q0 responseBody = response.b();
        long contentLength = responseBody.i();
        // A content length of -1 is shown as unknown-length.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        String responseStartMessage = "<-- "
                + response.j()
                + (response.o().isEmpty() ? "" : ' ' + response.o())
                + ' ' + response.s().i()
                + " (" + tookMs + "ms"
                + (!logHeaders ? ", " + bodySize + " body" : "")
                + ')';


        sink.logLines(tagStr + responseStartMessage);

        if (logHeaders) {
            b.h.a.a.f.y headers = response.n();
            for (int i = 0, count = headers.g(); i < count; i++) {
                logHeader(tagStr, headers, i);
            }

            // The body is read only when the response is expected to carry one, so headers-only
            // responses end with a plain END line.
            if (logBody && b.h.a.a.f.t0.i.f_2.d(response)) {
                if (isEncoded(response.n())) {
                    sink.logLines(tagStr + "<-- END HTTP (encoded body omitted)");
                } else {
                    BufferedSource source = responseBody.m();
                    // The whole response body is pulled into the source's buffer; only clones of
                    // that buffer are read below, so the body stays unread for the caller.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();

                    Long gzippedLength = null;
                    if ("gzip".equalsIgnoreCase(headers.c("Content-Encoding"))) {
                        gzippedLength = buffer.size();
                        // The gzipped bytes are decompressed from a clone, so the response's own
                        // buffer keeps its compressed bytes, and gzippedLength records their count
                        // before buffer is replaced with the decompressed copy.
                        try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                            buffer = new Buffer();
                            buffer.writeAll(gzippedResponseBody);
                        }

                    }

                    Charset charset = UTF8;
                    b.h.a.a.f.b0 contentType = responseBody.j();
                    if (contentType != null) {
                        charset = contentType.b(UTF8);
                    }


                    // Non-text bodies return early, with the size after any gzip decompression.
                    if (!isPlaintext(buffer)) {
                        sink.logLines(tagStr + "");
                        sink.logLines(tagStr + "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                        return response;
                    }

                    // A declared length of zero skips the body text but still logs the END line;
                    // an unknown length of -1 goes on and logs the body.
                    if (contentLength != 0) {
                        if (prettyJson) {
                            if (isBinary(contentType)) {
                                sink.logLines(tagStr + "");
                                sink.logLines(tagStr + "<-- END HTTP (binary "
                                        + buffer.size() + "-byte body omitted)");
                            } else if (isJson(contentType)) {
                                // Reading from a clone leaves buffer.size() intact for the END
                                // line below.
                                String bodyString = buffer.clone().readString(charset);
                                try {
                                    bodyString = BodyFormatUtil.formatJson(bodyString, formatBodies, maxBodyLength);
                                    sink.logLines(tagStr + "\n" + bodyString);
                                } catch (g.b.b_2 exp) {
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

                    if (gzippedLength != null) {
                        // For gzip bodies, the decompressed size is printed first and the size on
                        // the wire second.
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

    public final void logHeaders(String tag, b.h.a.a.f.y headers) {
        for (int i = 0, count = headers.g(); i < count; i++) {
            String name = headers.d(i);
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                logHeader(tag, headers, i);
            }
        }
    }

    public final void logHeader(String tag, b.h.a.a.f.y headers, int i) {
        // The match is case-sensitive against the set as stored; a redacted value is replaced by
        // two full-block characters.
        String value = redactedHeaders.contains(headers.d(i)) ? (char) 9608 + "" + (char) 9608 : headers.h(i);
        sink.logLines(tag + headers.d(i) + ": " + value);
    }

    public final void logBody(String tag, String body) {
        // Bodies are cut to maxBodyLength only when formatBodies is set; otherwise the full text
        // is logged, and a null body prints as "null".
        if (formatBodies && body != null) {
            sink.logLines(tag + BodyFormatUtil.limitLength(body, maxBodyLength));
        } else {
            sink.logLines(tag + body);
        }
    }

    public final LoggingInterceptor setIncludeTag(boolean inc) {
        this.includeTag = inc;
        return this;
    }

    public final LoggingInterceptor setPrettyJson(boolean isPretty) {
        this.prettyJson = isPretty;
        return this;
    }

    public final LoggingInterceptor setLevel(Level level) {
        // Null is rejected so the level checks in the interceptor never meet a null; Level.NONE
        // disables logging.
        if (level == null) {
            throw new NullPointerException(
                    "level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public final void setLogger(LogWriter logger) {
        // A null logger is ignored and the current one is kept, so the Builder's default null
        // leaves ConsoleLogger in place.
        if (logger != null) {
            this.logger = logger;
        }
    }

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

        public LoggingInterceptor build() {
            // Starts from the ConsoleLogger default; setLogger only replaces it when a logger was
            // given. A null level in the Builder makes setLevel throw here.
            LoggingInterceptor logger = new LoggingInterceptor();
            logger.setPrettyJson(prettyJson);
            logger.setIncludeTag(includeTag);
            logger.formatBodies = formatBodies;
            logger.maxBodyLength = maxBodyLength;
            logger.setLevel(level);
            logger.setLogger(this.logger);
            return logger;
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

    public static abstract class LogSink {

        private static final int LOG_CHAR_LIMIT = 4000;

        /**
         * Splits up a large body of text into lines and chunks of at most 4000 characters and writes each.
         */
        public void logLines(String logMsg) {
            int index = 0;
            int length = logMsg.length();

            while (index < length) {
                // A newline found directly at index gives an empty chunk, so blank lines inside
                // the message are still written as empty strings.
                int newLine = logMsg.indexOf('\n', index);
                newLine = newLine != -1 ? newLine : length;
                do {
                    // Each chunk ends at the next newline or 4000 characters past index, whichever
                    // comes first, so a 9000-character line with no newline is written as 4000,
                    // 4000 and 1000 characters.
                    int end = Math.min(newLine, index + LOG_CHAR_LIMIT);
                    write(logMsg.substring(index, end));
                    index = end;
                } while (index < newLine);
                // Steps past the newline so it is never written; when no newline remains, index
                // becomes length + 1 and the outer loop ends. An empty message writes nothing.
                index++;
            }
        }

        public abstract void write(String logMsg);
    }

    public interface BodyFormatter {
        String format(b.h.a.a.f.z request, Object body);
    }

    public interface LogWriter {
        void write(String logMsg);
    }

}
