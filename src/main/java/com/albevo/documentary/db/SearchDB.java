/*
 * Keeps a short local search history per type, user and organisation in the shared xUtils
 * database. Queries and the bulk delete filter on the current AppConfig.userId and orgId, and
 * insert stamps both onto the new row, so lists from different accounts do not mix. Database
 * errors are printed and swallowed, so callers get null, zero or no effect instead of an
 * exception.
 */
package com.albevo.documentary.db;

import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.model.SearchDBModel;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SearchDB {

    /**
     * Values for the type column; each one keys a separate history list.
     */
    public static final String TYPE_DOCUMENTARY = "Documentary";
    public static final String TYPE_CUSTOMER = "Customer";
    public static final String TYPE_PRODUCT = "Product";
    public static final String TYPE_TASK = "Task";
    public static final String TYPE_TASKASSIGN = "TaskAssign";
    public static final String TYPE_HEAD = "head";
    public static final String TYPE_SALER = "Saler";

    /**
     * Trims before saving. With more than 10 rows of this type, it deletes the last row of the
     * id-descending list, which is the oldest. Example: 11 stored rows drop to 10, then the insert
     * makes 11 again, so a list settles at 11 rows.
     */
    public static void insert(SearchDBModel searchDBModel) {
        try {

            List<SearchDBModel> dbModelList = queryList(searchDBModel.getType());

            if (dbModelList != null && dbModelList.size() > 10) {
                delete(dbModelList.get(dbModelList.size() - 1));
            }

            searchDBModel.setUser_id(AppConfig.userId);
            searchDBModel.setOrg_id(AppConfig.orgId);
            IApplication.db.saveOrUpdate(searchDBModel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Newest first, by id descending; returns null if the query fails.
     */
    public static List<SearchDBModel> queryList(String type) {
        List<SearchDBModel> searchDBModelList = null;

        try {
            searchDBModelList = IApplication.db.selector(SearchDBModel.class)
                    .where("type", "=", type)
                    .and("user_id", "=", AppConfig.userId)
                    .and("org_id", "=", AppConfig.orgId)
                    .orderBy("id", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return searchDBModelList;
    }

    /**
     * 查询本地已存入的同名记录数
     */
    public static int queryCount(String type, String name) {

        int count = 0;

        try {
            count = (int) IApplication.db.selector(SearchDBModel.class)
                    .where("type", "=", type)
                    .and("user_id", "=", AppConfig.userId)
                    .and("org_id", "=", AppConfig.orgId)
                    .and("name", "=", name)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return count;
    }

    public static void delete(SearchDBModel searchDBModel) {
        try {
            IApplication.db.delete(searchDBModel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delete(String type) {
        try {
            IApplication.db.delete(SearchDBModel.class, WhereBuilder.b("type", "=", type).and("user_id", "=", AppConfig.userId).and("org_id", "=", AppConfig.orgId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
