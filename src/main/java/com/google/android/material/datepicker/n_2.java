package com.google.android.material.datepicker;

import android.view.View;

import com.example.registrorutapro.SignatureView;

/**
 * Click listener of the end-of-shift dialog's clear button: wipes the signature pad. n is unused.
 */
public final class n_2 implements View.OnClickListener {
    public final View view;
    public final int n;

    public n_2(View view, int n) {
        this.view = view;
        this.n = n;
    }

    @Override
    public final void onClick(View v) {
        ((SignatureView) view).clear();
    }
}
