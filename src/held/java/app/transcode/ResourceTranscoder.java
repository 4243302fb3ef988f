package app.transcode;

import app.load.Options;

import app.engine.Resource;

/**
 * An interface for transforming {@link Resource}s.
 *
 * @see TranscoderRegistry
 */
public interface ResourceTranscoder {

    /**
     * Returns a {@link Resource} containing the transformed data.
     *
     * @param toTranscode The resource to transcode.
     * @param options     A set of options to apply to the transcoding process.
     */
    Resource transcode(Resource toTranscode, Options options);
}
