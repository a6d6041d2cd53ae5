/*
 * One receivable type row: name, value, task id, total and percentages, all strings.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述：收款类型
 */
public class ReceivableTypeEntity implements Serializable {

    /**
     * A fixed ID keeps serialized copies compatible while this value is unchanged.
     */
    private static final long serialVersionUID = -6071265789578975265L;

    public String name;
    public String value;
    public String progress_task_id;
    public String totalAmcount;
    public String percent;
    public String collection_percent;

}
