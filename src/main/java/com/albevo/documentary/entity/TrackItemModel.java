/*
 * A generic holder with sample, price and order slots, all of one type T.
 */
package com.albevo.documentary.entity;

public class TrackItemModel<T> {

    public T sample;
    public T price;
    public T order;
}
