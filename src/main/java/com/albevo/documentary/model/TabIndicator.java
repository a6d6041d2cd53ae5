package com.albevo.documentary.model;

/**
 * One page of a tabbed view pager; ViewPagerUtils makes one per page.
 */
public class TabIndicator {
}
