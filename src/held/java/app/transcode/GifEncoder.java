/*
 * Returns the bytes behind a GifDrawable's ByteBuffer as a BytesResource, reusing the buffer's
 * backing array when it holds exactly the content and copying otherwise.
 */
package app.transcode;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.buffer.ByteBufferConstants;

import app.buffer.ByteBufferState;

import app.load.Options;

import app.engine.Resource;

import app.bytes.BytesResource;

/**
 * Copies the data backing a {@link GifDrawable} into a byte array.
 */
public final class GifEncoder implements ResourceTranscoder {

    @Override
    public final Resource transcode(Resource toTranscode, Options options) {
        GifDrawable drawable = (GifDrawable) toTranscode.get();
        ByteBuffer buffer = drawable.getBuffer();
        int bufferSize = ByteBufferConstants.BUFFER_SIZE;
        ByteBufferState state;
        // Only writable, array-backed buffers may have array() called on them; read-only or direct
        // buffers take the copy path.
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            state = new ByteBufferState(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            state = null;
        }
        byte[] bytes;
        // The backing array can be used directly when it holds exactly the buffer's content
        if (state != null && state.offset == 0 && state.limit == state.data.length) {
            bytes = buffer.array();
        } else {
            // The copy reads a read-only view from index 0 up to the limit, leaving the original
            // buffer's position untouched; for example, limit 80 over a 100-byte array yields 80
            // bytes.
            ByteBuffer readOnly = buffer.asReadOnlyBuffer();
            bytes = new byte[readOnly.limit()];
            ((Buffer) readOnly).position(0);
            readOnly.get(bytes);
        }
        return new BytesResource(bytes);
    }
}
