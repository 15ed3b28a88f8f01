// Stand-in for ML Kit's scanner event kinds.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

public enum zzml { ON_DEVICE_DOCUMENT_SCANNER_UI_CREATE }
