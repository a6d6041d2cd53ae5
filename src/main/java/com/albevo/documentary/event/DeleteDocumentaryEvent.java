/*
 * Carries a gid string in a public field, stored unchecked.
 */
package com.albevo.documentary.event;

public class DeleteDocumentaryEvent {

    public String gid;

    public DeleteDocumentaryEvent(String gid) {
        this.gid = gid;
    }
}
