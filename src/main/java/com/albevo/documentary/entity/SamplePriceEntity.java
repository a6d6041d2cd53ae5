/*
 * A named list of sample price value entries.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

public class SamplePriceEntity  implements Serializable{

    public String name;
    public List<SamplePriceValueEntity> value;
}
