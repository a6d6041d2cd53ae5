package com.albevo.documentary.event;

/**
 * Posted when an attachment is deleted on the zoom screen; carries the url_new of the removed
 * attachment, which is how the upload screens find the entry to drop.
 */
public class DeleteFileEvent {
    private String url;

    /**
     * Pass the removed attachment's url_new, since it is the only key the event carries.
     */
    public DeleteFileEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
