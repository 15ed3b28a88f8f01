package lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Base of the app's Java suspend blocks: a Kotlin suspend lambda of arity 2 (scope, continuation)
 * that a Kotlin site can also run at once with `Block(args)()`.
 */
public abstract class SuspendBlock extends SuspendLambda {
    protected SuspendBlock(Continuation completion) {
        super(2, completion);
    }

    public Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }
}
