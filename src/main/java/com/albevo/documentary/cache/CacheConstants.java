package com.albevo.documentary.cache;

/**
 * Declares no fields or methods, so it holds no values and adds no behavior.
 */
public class CacheConstants {

}
