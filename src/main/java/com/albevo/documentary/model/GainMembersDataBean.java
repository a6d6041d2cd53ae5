/*
 * Response holder pairing one page of members with its paging metadata. Both fields stay null
 * until set, and the list is kept by the reference passed in.
 */
package com.albevo.documentary.model;

import java.util.List;

public class GainMembersDataBean extends ResponseBean{
    private ListPaginateBean paginate_meta;

    public ListPaginateBean getPaginate_meta() {
        return paginate_meta;
    }

    public void setPaginate_meta(ListPaginateBean paginate_meta) {
        this.paginate_meta = paginate_meta;
    }

    private List<GainMembersBean> members;

    public List<GainMembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<GainMembersBean> members) {
        this.members = members;
    }
}
