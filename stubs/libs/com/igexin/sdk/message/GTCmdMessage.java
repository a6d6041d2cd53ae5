/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, 2.9+ API) written for this project; it is not
 * the SDK's code and holds only the members the app uses. It connects to no push server and
 * sends nothing outside the app.
 */
package com.igexin.sdk.message;

/**
 * The result of a command sent to the push service; the action says which command.
 */
public class GTCmdMessage {

    private final int mAction;

    public GTCmdMessage(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
