package app.geometry;

import org.jetbrains.annotations.NotNull;

/**
 * A cache key provider interface
 */
public interface CacheKeyProvider {

	/** Returns this object's unique cache key. */
	@NotNull
	String getCacheKey();
}
