/*
 * Shows the documentary tab and turns taps on its entries into screen launches. The three document
 * entries go through openDocuments, which starts DocumentActivity with a DOCU_TYPE extra, while
 * the product and customer entries start their screens directly. When the app's first page is one
 * of the document lists, that list opens once, on the fragment's first creation.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocumentActivity;
import com.albevo.documentary.activity.SelectCustomerActivity;
import com.albevo.documentary.activity.SelectProductActivity;
import com.albevo.documentary.app.AppConfig;

/**
 * The documentary tab: entries to the quote, sample and order lists, the products and the
 * customers.
 */
public class GDWFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdw, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A first page of 11, 12 or 13 (SetFirstPageActivity: samples, quotes, orders) is one of this
     * tab's lists: MainActivity shows this tab and the list opens once as the screen starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on a fresh start: after recreation the saved state is non-null, so the list is not
        // opened again on top of the one already started.
        if (savedInstanceState == null) {
            // Any other first_page value matches no case, and the tab simply shows.
            switch (AppConfig.first_page) {
                case 11:
                    openDocuments(DocumentActivity.DOCU_TYPE.SAMPLE);
                    break;
                case 12:
                    openDocuments(DocumentActivity.DOCU_TYPE.PRICE);
                    break;
                case 13:
                    openDocuments(DocumentActivity.DOCU_TYPE.ORDER);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, since the fragment can outlive its view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.txt_price, R.id.txt_exp, R.id.txt_order, R.id.txt_product, R.id.txt_customer})
    public void onClick(View v) {
        // One handler serves all five entries, and the id of the tapped view picks the case.
        switch (v.getId()) {
            case R.id.txt_price:
                openDocuments(DocumentActivity.DOCU_TYPE.PRICE);
                break;
            case R.id.txt_exp:
                openDocuments(DocumentActivity.DOCU_TYPE.SAMPLE);
                break;
            case R.id.txt_order:
                openDocuments(DocumentActivity.DOCU_TYPE.ORDER);
                break;
            case R.id.txt_product:
                // The catalog opens its templates read-only here, as no document takes a line.
                Intent products = new Intent(getActivity(), SelectProductActivity.class);
                products.putExtra(SelectProductActivity.OPREATE_TYPE, "show");
                startActivity(products);
                break;
            case R.id.txt_customer:
                startActivity(new Intent(getActivity(), SelectCustomerActivity.class));
                break;
        }
    }

    private void openDocuments(DocumentActivity.DOCU_TYPE type) {
        Intent intent = new Intent(getActivity(), DocumentActivity.class);
        // The enum goes in as a Serializable extra under "docu_type"; DocumentActivity must read
        // the same key to learn which list to show.
        intent.putExtra("docu_type", type);
        startActivity(intent);
    }
}
