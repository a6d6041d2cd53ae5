/*
 * Carries a single public isLogout flag set by the constructor.
 */
package com.albevo.documentary.event;

public class LogoutEvent {
    public boolean isLogout;

    public LogoutEvent(boolean isLogout) {
        this.isLogout = isLogout;
    }
}
