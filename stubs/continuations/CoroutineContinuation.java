// Stand-in for Kotlin's Continuation as the Java blocks name it.
package continuations;

import kotlin.coroutines.Continuation;

public interface CoroutineContinuation extends Continuation<Object> {}
