package e;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public abstract class b0 {

    /** Returns the content type of this body. */
    public abstract MediaType contentType();

    /**
     * Returns the number of bytes that will be written to {@code sink} in a
     * call to {@link #writeTo}, or -1 if that count is unknown.
     */
    public long contentLength() throws IOException {
        // The default of -1 means the length is unknown.
        return -1L;
    }

    /** Writes the content of this body to {@code sink}. */
    public abstract void writeTo(BufferedSink sink) throws IOException;

    /** Returns a new request body that transmits {@code content}. */
    public static b0 create(final MediaType contentType, String content) {
        // A null contentType stays null, but the text is still encoded with Util.UTF_8.
        Charset charset = Util.UTF_8;
        MediaType contentTypeCts = contentType;
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                // A declared type with no charset gets "; charset=utf-8" added. For example,
                // "text/plain" becomes "text/plain; charset=utf-8".
                contentTypeCts = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        byte[] bytes = content.getBytes(charset);
        return create(contentTypeCts, bytes);
    }

    /** Returns a new request body that transmits {@code content}. */
    public static b0 create(final MediaType contentType,
                       final ByteString content) {
        return new b0() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() throws IOException {
                return content.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content);
            }
        };
    }

    /** Returns a new request body that transmits {@code content}. */
    public static b0 create(final MediaType contentType, byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    /** Returns a new request body that transmits {@code content}. */
    public static b0 create(final MediaType contentType, final byte[] content,
                       final int offset, final int byteCount) {
        if (content == null) throw new NullPointerException("content == null");
        // The offset and byteCount are checked against content.length before the body is built.
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new b0() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The length is always byteCount, not content.length.
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The array is held by reference, so each call writes the same range of its
                // current contents.
                sink.write(content, offset, byteCount);
            }
        };
    }

    /** Returns a new request body that transmits the content of {@code content}. */
    public static b0 create(final MediaType contentType, final File content) {
        if (content == null) throw new NullPointerException("content == null");

        return new b0() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The file length is read each time contentLength() is called, not once at creation.
                return content.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    // A new source is opened for every write, so the body can be written more than
                    // once.
                    source = Okio.source(content);
                    sink.writeAll(source);
                } finally {
                    // The source is closed even when writing fails.
                    Util.closeQuietly(source);
                }
            }
        };
    }
}
