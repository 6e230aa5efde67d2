/*
 * Anything that can report its width and height as ints.
 */
package app.media;

public interface ImageDimensions {
    int getHeight();

    int getWidth();
}
