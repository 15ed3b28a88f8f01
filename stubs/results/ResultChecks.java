// Stand-in for Kotlin's Result.throwOnFailure: hands on to kotlin.ResultKt.
package results;

public final class ResultChecks {
    public static void throwIfFailure(Object result) { kotlin.ResultKt.throwOnFailure(result); }
}
