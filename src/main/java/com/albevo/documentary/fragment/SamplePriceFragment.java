/*
 * Fetches grouped records for one gid from TrackingsServiceImp and builds the screen by adding
 * views to rootLayout one by one, without an adapter. Each group with values gets a header, a
 * divider and one clickable row per value, with indented dividers between rows, and a final
 * divider closes the whole block. Each row opens SamplePriceInfoActivity for that record. The
 * fetch starts from onCreateView when hasOrder is false; otherwise it waits for some other call to
 * requestDatas.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.SamplePriceInfoActivity;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.common.view.InformationDisplayView;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.SamplePriceEntity;
import com.albevo.documentary.entity.SamplePriceValueEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;

import java.util.List;

//暂时废弃
@Deprecated
public class SamplePriceFragment extends BaseFragment {

    @Bind(R.id.ll_root)
    LinearLayout rootLayout;

    /**
     * Passed to the service request and to each row's detail screen.
     */
    private String gid;
    private boolean isPrepared;
    /**
     * When true, onCreateView does not start the fetch itself.
     */
    private boolean hasOrder;
    private SubscriberOnNextListener<List<SamplePriceEntity>> nextListener;

    public SamplePriceFragment() {

    }

    @SuppressLint("ValidFragment")
    public SamplePriceFragment(String gid, boolean hasOrder) {
        this.gid = gid;
        this.hasOrder = hasOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_sample_price, container, false);
        ButterKnife.bind(this, contentView);
        isPrepared = true;
        nextListener = new SubscriberOnNextListener<List<SamplePriceEntity>>() {
            @Override
            public void onNext(final List<SamplePriceEntity> samplePriceEntities) {
                // Marked loaded before any views are built, even for an empty list, so later
                // requestDatas calls do nothing and rows, which are only ever appended, are not
                // added a second time.
                hasLoadedOnce = true;
                if (samplePriceEntities != null && samplePriceEntities.size() > 0) {
                    for (int i = 0; i < samplePriceEntities.size(); i++) {
                        final SamplePriceEntity samplePriceEntity = samplePriceEntities.get(i);
                        // Groups with no values are skipped entirely, header included.
                        if (samplePriceEntity.value != null && samplePriceEntity.value.size() > 0) {
                            HeaderTextView headerTextView = new HeaderTextView(getActivity());
                            headerTextView.setText(samplePriceEntity.name);
                            rootLayout.addView(headerTextView);
                            LineView lineView = new LineView(getActivity());
                            rootLayout.addView(lineView);
                            for (int j = 0; j < samplePriceEntity.value.size(); j++) {
                                final SamplePriceValueEntity valueEntity = samplePriceEntity.value.get(j);
                                InformationDisplayView displayView = new InformationDisplayView(getActivity());
                                displayView.setTitle(valueEntity.no);
                                displayView.setContent(valueEntity.date);
                                displayView.exchangeTitleContent();
                                displayView.setContentColor(R.color.text_gray);
                                displayView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), SamplePriceInfoActivity.class);
                                        // type becomes Sample or Price for the two group names
                                        // matched below; any other name sends no type extra.
                                        intent.putExtra("retry_index", valueEntity.retry_index);
                                        if (samplePriceEntity.name.equals("打样单")) {
                                            intent.putExtra("type", "Sample");
                                        }else if(samplePriceEntity.name.equals("报价单")){
                                            intent.putExtra("type", "Price");
                                        }
                                        intent.putExtra("gid", gid);
                                        startActivity(intent);

                                    }
                                });
                                rootLayout.addView(displayView);
                                // Dividers go only between rows: with three values, rows 0 and 1
                                // get an indented line after them and row 2 does not, leaving the
                                // end of the group to the next header or the closing line.
                                if (j != samplePriceEntity.value.size() - 1) {
                                    LineView moreLine = new LineView(getActivity());
                                    moreLine.setPaddingLeft(16);
                                    rootLayout.addView(moreLine);
                                }
                            }
                        }
                    }
                    // Added once after all groups, and only when the response list is non-empty.
                    LineView lineView = new LineView(getActivity());
                    rootLayout.addView(lineView);
                }

            }
        };
        // requestDatas still checks isVisible and the other flags, so this direct call may do
        // nothing.
        if (!hasOrder) {
            requestDatas();
        }
        return contentView;
    }


    @Override
    public void requestDatas() {
        // Uses ProgressSubscriber with a listener that has only onNext, so no error callback is
        // handled in this class.
        if (isPrepared && isVisible && !hasLoadedOnce && isAdded()) {
            TrackingsServiceImp.getInstance().getSamplePrice(new ProgressSubscriber<List<SamplePriceEntity>>(nextListener, getActivity()), gid);
        }
    }
}
