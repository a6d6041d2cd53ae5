package com.albevo.documentary.entity;

import java.util.ArrayList;

/**
 * 描述： 文档列表跟踪实体
 */
public class DocumentBean {


    /**
     * popedom	boolean	操作权限
     * customer_name	String	客户名
     * product_names	String	货号+品名
     * trackable_no	String	文档编号
     * no	String	gid
     * trackable_id	number	不明用处
     * trackable_type	String (SalerQuotation, SalerOrder, SalerSample)	文档类型
     * task_statuses	Array[DocumentaryTaskEntity]	任务列表
     * urgented	true	是否加急
     */

    public boolean popedom;
    /**
     * trackable_type says which table trackable_id refers to; no holds the gid.
     */
    public int trackable_id;
    public boolean urgented;
    public String customer_name;
    public String product_names;
    public String trackable_no;
    public String trackable_type;
    public String no;
    public ArrayList<DocuTaskBean> task_statuses;
    /*
        Documentary gid
     */
    public String gid;
}
