package e;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import e.i0.c_2;
import f.d_2;
import f.f_2;
import f.l;
import f.s;

public abstract class b0 {

    /** Returns the content type of this body. */
    public abstract v b();

    /**
     * Returns the number of bytes that will be written to {@code sink} in a
     * call to {@link #h}, or -1 if that count is unknown.
     */
    public long a() throws IOException {
        // The default of -1 means the length is unknown.
        return -1L;
    }

    /** Writes the content of this body to {@code sink}. */
    public abstract void h(d_2 sink) throws IOException;

    /** Returns a new request body that transmits {@code content}. */
    public static b0 d(final v contentType, String content) {
        // A null contentType stays null, but the text is still encoded with c_2.i.
        Charset charset = c_2.i;
        v contentTypeCts = contentType;
        if (contentType != null) {
            charset = contentType.a();
            if (charset == null) {
                charset = c_2.i;
                // A declared type with no charset gets "; charset=utf-8" added. For example,
                // "text/plain" becomes "text/plain; charset=utf-8".
                contentTypeCts = v.c(contentType + "; charset=utf-8");
            }
        }
        byte[] bytes = content.getBytes(charset);
        return f(contentTypeCts, bytes);
    }

    /** Returns a new request body that transmits {@code content}. */
    public static b0 e(final v contentType,
                       final f_2 content) {
        return new b0() {
            @Override
            public v b() {
                return contentType;
            }

            @Override
            public long a() throws IOException {
                return content.s();
            }

            @Override
            public void h(d_2 sink) throws IOException {
                sink.f(content);
            }
        };
    }

    /** Returns a new request body that transmits {@code content}. */
    public static b0 f(final v contentType, byte[] content) {
        return g(contentType, content, 0, content.length);
    }

    /** Returns a new request body that transmits {@code content}. */
    public static b0 g(final v contentType, final byte[] content,
                       final int offset, final int byteCount) {
        if (content == null) throw new NullPointerException("content == null");
        // The offset and byteCount are checked against content.length before the body is built.
        c_2.e(content.length, offset, byteCount);
        return new b0() {
            @Override
            public v b() {
                return contentType;
            }

            @Override
            public long a() {
                // The length is always byteCount, not content.length.
                return byteCount;
            }

            @Override
            public void h(d_2 sink) throws IOException {
                // The array is held by reference, so each call writes the same range of its
                // current contents.
                sink.write(content, offset, byteCount);
            }
        };
    }

    /** Returns a new request body that transmits the content of {@code content}. */
    public static b0 c(final v contentType, final File content) {
        if (content == null) throw new NullPointerException("content == null");

        return new b0() {
            @Override
            public v b() {
                return contentType;
            }

            @Override
            public long a() {
                // The file length is read each time a() is called, not once at creation.
                return content.length();
            }

            @Override
            public void h(d_2 sink) throws IOException {
                s source = null;
                try {
                    // A new source is opened for every write, so the body can be written more than
                    // once.
                    source = l.j(content);
                    sink.e(source);
                } finally {
                    // The source is closed even when writing fails.
                    c_2.f(source);
                }
            }
        };
    }
}
