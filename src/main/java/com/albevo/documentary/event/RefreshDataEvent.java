package com.albevo.documentary.event;

/**
 * Asks a screen to reload its data. The target names the screen meant (a class name, simple or
 * full as the poster chose); an empty target is meant for the lists that only check isRefresh().
 */
public class RefreshDataEvent {
    private boolean isRefresh;
    /**
     * Never null, so subscribers can call equals on it directly.
     */
    private String target;

    /**
     * target must use the same form, simple or full class name, that the receiving screen compares
     * against.
     */
    public RefreshDataEvent(boolean isRefresh, String target) {
        this.isRefresh = isRefresh;
        // A null target becomes empty, which goes to the lists that check only isRefresh().
        this.target = target == null ? "" : target;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public String getTarget() {
        return target;
    }
}
