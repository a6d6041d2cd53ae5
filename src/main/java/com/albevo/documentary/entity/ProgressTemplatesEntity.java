/*
 * A progress template with approval settings and an approver, plus two lists of receivable type
 * entries under collections and value.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：进度模板实体
 */
public class ProgressTemplatesEntity implements Serializable {

    public String id;
    public String name;
    /**
     * need_approve is a boolean while has_approve is a string, so the two are read in different
     * ways.
     */
    public boolean need_approve;
    public String has_approve;//是否有审批人
    public String progress_template_id;//id
    public GainMembersEntity approver;//审批人
    public ArrayList<ReceivableTypeEntity> collections;//收款模板
    public ArrayList<ReceivableTypeEntity> value;
}
