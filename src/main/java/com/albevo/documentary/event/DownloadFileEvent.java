/*
 * Carries one checkedAll flag; the no-argument constructor leaves it false, Java's boolean
 * default, until setCheckedAll runs.
 */
package com.albevo.documentary.event;

public class DownloadFileEvent {
    private boolean checkedAll;

    public DownloadFileEvent() {
    }

    public DownloadFileEvent(boolean checkedAll) {
        this.checkedAll = checkedAll;
    }

    public boolean isCheckedAll() {
        return checkedAll;
    }

    public void setCheckedAll(boolean checkedAll) {
        this.checkedAll = checkedAll;
    }
}
