/*
 * Encodes the resource's Bitmap as JPEG at quality 100 into an in-memory stream and returns the
 * bytes as a BytesResource.
 */
package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.load.Options;

import app.engine.Resource;

import app.bytes.BytesResource;

/**
 * An {@link ResourceTranscoder} that encodes {@link Bitmap}s to byte[]s as JPEG at full quality.
 */
public final class BitmapEncoder implements ResourceTranscoder {

    public final Bitmap.CompressFormat format;
    public final int quality;

	public BitmapEncoder() {
        format = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    @Override
    public final Resource transcode(Resource toTranscode, Options options) {
        Bitmap bitmap = (Bitmap) toTranscode.get();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(format, quality, stream);
        // The input resource is recycled once its bytes are written, so callers must not use it
        // after transcode returns.
        toTranscode.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
