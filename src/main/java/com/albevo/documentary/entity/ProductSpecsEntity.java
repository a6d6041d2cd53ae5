/*
 * Wraps one page of product details, the overall total price, and the paging state used to load
 * further pages.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：生产规格
 */
public class ProductSpecsEntity  implements Serializable{
    public String total_price;
    public List<ProductDetailEntity> object_t;//产品明细
    public PaginateMetaEntity paginate_meta;
}
