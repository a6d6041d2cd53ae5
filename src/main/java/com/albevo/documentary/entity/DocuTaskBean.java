package com.albevo.documentary.entity;

/**
 * 描述： 文档相关的任务实体
 */
public class DocuTaskBean {

    /**
     * status	String, nullable	任务状态 : pending, doing, done，missed 四种状态之一, pending-待完成, doing-进行中/待确认, done-已完成, missed-未完成
     * time_label	String, nullable	时间文字描述
     * task_name	String	流程各个阶段的标识
     * assignee	String, nullable	负责人
     * task_type	String	任务类型: salers--销售员流程, saler--销售
     * delayed	boolean	是否延期,true-是, false-否
     * note	String, nullable	备注
     * is_last_node	boolean	是否是最后节点
     * ——————————————————————————————————————————
     * 本地自定义添加id属性，status不够用
     * id:
     * 最进设计：1代表默认 id:2代表此流程没有执行，也显示为灰色
     * 3代表第一个阶段产品勾选 已完成
     * 4代表第一个阶段产品勾选 未完成
     */

    public int id;
    /**
     * id is the local display code described above and is separate from task_id, which comes from
     * the server.
     */
    public int task_id;
    public String status;
    public String task_name;
    public String time_label;
    public String assignee;
    public String task_type;
    public String note;
    public boolean delayed;
    public boolean is_last_node;

}
