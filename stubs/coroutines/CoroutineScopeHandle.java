// Stand-in for kotlinx CoroutineScope as the Java blocks name it.
package coroutines;

import kotlinx.coroutines.CoroutineScope;

public interface CoroutineScopeHandle extends CoroutineScope {}
