/*
 * Holds four corner radii, each required to be at least zero, and a cache key string built once
 * from the class name and the four values. equals and hashCode compare the radii alone, so
 * instances work as map keys as well as supplying string keys.
 */
package app.geometry;

import org.jetbrains.annotations.NotNull;

public final class RoundedCornerRadii implements CacheKeyProvider {

	public final float topLeft;
	public final float topRight;
	public final float bottomRight;
	public final float bottomLeft;

	public final String cacheKey;

    /**
     * Defaults to square corners, with all four radii zero.
     */
    public RoundedCornerRadii() {
        this(0.0F, 0.0F, 0.0F, 0.0F);
    }

    public RoundedCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        // NaN fails every >= test, so a NaN radius is rejected along with negative ones.
        boolean isTopLeftInRange = topLeft >= 0.0F;
        boolean isTopRightInRange = topRight >= 0.0F;
        boolean isBottomRightInRange = bottomRight >= 0.0F;
        boolean isBottomLeftInRange = bottomLeft >= 0.0F;
        if (!isTopLeftInRange || !isTopRightInRange || !isBottomRightInRange || !isBottomLeftInRange) {
            throw new IllegalArgumentException("All radii must be >= 0.");
        }
        // A stable class ID
        String classId = RoundedCornerRadii.class.getName();
		// For example, radii 4, 4, 0, 0 give "app.geometry.RoundedCornerRadii-4.0,4.0,0.0,0.0".
		cacheKey = (classId + "-" + topLeft + "," + topRight + "," + bottomRight + "," + bottomLeft);
	}

    @Override
    @NotNull
	public String getCacheKey() {
		return cacheKey;
	}

    @Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof RoundedCornerRadii)) {
			return false;
		} else {
			RoundedCornerRadii other = (RoundedCornerRadii)obj;
			// Float == treats 0.0 and -0.0 as equal, and hashCode matches this by normalizing the
			// sign.
			return this.topLeft == other.topLeft
			       && this.topRight == other.topRight
			       && this.bottomRight == other.bottomRight
			       && this.bottomLeft == other.bottomLeft;
		}
	}

    @Override
	public final int hashCode() {
		// Built from the four radii bit patterns, combined with multiplier 31; adding 0.0F turns -0.0 into 0.0.
		int result = Float.floatToIntBits(this.topLeft + 0.0F);
		result = result * 31 + Float.floatToIntBits(this.topRight + 0.0F);
		result = result * 31 + Float.floatToIntBits(this.bottomRight + 0.0F);
		return result * 31 + Float.floatToIntBits(this.bottomLeft + 0.0F);
	}
}
