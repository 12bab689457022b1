package d.e.a;

/**
 * Spring settings: tension and friction, made from the design tool's scale of tension and friction.
 */
public class g {
    final double tension;
    final double friction;

    g(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    /** From origami values: tension 40 gives 230.2 and friction 7 gives 22. */
    public static g a(double origamiTension, double origamiFriction) {
        return new g(origamiTension == 0 ? 0 : (origamiTension - 30.0) * 3.62 + 194.0,
                origamiFriction == 0 ? 0 : (origamiFriction - 8.0) * 3.0 + 25.0);
    }
}
