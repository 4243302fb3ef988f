package render.label;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class ImageCache extends LruCache<Integer, Bitmap> {

    /** Sets the size of the bitmap cache according to the number passed in. */
    public ImageCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Size is counted in KB (bytes / 1024), so maxSize is in KB too. A bitmap under 1 KB counts as
     * 0.
     */
    @Override public final int sizeOf(Integer key, Bitmap value) {
        return value.getRowBytes() * value.getHeight()/1024;
    }
}
