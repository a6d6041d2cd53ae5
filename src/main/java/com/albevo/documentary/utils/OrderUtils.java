/*
 * Maps workflow tasks to UI decisions: a status icon, whether a task counts as done, which list
 * index a gallery should start at, which task screen to open, and a label for approval types.
 * Tasks are matched by comparing their status and task_type strings against fixed values.
 * getGalleryPosition relies on the TaskEntity form of isCompletedStatus, so changing what "done"
 * means moves the starting index too.
 */
package com.albevo.documentary.utils;

import android.content.Context;
import android.content.Intent;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskApproveActivity;
import com.albevo.documentary.activity.TaskCompleteActivity;
import com.albevo.documentary.activity.TaskPaymentScheduleActivity;
import com.albevo.documentary.activity.TaskPriceResultActivity;
import com.albevo.documentary.activity.TaskProduceScheduleActivity;
import com.albevo.documentary.activity.TaskSampleResultActivity;
import com.albevo.documentary.activity.TaskStatusRecordingActivity;
import com.albevo.documentary.activity.TaskToPriceActivity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.model.OrderListTasksBean;

import java.util.List;

public class OrderUtils {
    /**
     * Index order matters to getDrawableByTaskStatus: 0 is completed and the default, 1
     * incomplete, 2 completing, 3 an aborted approval, 4 any other abort.
     */
    private static int[] GALLERYICON = {R.drawable.agent_aqua, R.drawable.agent_gray, R.drawable.agent_orange, R.drawable.agent_red, R.drawable.agent_blue};

    public static int getDrawableByTaskStatus(TaskEntity entity) {
        int drawableResource = GALLERYICON[0];

        if (entity != null) {
            if ("completed".equals(entity.status)) {
                drawableResource = GALLERYICON[0];
            } else if ("incomplete".equals(entity.status)) {
                drawableResource = GALLERYICON[1];
            } else if ("completing".equals(entity.status)) {
                drawableResource = GALLERYICON[2];
            } else if ("abort".equals(entity.status) && ("order_approve".equals(entity.task_type) || "sample_approve".equals(entity.task_type) || "price_approve".equals(entity.task_type))) {
                drawableResource = GALLERYICON[3];
            } else if ("abort".equals(entity.status)) {
                drawableResource = GALLERYICON[4];
            }
        }
        return drawableResource;
    }

    public static boolean isCompletedStatus(TaskEntity entity) {
        boolean flag = false;
        // Done means completed, or aborted when the type is task_status; status abort with type
        // order_approve gives false.
        if (entity != null && (entity.status.equals("completed") || (!StringUtils.strIsEmpty(entity.task_type) && entity.task_type.equals("task_status") && entity.status.equals("abort")))) {
            flag = true;
        }
        return flag;
    }

    /**
     * The same rule for a task row of the older lists.
     */
    public static boolean isCompletedStatus(OrderListTasksBean bean) {
        // Constant-first equals lets a null status or type yield false rather than throw.
        return bean != null && ("completed".equals(bean.getStatus())
                || ("task_status".equals(bean.getTask_type()) && "abort".equals(bean.getStatus())));
    }

    public static int getGalleryPosition(List<TaskEntity> tasks) {
        // A null or empty list gives 0.
        int index = 0;
        if (tasks != null && tasks.size() > 0) {
            boolean hasNotCompletedStatus = false;

            // Stops at the first unfinished task: statuses completed, incomplete, completing give
            // 1; three completed tasks give 2 through the fallback below.
            for (int i = 0; i < tasks.size(); i++) {
                TaskEntity taskEntity = tasks.get(i);
                if (!isCompletedStatus(taskEntity)) {
                    hasNotCompletedStatus = true;
                    index = i;
                    break;
                }
            }

            // 全部状态都已完成
            if (!hasNotCompletedStatus) {
                index = tasks.size() - 1;
            }

        }

        return index;
    }


    /**
     * Returns null for an empty task type (including the text "null") and for any type not listed,
     * so callers must check before starting it; every built intent carries taskId, gid and
     * leftText.
     */
    public static Intent getIntentByTaskType(Context mContext, String taskType, String taskId, String gid, String leftText) {
        Intent intent = null;
        if (StringUtils.strIsEmpty(taskType)) {
            return null;
        } else if ("task_status".equals(taskType)) {
            intent = new Intent(mContext, TaskStatusRecordingActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("gid", gid);
            intent.putExtra("leftText", leftText);
        } else if ("produce_schedule".equals(taskType)) {
            intent = new Intent(mContext, TaskProduceScheduleActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("gid", gid);
            intent.putExtra("leftText", leftText);
        } else if ("payment_schedule".equals(taskType) || "invoice_schedule".equals(taskType)) {
            intent = new Intent(mContext, TaskPaymentScheduleActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("gid", gid);
            intent.putExtra("task_type", taskType);
            intent.putExtra("leftText", leftText);
        } else if ("order_approve".equals(taskType) || "sample_approve".equals(taskType) || "price_approve".equals(taskType)) {
            intent = new Intent(mContext, TaskApproveActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("gid", gid);
            intent.putExtra("leftText", leftText);
        } else if ("completed_task".equals(taskType)) {
            intent = new Intent(mContext, TaskCompleteActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("gid", gid);
            intent.putExtra("leftText", leftText);
        } else if ("to_price".equals(taskType)) {
            intent = new Intent(mContext, TaskToPriceActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("gid", gid);
            intent.putExtra("leftText", leftText);
        } else if ("to_order".equals(taskType)) {
            intent = new Intent(mContext, TaskPriceResultActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("gid", gid);
            intent.putExtra("leftText", leftText);
        } else if ("sample_result".equals(taskType)) {
            intent = new Intent(mContext, TaskSampleResultActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("taskId", taskId);
            intent.putExtra("leftText", leftText);
        }
        if (intent != null) {
            // Added to every built intent, so each screen can read the type that selected it.
            intent.putExtra("task_type", taskType);
        }

        return intent;
    }

    /**
     * Sample and price approvals get their own labels; a null entity, empty type, order approval
     * or any other type gets the order label.
     */
    public static String getTypeName(TaskEntity entity) {
        String typeName = "订单信息";
        if(entity != null && !StringUtils.strIsEmpty(entity.task_type)){
            if ("order_approve".equals(entity.task_type) ) {
                typeName = "订单信息";
            } else if ("sample_approve".equals(entity.task_type)) {
                typeName = "打样信息";
            } else if ("price_approve".equals(entity.task_type)) {
                typeName = "报价信息";
            }
        }
        return typeName;
    }
}
