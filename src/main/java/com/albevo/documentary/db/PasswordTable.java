/*
 * Keeps saved Password rows in the shared xUtils database held by IApplication.db. insertPassword
 * first deletes the rows for the current AppConfig.userId and then saves, so that user keeps a
 * single row. queryPassword loads every row, scans them in memory and returns the first whose uid,
 * as text, equals userId, or null when none match or the read fails.
 */
package com.albevo.documentary.db;

import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.model.Password;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PasswordTable {

    /**
     * The delete uses AppConfig.userId, not the password's own uid, so the two must match for this
     * to replace the old row.
     */
    public static void insertPassword(Password password) throws DbException {
        // 插入前先删除当前用户标识相同的记录
        deleteUserPassword(AppConfig.userId);

        IApplication.db.saveOrUpdate(password);
    }

    public static Password queryPassword(String userId) {
        Password password = null;

        try {
            List<Password> passwordList = IApplication.db.findAll(Password.class);

            if (passwordList != null && !passwordList.isEmpty()) {
                for (Password unitPassword : passwordList) {
                    String uid = "" + unitPassword.getUid();

                    if (userId.equals(uid)) {
                        password = unitPassword;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return password;
    }

    public static void deleteUserPassword(String userId) throws DbException {
        WhereBuilder whereBuilder = WhereBuilder.b("uid", "=", userId);
        IApplication.db.delete(Password.class, whereBuilder);
    }

    public static void clearPasswordTable() {
        try {
            IApplication.db.dropTable(Password.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
