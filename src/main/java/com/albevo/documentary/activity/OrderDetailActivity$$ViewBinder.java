/*
 * Copies view references from an inflated layout into the fields of an OrderDetailActivity, and
 * later clears them. bind looks up twelve resource ids through the ButterKnife finder and casts
 * each view to the type of its field. unbind sets the same twelve fields to null. Both methods
 * must match each other and the @Bind fields of the activity, because a field that is bound but
 * never cleared keeps its view referenced.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ActivityTopBarView;
import com.albevo.documentary.view.formview.FormTextArrView;

/**
 * The bound T lets this binder serve OrderDetailActivity and any subclass of it, because it only
 * assigns fields declared on OrderDetailActivity.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView reports an error naming the quoted field when the source has no view
        // with that id, so binding stops at the first missing id. A view of a different class
        // makes the cast that follows throw ClassCastException.
        View view;
        view = finder.findRequiredView(source, R.id.comm_topbarview, "field 'topBarView'");
        target.topBarView = (ActivityTopBarView) view;
        view = finder.findRequiredView(source, R.id.order_customer_name, "field 'mCustomerName'");
        target.mCustomerName = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.order_id, "field 'mOrderId'");
        target.mOrderId = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.order_price, "field 'mOrderPrice'");
        target.mOrderPrice = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.order_start_data, "field 'mOrderStartData'");
        target.mOrderStartData = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.order_delivery_data, "field 'mOrderDeliveryData'");
        target.mOrderDeliveryData = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.order_user, "field 'mOrderUser'");
        target.mOrderUser = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.order_approval, "field 'mOrderApproval'");
        target.mOrderApproval = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.order_note, "field 'mOrderNote'");
        target.mOrderNote = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.order_service, "field 'mOrderService'");
        target.mOrderService = (FormTextArrView) view;
        view = finder.findRequiredView(source, R.id.relayout_extra, "field 'mProductExtra'");
        target.mProductExtra = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_productinfo, "field 'mLayoutOrderProduct'");
        target.mLayoutOrderProduct = (LinearLayout) view;
    }

    /**
     * Clears every bound view field so that nothing stays referenced after the view hierarchy is
     * released. Any field added to bind must also be added here.
     */
    @Override public void unbind(T target)
    {
        target.topBarView = null;
        target.mCustomerName = null;
        target.mOrderId = null;
        target.mOrderPrice = null;
        target.mOrderStartData = null;
        target.mOrderDeliveryData = null;
        target.mOrderUser = null;
        target.mOrderApproval = null;
        target.mOrderNote = null;
        target.mOrderService = null;
        target.mProductExtra = null;
        target.mLayoutOrderProduct = null;
    }
}
