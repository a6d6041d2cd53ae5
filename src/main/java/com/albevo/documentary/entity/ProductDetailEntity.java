/*
 * Pairs one product's basic info with its list of specification entries.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：产品明细
 */
public class ProductDetailEntity implements Serializable{
    public ProductBasicInfoEntity basic_info;
    public List<ConditionLastEntity> spec_info;
}
