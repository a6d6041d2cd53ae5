/*
 * One custom field entry: its id, name, label and stored value, all strings.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class ProductTemplatesValuesEntity  implements Serializable{
    public String custom_field_id;
    public String value;
    public String label;
    public String name;
}
