/*
 * Carries a gid string in a public field, stored without checks.
 */
package com.albevo.documentary.event;

public class RefreshTrackingEvent {

    public String gid;

    public RefreshTrackingEvent(String gid) {
        this.gid = gid;
    }
}
