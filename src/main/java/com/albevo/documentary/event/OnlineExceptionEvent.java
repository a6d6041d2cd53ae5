package com.albevo.documentary.event;

/**
 * Posted when the push channel reports that the account can no longer be used (disabled or
 * deleted); the message is shown to the user before the session ends.
 */
public class OnlineExceptionEvent {
    private boolean flag;
    private String message;

    /**
     * message reaches the user as given, so it should be readable text.
     */
    public OnlineExceptionEvent(boolean flag, String message) {
        this.flag = flag;
        this.message = message;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
