/*
 * Camera frame for detection: data, size, stride, orientation and mirroring.
 */
package us.renbenix.facedetector.refactor;

public class Frame<T> {
    public T data;
    public int width;
    public int height;
    public int orientation;
    public int stride;
    public boolean mirrored;
}
