package app.transcode;

import app.load.Options;

import app.engine.Resource;

/**
 * A transcoder that does no transcoding at all and simply returns the provided resource.
 */
public final class UnitTranscoder implements ResourceTranscoder {

    /**
     * Stateless, so one shared instance serves every resource type.
     */
    public static final UnitTranscoder IDENTITY = new UnitTranscoder();

    /** Get an instance of UnitTranscoder. */
    public static <Z> ResourceTranscoder identity() {
        return IDENTITY;
    }

    @Override
    public final Resource transcode(Resource toTranscode, Options options) {
        // Returns the same resource without recycling it, so ownership stays with the caller.
        return toTranscode;
    }
}
