package app.transcode;

/**
 * Internal wrapper class containing data used to look up registered
 * {@link ResourceTranscoder}s.
 */
public final class TranscoderEntry {

    public final Class dataClass;

    public final Class resourceClass;

    public final ResourceTranscoder transcoder;

    /**
     * Matches requests whose data is a subtype of dataClass and whose target accepts
     * resourceClass.
     */
    public TranscoderEntry(Class dataClass, Class resourceClass, ResourceTranscoder transcoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcoder = transcoder;
    }
}
