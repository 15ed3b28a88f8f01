// Stand-in for ML Kit's scanner failure reasons.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

public enum zzmk { LOW_MEMORY, GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD, UNKNOWN_ERROR }
