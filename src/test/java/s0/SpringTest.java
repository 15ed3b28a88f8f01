package s0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** s0.g against the damped-spring solutions worked out here, around a rest position of 100. */
public class SpringTest {
    private static final double X0 = 130, V0 = -200, T = 0.03;

    private static d_2 run(double ratio) {
        g spring = new g(100f);
        spring.b = ratio;
        return spring.a(100 + X0, V0, 30);
    }

    private static void check(double x, double v, d_2 state) {
        assertEquals(100 + x, state.a, 1e-3);
        assertEquals(v, state.b, 1e-2);
    }

    @Test
    public void followsTheClosedFormForEachDampingAndNeedsARestPosition() {
        double w = Math.sqrt(1500);
        // under-damped (default ratio 0.5): x = e^(-at)(A cos bt + B sin bt)
        double a = 0.5 * w, b = w * Math.sqrt(1 - 0.25), bb = (V0 + a * X0) / b, e = Math.exp(-a * T);
        check(e * (X0 * Math.cos(b * T) + bb * Math.sin(b * T)),
                e * (V0 * Math.cos(b * T) - (a * bb + b * X0) * Math.sin(b * T)), run(0.5));
        // critically damped: x = (A + Bt) e^(-wt)
        double k = V0 + w * X0, c = Math.exp(-w * T);
        check((X0 + k * T) * c, c * (k - w * (X0 + k * T)), run(1));
        // over-damped: two real roots
        double r1 = -2 * w + w * Math.sqrt(3), r2 = -2 * w - w * Math.sqrt(3);
        double c2 = (V0 - r1 * X0) / (r2 - r1), c1 = X0 - c2;
        check(c1 * Math.exp(r1 * T) + c2 * Math.exp(r2 * T), c1 * r1 * Math.exp(r1 * T) + c2 * r2 * Math.exp(r2 * T), run(2));

        assertThrows(IllegalStateException.class, () -> new g().a(1, 0, 16));
    }
}
