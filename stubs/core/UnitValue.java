// Stand-in for Kotlin's Unit as the Java blocks return it: one shared instance.
package core;

public final class UnitValue {
    public static final UnitValue instance = new UnitValue();

    private UnitValue() {}

    @Override
    public String toString() { return "kotlin.Unit"; }
}
