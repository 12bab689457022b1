package d.e.a;

/**
 * Listener of a spring; b is called after every step of the value.
 */
public abstract class d_2 {
    public void b(f_2 spring) {
    }
}
