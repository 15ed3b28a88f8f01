package app.media;

import android.view.View;

import com.example.registrorutapro.SignatureView;

/**
 * Click listener of the end-of-shift dialog's clear button: wipes the signature pad. n is unused.
 */
public final class ClearSignatureListener implements View.OnClickListener {
    public final View view;
    public final int n;

    public ClearSignatureListener(View view, int n) {
        this.view = view;
        this.n = n;
    }

    @Override
    public final void onClick(View v) {
        ((SignatureView) view).clear();
    }
}
