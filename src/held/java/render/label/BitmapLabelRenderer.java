/*
 * Draws a bitmap decoded from an Android resource into a cell. The image shrinks to fit the
 * renderer's width and height box, which defaults to 20 by 20, keeping its aspect ratio. It is
 * then scaled by the style scale capped at 1 and centred in the cell rect. Decoded bitmaps are
 * kept in an ImageCache keyed by resource id, and subclasses supply that id and the Context used
 * for decoding.
 */
package render.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import format.LabelStyle;

import cell.CellInfo;

abstract public class BitmapLabelRenderer extends LabelRendererBase {
    /** bitmap cache */
    public final ImageCache cache;

    public BitmapLabelRenderer() {
        super();
        setWidth(20);
        setHeight(20);
        this.bounds = new Rect();
        this.rect = new Rect();
        new BitmapFactory.Options();

        // maxMemory is in bytes, so this is kilobytes: a 256 MB limit gives 262144 KB, and a cache
        // budget of 16384 KB, which ImageCache.sizeOf also counts in KB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory()/1024);
        this.cache = new ImageCache(maxSize / 16);
    }

    @Override
    public final void draw(Canvas canvas, Rect rect, CellInfo info,
                           LabelStyle style) {
        float scale = style.getScale();
        // Caps the scale at 1 for this draw so the image never grows past its fitted size; the
        // original scale is put back at the end.
        style.setScale(scale > 1? 1.0F : scale);

        Paint paint = style.getPaint();
        Bitmap bitmap = info == null?
                loadBitmap(null) : loadBitmap(info.data);
        if (bitmap != null) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // scale image
            this.bounds.set(0, 0, w, h);
            // scale image width > BitmapLabelRender width
            float wRatio = ((float) w) / this.width;
            float hRatio = ((float) h) / this.height;
            // For example, a 100x50 bitmap in the 20x20 box gives wRatio 5 and hRatio 2.5; the
            // larger ratio wins, giving 20x10. A 10x10 bitmap stays as it is.
            if (wRatio > 1 || hRatio > 1) {
                if (wRatio > hRatio) {
                    w /= wRatio;
                    h /= wRatio;
                } else {
                    w /= hRatio;
                    h /= hRatio;
                }
            }
            // Compound assignment truncates to int: 20 times scale 0.75 gives 15.
            w *= style.getScale();
            h *= style.getScale();
            // center
            int tmp = (rect.right - rect.left - w) / 2;
            // Equal insets from each edge centre the image: a 51-wide cell and a 20-wide image
            // give tmp 15, so the destination is 21 wide, one pixel wider than w.
            this.rect.left = rect.left + tmp;
            this.rect.right = rect.right - tmp;
            tmp = (rect.bottom - rect.top - h) / 2;
            this.rect.top = rect.top + tmp;
            this.rect.bottom = rect.bottom - tmp;
            // bounds covers the whole source bitmap, so drawBitmap scales all of it into the
            // centred rect.
            canvas.drawBitmap(bitmap, this.bounds, this.rect, paint);
        }

        style.setScale(scale);
    }

    public final Bitmap loadBitmap(Object name) {
        String imageName = (String)name;
        int resId = getResId();

        // cache first
        Bitmap bitmap = (Bitmap) this.cache.get(resId);
        // A failed decode returns null and is not cached, so the decode is retried on the next
        // draw.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(
                    this.getContext().getResources(), resId, null);
            if (bitmap != null) {
                // cache
                this.cache.put(resId, bitmap);
            }
        }
        return bitmap;
    }

    public abstract int getResId();
    public abstract Context getContext();
}
