/*
 * One tracking record: ids, customer, latest status, order details, urgency, permission strings, a
 * share link and its task list. Products is a single string rather than a list, and the class is
 * serializable.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

public class TrackingEntity implements Serializable {

    public String gid;
    public String tracking_id;
    public String customer_name;
    public String status;//	最新进度
    public String order_id;
    public String order_num;
    public String has_sample_price;
    public String has_order;
    public String urgent_type;//takeIt not_enough "unknown" revive be_busy
    public List<TaskEntity> tasks;
    public String products;//	产品情况
    public String edit_order_approve;
    public String edit_order_popedom;
    public String popedom;//删除和修改
    public String delete_tracking_popedom;
    public String share_url;//分享链接

}
