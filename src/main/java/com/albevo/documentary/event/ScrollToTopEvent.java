/*
 * Pairs a whether-to-scroll flag with an int direction; both have setters, so one instance can be
 * reused for later requests.
 */
package com.albevo.documentary.event;

public class ScrollToTopEvent {

    /**
     * type is a plain int, so nothing rejects values other than TO_TOP (0) or TO_BOTTOM (1).
     */
    public static int TO_TOP = 0x00;
    public static int TO_BOTTOM = 0x01;
    /**
     * 是否要滑动
     */
    private boolean isScroll;
    /**
     * 滑动的类型，若 isScroll=true, 即需要滑动，滑动到头部或尾部
     */
    private int type;

    /**
     * @param isScroll 是否要滑动
     * @param type     滑动的类型，若 isScroll=true, 即需要滑动，滑动到头部或尾部
     */
    public ScrollToTopEvent(boolean isScroll, int type) {
        this.isScroll = isScroll;
        this.type = type;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
