package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of the suspended MapStorageUtils.uploadFileAndGetUrl call.
 */
public final class UploadContinuation extends ContinuationImpl {
    public com.google.firebase.storage.StorageReference reference;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as a resumption of the suspended upload
        this.label |= Integer.MIN_VALUE;
        // The arguments are null because, on resumption, upload reads its state from this object.
        return MapStorageUtils.INSTANCE.uploadFileAndGetUrl(null, null, null, this);
    }

    public UploadContinuation(Continuation completion) {
        super(completion);
    }
}
