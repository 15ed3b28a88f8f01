package com.google.firebase.storage;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;


/**
 * Success listener that hands the task's result to a function.
 */
public final class m_2 implements OnSuccessListener {
    public final int variant;
    public final Function1 function;

    public m_2(Function1 function, int variant) {
        this.variant = variant;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object result) {
        this.function.invoke(result);
    }
}
