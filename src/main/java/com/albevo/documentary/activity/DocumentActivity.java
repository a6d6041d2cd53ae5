/*
 * Hosts a DocumentaryFragment built for the DOCU_TYPE enum passed as the serializable docu_type
 * extra. The fragment replaces whatever is in R.id.fragDocu.
 */
package com.albevo.documentary.activity;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.fragment.DocumentaryFragment;

public class DocumentActivity extends BaseActivity {
    /**
     * This screen expects an enum under the docu_type key. DocuDetailsActivity reads a string
     * under the same key.
     */
    public static enum DOCU_TYPE {
        PRICE, SAMPLE, ORDER
    }

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_document);
    }

    @Override
    public void init() {
        DOCU_TYPE docu_type = (DOCU_TYPE) getIntent().getSerializableExtra("docu_type");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragDocu, DocumentaryFragment.newInstance(
                docu_type)).commit();
    }
}
