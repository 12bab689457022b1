/*
 * Unit of work that the worker takes from the queue and runs.
 */
package us.renbenix.facedetector.refactor;

public interface Task2 {
    void execute();
}
