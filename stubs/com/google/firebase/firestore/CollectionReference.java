// Stand-in for Firestore's CollectionReference: names documents, generating an id when none is given.
package com.google.firebase.firestore;

import java.util.UUID;

public final class CollectionReference {
    public final String name;

    CollectionReference(String name) {
        this.name = name;
    }

    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public DocumentReference document(String id) {
        return new DocumentReference(name, id);
    }
}
