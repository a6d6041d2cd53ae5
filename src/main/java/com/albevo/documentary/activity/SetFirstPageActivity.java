/*
 * Lets the user choose which screen opens first and saves that choice. init turns the global code
 * in AppConfig.first_page into a radio button id and checks that button. It then registers a
 * listener that turns the newly checked button back into a code, writes the code to
 * AppConfig.first_page, saves it through SPUtils under "first_page" and shows a toast. The two
 * switch statements hold the same six pairs of code and button, so they must be kept in step.
 */
package com.albevo.documentary.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.utils.Logger;

public class SetFirstPageActivity extends BaseActivity {

    @Bind(R.id.rg_first_page)
    RadioGroup rg_first_page;
    @Bind(R.id.rb_gdw)
    RadioButton rbGdw;
    @Bind(R.id.rb_sample)
    RadioButton rbSample;
    @Bind(R.id.rb_price)
    RadioButton rbPrice;
    @Bind(R.id.rb_order)
    RadioButton rbOrder;
    @Bind(R.id.rb_chart)
    RadioButton rbChart;
    @Bind(R.id.rb_task)
    RadioButton rbTask;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_set_first_page);
    }

    /**
     * Stays -1 when the stored code is unknown, and RadioGroup.check(-1) clears the selection, so
     * no button is shown as chosen.
     */
    int cid=-1;
    @Override
    public void init() {
        // map the stored first page code to its radio button
        switch (AppConfig.first_page){
            // The codes are 0, 1, 2, 11, 12 and 13; for example, a stored 12 checks rb_price.
            case 0:
                cid=R.id.rb_chart;
                break;
            case 1:
                cid=R.id.rb_gdw;
                break;
            case 2:
                cid=R.id.rb_task;
                break;
            case 11:
                cid=R.id.rb_sample;
                break;
            case 12:
                cid=R.id.rb_price;
                break;
            case 13:
                cid=R.id.rb_order;
                break;
            default:
                Logger.e("tag","id无效");
        }
        // The listener is added after this call, so restoring the stored choice neither saves it
        // again nor shows a toast.
        rg_first_page.check(cid);
        rg_first_page.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a change of selection fires this listener, so tapping the button that is
                // already checked saves nothing.
                switch (checkedId){
                    case R.id.rb_gdw:
                        // The global is set first so the running app sees the change at once, and
                        // the same value is then saved under "first_page".
                        AppConfig.first_page = 1;
                        SPUtils.put(SetFirstPageActivity.this, "first_page", AppConfig.first_page);
                        Toast.makeText(SetFirstPageActivity.this, "首屏设置成功", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_price:
                        AppConfig.first_page = 12;
                        SPUtils.put(SetFirstPageActivity.this, "first_page", AppConfig.first_page);
                        Toast.makeText(SetFirstPageActivity.this, "首屏设置成功", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_sample:
                        AppConfig.first_page = 11;
                        SPUtils.put(SetFirstPageActivity.this, "first_page", AppConfig.first_page);
                        Toast.makeText(SetFirstPageActivity.this, "首屏设置成功", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_order:
                        AppConfig.first_page = 13;
                        SPUtils.put(SetFirstPageActivity.this, "first_page", AppConfig.first_page);
                        Toast.makeText(SetFirstPageActivity.this, "首屏设置成功", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_chart:
                        AppConfig.first_page = 0;
                        SPUtils.put(SetFirstPageActivity.this, "first_page", AppConfig.first_page);
                        Toast.makeText(SetFirstPageActivity.this, "首屏设置成功", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_task:
                        AppConfig.first_page = 2;
                        SPUtils.put(SetFirstPageActivity.this, "first_page", AppConfig.first_page);
                        Toast.makeText(SetFirstPageActivity.this, "首屏设置成功", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Reached only for an id that is not one of the six buttons; AppConfig and
                        // the saved value stay as they were, and a failure toast is shown.
                        Logger.e("tag","checkedId无效");
                        Toast.makeText(SetFirstPageActivity.this, "首屏设置失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }
}
