/*
 * Looks up transcoders in a list of entries, holding the registry's lock. findTranscoder returns
 * the identity transcoder when the data already has the wanted type. Otherwise it returns the
 * first entry whose input type accepts the data class and whose output fits the target, and it
 * throws if none matches. getTranscodeClasses answers the same question as a list.
 */
package app.transcode;

import java.util.ArrayList;

public final class TranscoderRegistry {

    public final ArrayList transcoders = new ArrayList();

    public final synchronized ResourceTranscoder findTranscoder(Class dataClass, Class resourceClass) {
		if (resourceClass.isAssignableFrom(dataClass)) {
            return UnitTranscoder.identity();
		} else {
            for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) transcoders) {
                boolean matches = entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass);
                if (matches) {
                    return entry.transcoder;
                }
            }
        }
		throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    public final synchronized ArrayList getTranscodeClasses(Class resourceClass, Class transcodeClass) {
        ArrayList result = new ArrayList();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            result.add(transcodeClass);
            return result;
        }
        for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) transcoders) {
            boolean matches = entry.dataClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.resourceClass);
            if (matches) {
                // The target class is added once per matching entry, so two matches give it twice
                // and no match gives an empty list.
                result.add(transcodeClass);
            }
        }
        return result;
    }
}
