// Stand-in for Kotlin's ContinuationImpl (the saved state of a suspend call) as the Java code names it.
package lambdas;

import continuations.CoroutineContinuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationBase extends ContinuationImpl implements CoroutineContinuation {
    public ContinuationBase(CoroutineContinuation completion) {
        super(completion);
    }
}
