/*
 * Runs queued actions one at a time on its own thread. enqueue blocks while ten actions are
 * already waiting, and run takes each action in order and runs it. It then notifies whichever
 * thread waits on that action's monitor. shutdown ends the loop.
 */
package us.renbenix.prettifyengine.assist;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class ActionQueueThread extends Thread {
    private boolean running = true;
    private BlockingQueue<PGAction> actionQueue = new ArrayBlockingQueue<>(10);

    @Override
    public void run() {
        while (running) {
            PGAction action = null;
            try {
                action = actionQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (action != null) {
                try {
                    action.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The notify also happens after a RuntimeException from run, so a caller waiting
                // on the action is still woken.
                synchronized (action) {
                    action.notify();
                }
            }
        }
    }

    public synchronized void enqueue(PGAction action) {
        try {
            actionQueue.put(action);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public void shutdown() {
        running = false;
        if (!isInterrupted()) {
            interrupt();
        }
    }
}
