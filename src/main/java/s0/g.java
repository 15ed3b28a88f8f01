/*
 * Models a damped spring and computes in closed form where it is and how fast it moves after a
 * given time, starting from a displacement and velocity relative to the final position i. Field a
 * is the natural frequency (default sqrt(1500), about 38.73) and b the damping ratio (default
 * 0.5); the first call to a derives f and g or h from them and sets c, after which later calls
 * reuse those values. The result is written into the single j object and that same object is
 * returned on every call.
 */
package s0;

public final class g {
    public double d;
    public double e;
    public double f;
    public double g;
    public double h;
    public double a;
    public double b;
    public boolean c;
    public double i;
    public final d_2 j;

    /**
     * Constructor con frecuencia natural y amortiguamiento predeterminados.
     */
    public g() {
        this.a = Math.sqrt(1500.0d);
        this.b = 0.5d;
        this.c = false;
        // Double.MAX_VALUE marks an unset final position; a throws if it is still there on its
        // first call.
        this.i = Double.MAX_VALUE;
        this.j = new d_2(0);
    }

    public g(float finalPosition) {
        this();
        this.i = finalPosition;
    }

    /**
     * Evalúa la posición y la velocidad del resorte tras el tiempo transcurrido.
     */
    public final d_2 a(double lastDisplacement, double lastVelocity, long timeElapsed) {
        double velocity;
        double displacement;
        if (!this.c) {
            if (this.i == Double.MAX_VALUE) {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }
            double ratio = this.b;
            // Overdamped case has two real roots, f = a(-b + sqrt(b²-1)) and g = a(-b -
            // sqrt(b²-1)); with b = 2 these are about -0.268a and -3.732a.
            if (ratio > 1.0d) {
                double frequency = this.a;
                double product = ratio * frequency;
                double rootPlus = (-product) + (Math.sqrt((ratio * ratio) - 1) * frequency);
                this.f = rootPlus;
                this.g = (-(this.b * this.a)) - (Math.sqrt((this.b * this.b) - 1) * this.a);
            } else if (ratio >= 0.0d && ratio < 1.0d) {
                // Underdamped case uses h as the damped frequency; with the defaults h =
                // sqrt(1-0.25)·38.73 ≈ 33.54. A ratio of exactly 1.0 needs neither value.
                this.h = Math.sqrt(1 - (ratio * ratio)) * this.a;
            }
            this.c = true;
        }
        // timeElapsed is in milliseconds, so 16 becomes 0.016 seconds.
        double seconds = timeElapsed / 1000.0d;
        // Motion is computed on the offset from i, and i is added back only at the end.
        double offset = lastDisplacement - this.i;
        double damping = this.b;
        if (damping > 1.0d) {
            double rootMinus = this.g;
            // The two weights are chosen so that at time 0 their sum equals offset and the
            // derivative equals lastVelocity.
            double coefficientPlus = ((offset * rootMinus) - lastVelocity) / (rootMinus - this.f);
            double coefficientMinus = offset - coefficientPlus;
            double decayMinus = Math.pow(Math.E, rootMinus * seconds) * coefficientMinus;
            double rootPlus = this.f;
            displacement = decayMinus + (coefficientPlus * Math.pow(Math.E, rootPlus * seconds));
            velocity = (Math.pow(Math.E, this.g * seconds) * (coefficientMinus * this.g)) + (Math.pow(Math.E, rootPlus * seconds) * (coefficientPlus * rootPlus));
        } else if (damping == 1.0d) {
            double frequency = this.a;
            // Critical damping gives (offset + slope·t)·e^(-a·t), which at t = 0 yields offset
            // with initial velocity slope - a·offset = lastVelocity.
            double slope = (frequency * offset) + lastVelocity;
            double linear = (slope * seconds) + offset;
            double position = linear * Math.pow(Math.E, (-frequency) * seconds);
            velocity = (Math.pow(Math.E, (-this.a) * seconds) * linear * (-this.a)) + (Math.pow(Math.E, (-this.a) * seconds) * slope);
            displacement = position;
        } else {
            double inverse = 1 / this.h;
            double frequency = this.a;
            // Underdamped motion is a decaying sine and cosine at frequency h; the sine weight is
            // set so the velocity at t = 0 comes out as lastVelocity once the -a·b·displacement
            // term is added.
            double sineCoefficient = inverse * ((damping * frequency * offset) + lastVelocity);
            double decay = Math.pow(Math.E, (-damping) * frequency * seconds);
            displacement = ((Math.sin(this.h * seconds) * sineCoefficient) + (Math.cos(this.h * seconds) * offset)) * decay;
            velocity = (((Math.cos(this.h * seconds) * (sineCoefficient * this.h)) + (Math.sin(this.h * seconds) * ((-this.h) * offset))) * decay) + ((-this.a) * displacement * this.b);
        }
        // The returned position is absolute again and narrowed to float, as is the velocity.
        float value = (float) (displacement + this.i);
        d_2 state = this.j;
        state.a = value;
        state.b = (float) velocity;
        return state;
    }
}
