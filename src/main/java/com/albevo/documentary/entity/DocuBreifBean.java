/*
 * Summary of one document: its task stages, tracking label and value rows, linked price entries,
 * and urgency and edit flags.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述： 文档的摘要信息
 */
public class DocuBreifBean implements Serializable {

    public ArrayList<DocuTaskBean> task_statuses;
    public ArrayList<TrackBean> trackable;
    public ArrayList<DocuPrice> prices;
    public String trackable_name;
    public boolean tracking_is_urgented;
    public String note_format;
    public boolean can_edit;

    /**
     * DocuPrice and TrackBean are inner, non-static classes, so each instance holds a reference to
     * an enclosing DocuBreifBean.
     */
    public class DocuPrice implements Serializable {
        public int id;
        public String no;
        public String time_label;
    }

    public class TrackBean implements Serializable {
        public boolean for_breif;
        public String label;
        public String value;
    }
}
