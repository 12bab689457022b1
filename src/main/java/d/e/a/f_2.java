package d.e.a;

import java.util.ArrayList;
import java.util.List;

/**
 * One spring: a value that moves toward its end value under the tension and friction of its
 * settings, stepped by its spring system until it rests.
 */
public class f_2 {
    private static final double REST = 0.005;
    private final k system;
    private g config = g.a(40.0, 7.0);
    private final List<d_2> listeners = new ArrayList<>();
    private double value;
    private double velocity;
    private double end;

    f_2(k system) {
        this.system = system;
    }

    public void a(g config) {
        this.config = config;
    }

    public void a(d_2 listener) {
        listeners.add(listener);
    }

    /** The current value. */
    public double a() {
        return value;
    }

    /** Jumps to the value and stops there. */
    public void b(double value) {
        this.value = value;
        this.end = value;
        this.velocity = 0;
        notifyListeners();
    }

    /** The value to move to. */
    public void c(double end) {
        this.end = end;
    }

    /** Starts moving toward the end value. */
    public void e() {
        system.activate(this);
    }

    /** One step of dt seconds; false once the spring rests. */
    boolean step(double dt) {
        double acceleration = -config.tension * (value - end) - config.friction * velocity;
        velocity += acceleration * dt;
        value += velocity * dt;
        boolean resting = Math.abs(velocity) < REST && Math.abs(value - end) < REST;
        if (resting) {
            value = end;
            velocity = 0;
        }
        notifyListeners();
        return !resting;
    }

    private void notifyListeners() {
        for (d_2 listener : listeners) {
            listener.b(this);
        }
    }
}
