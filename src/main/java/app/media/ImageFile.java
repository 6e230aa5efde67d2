/*
 * An image file on disk whose width and height are read lazily. Both start at -1, and the first
 * getter call for either decodes only the file's bounds, which fills both fields at once. Equality
 * is delegated to ColumnCalculator.isSameImage. The hash is built from the dimensions, so hashing
 * can also trigger a bounds read.
 */
package app.media;

import android.graphics.BitmapFactory;

import util.ColumnCalculator;

public class ImageFile implements ImageDimensions {
    public String path;
    public int width;
    public int height;

    @Override
    public int hashCode() {
        return (getWidth() * 31) + getHeight();
    }

    public ImageFile(String path) {
        this.path = path;
        this.width = -1;
        this.height = -1;
    }

    @Override
    public int getHeight() {
        if (this.height == -1) {
            readBounds();
        }
        return this.height;
    }

    @Override
    public int getWidth() {
        if (this.width == -1) {
            readBounds();
        }
        return this.width;
    }

    public final void readBounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.path, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    @Override
    public boolean equals(Object obj) {
        return ColumnCalculator.isSameImage(this, obj);
    }
}
