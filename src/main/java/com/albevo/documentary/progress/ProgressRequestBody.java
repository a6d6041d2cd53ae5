/*
 * Wraps another request body and reports its upload progress. writeTo passes every write through a
 * counting sink, and that sink calls the listener with the running byte count and the total.
 */
package com.albevo.documentary.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports how much of it has been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final OkHttpProgressListener listener;

    public ProgressRequestBody(RequestBody requestBody, OkHttpProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total comes from the wrapped body and can be -1 when its length is unknown.
        final long total = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink, total));
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink, so they are sent and
        // the final report reaches the total.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private final long total;
        private long written;

        CountingSink(Sink delegate, long total) {
            super(delegate);
            this.total = total;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Bytes are counted only after the delegate accepted them. For a 20,000-byte body, the
            // reports grow until they reach 20,000 of 20,000. The listener runs on the thread that
            // writes the request.
            written += byteCount;
            if (listener != null) {
                listener.onProgress(written, total);
            }
        }
    }

    public interface OkHttpProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }
}
