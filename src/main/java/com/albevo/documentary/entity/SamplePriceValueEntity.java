/*
 * One sample price entry with no, retry_index and date, all strings.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class SamplePriceValueEntity  implements Serializable{

    public String no;
    public String retry_index;
    public String date;
}
