// Stand-in for Kotlin's SuspendLambda as the Java blocks name it: create/invokeSuspend over kotlin's coroutine machinery.
package lambdas;

import continuations.CoroutineContinuation;
import core.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda implements CoroutineContinuation {
    protected SuspendBlock(CoroutineContinuation completion) {
        super(2, completion);
    }

    public abstract CoroutineContinuation create(Object value, CoroutineContinuation completion);

    // Kotlin's launch binds the block to its completion here, then resumes what it gets back.
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(value, completion instanceof CoroutineContinuation ? (CoroutineContinuation) completion : new Bridge(completion));
    }

    // Runs the block at once, as the Kotlin sites' `Block(args)()` does.
    public Object invoke() {
        return invokeSuspend(UnitValue.instance);
    }

    static final class Bridge implements CoroutineContinuation {
        final Continuation<Object> target;

        Bridge(Continuation<Object> target) { this.target = target; }

        @Override
        public CoroutineContext getContext() { return target.getContext(); }

        @Override
        public void resumeWith(Object result) { target.resumeWith(result); }
    }
}
