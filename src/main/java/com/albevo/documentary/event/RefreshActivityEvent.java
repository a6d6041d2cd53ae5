package com.albevo.documentary.event;

/**
 * 动态、备注变化
 */
public class RefreshActivityEvent {
}
