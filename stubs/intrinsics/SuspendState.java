// Stand-in for Kotlin's COROUTINE_SUSPENDED marker as the Java blocks name it; none of them suspends.
package intrinsics;

public enum SuspendState { COROUTINE_SUSPENDED }
