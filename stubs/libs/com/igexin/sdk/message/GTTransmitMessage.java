/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, 2.9+ API) written for this project; it is not
 * the SDK's code and holds only the members the app uses. It connects to no push server and
 * sends nothing outside the app.
 */
package com.igexin.sdk.message;

/**
 * A pass-through message: the raw payload and the ids to acknowledge it with.
 */
public class GTTransmitMessage {

    private final String mTaskId;
    private final String mMessageId;
    private final byte[] mPayload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        mTaskId = taskId;
        mMessageId = messageId;
        mPayload = payload;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
