package com.albevo.documentary.event;

/**
 * Asks open screens to close. Without a target every listening screen decides by isFinish()
 * alone; with a target only the screen whose simple class name equals it should close.
 */
public class FinishActivityEvent {
    private boolean isFinish;
    /**
     * Never null: the one-argument constructor leaves it empty, which matches no class name.
     */
    private String target;

    /**
     * The broadcast form: no screen is named, so each listener goes by isFinish() alone.
     */
    public FinishActivityEvent(boolean isFinish) {
        this(isFinish, "");
    }

    public FinishActivityEvent(boolean isFinish, String target) {
        this.isFinish = isFinish;
        this.target = target == null ? "" : target;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public String getTarget() {
        return target;
    }
}
