/*
 * Lists the files in the download directory newest first and lets the user select and delete some
 * of them. init fills the list and header count. setListener then wires three controls that share
 * the isEditModel and isCheckedAll flags with the adapter: the top bar's right button toggles edit
 * mode, the check-all text selects or clears every row, and the delete text removes the chosen
 * files after a confirmation dialog. The activity registers on the default EventBus when its
 * layout loads and unregisters in onDestroy.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.DownloadFileAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.event.DownloadFileEvent;
import com.albevo.documentary.utils.FileUtils;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已下载
 */
public class DownloadFileActivity extends BaseListActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.htv_text)
    HeaderTextView headerTextView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    /**
     * 下面的编辑选择文件状态
     */
    @Bind(R.id.ll_edit)
    LinearLayout editRelativeLayout;
    @Bind(R.id.tv_check_all)
    TextView checkAllTextView;
    @Bind(R.id.tv_delete)
    TextView deleteTextView;

    /**
     * Controls the list's empty view; created in init before setListener attaches any handler.
     */
    private PullListActivityHandler mHandler;
    private boolean isEditModel;//当前是否是编辑模式
    private DownloadFileAdapter adapter;
    private boolean isCheckedAll;//当前是否选中全部

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_download_file);
        // Paired with the unregister in onDestroy so the bus stops holding and notifying this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        mHandler = new PullListActivityHandler(this, listView);
        // Pulling, loading and scroll-loading are all off, which is why requestDatas is empty and
        // the list is filled only here.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(false);
        listView.setDriverLine();
        adapter = new DownloadFileAdapter(this);
        listView.setAdapter(adapter);
        File mAttachment = new File(FileUtils.getmDownLoadFile());
        // The edit button and file count appear only for an existing directory with at least one
        // entry; a missing or empty directory shows the empty-view message instead.
        if (mAttachment.exists() && mAttachment.isDirectory() && mAttachment.listFiles().length > 0) {
            topBarView.setRightTextViewVisibility(View.VISIBLE);
            topBarView.setRightTextViewEnabled(true);
            headerTextView.setText("共" + mAttachment.listFiles().length + "个文件");
            File[] files = mAttachment.listFiles();
            //sort listview
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Orders by modification time, newest first: with o1 at 100 and o2 at 200,
                    // diff is 100, so 1 is returned and o1 sorts after o2. Returning the sign
                    // rather than casting the long difference to int keeps large gaps from
                    // overflowing.
                    long diff = o2.lastModified() - o1.lastModified();
                    if (diff > 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                public boolean equals(Object obj) {
                    return true;
                }

            });
            adapter.setList(files);
        } else {
            topBarView.setRightTextViewVisibility(View.GONE);
            topBarView.setRightTextViewEnabled(false);
            mHandler.setEmptyViewContent("亲，没有已下载的文件哦~");
            mHandler.setEmptyViewVisible(View.VISIBLE);
        }
        setListener();
    }

    @Override
    public void requestDatas() {

    }

    public void setListener() {
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // Each press flips between browsing and edit mode, swapping the title and button
                // label and showing or hiding the bottom bar; the adapter receives the new mode
                // last.
                if (isEditModel) {//编辑状态时
                    isEditModel = false;
                    topBarView.setCenterTextView(R.string.downloaded);
                    topBarView.setRightTextView(R.string.topbar_edit);
                    editRelativeLayout.setVisibility(View.GONE);
                } else {
                    isEditModel = true;
                    topBarView.setCenterTextView(R.string.topbar_select_file);
                    topBarView.setRightTextView(R.string.topbar_cancel);
                    editRelativeLayout.setVisibility(View.VISIBLE);
                }
                adapter.setIsEditModel(isEditModel);
            }
        });
        checkAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCheckedAll tracks what the label offers: when true the label reads as cancel,
                // so a press clears every selection and switches the label back.
                if (isCheckedAll == true) {//取消全选
                    isCheckedAll = false;
                    checkAllTextView.setText("全选");
                    adapter.cancelCheckAll();
                } else {//全选的处理
                    isCheckedAll = true;
                    checkAllTextView.setText("取消全选");
                    adapter.checkAll();
                }
            }
        });
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks with the adapter first so the confirmation dialog appears only when at
                // least one file is selected.
                if (!adapter.hasDeleteFile()) {
                    T.showShort(DownloadFileActivity.this, "请选择想要删除的文件");
                } else {
                    DialogUtils.showDialog(DownloadFileActivity.this, "删除本地文件:", "确认删除选中的本地文件吗？", "删除", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The value from deleteFiles becomes the header count, and 0
                                    // means nothing is left, so the screen returns to its empty,
                                    // non-editable starting state.
                                    int size = adapter.deleteFiles();
                                    headerTextView.setText("共" + size + "个文件");
                                    if (size == 0) {//全部删完，进入最初
                                        isEditModel = false;
                                        topBarView.setCenterTextView(R.string.downloaded);
                                        topBarView.setRightTextView(R.string.topbar_edit);
                                        topBarView.setRightTextViewVisibility(View.GONE);
                                        topBarView.setRightTextViewEnabled(false);
                                        mHandler.setEmptyViewVisible(View.VISIBLE);
                                        editRelativeLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Subscribe
    public void onEvent(DownloadFileEvent event) {
        // Sets only the flag and label from the event, without calling the adapter, so the next
        // check-all press toggles from the state the event reported.
        if (event != null) {
            if (event.isCheckedAll()) {
                isCheckedAll = true;
                checkAllTextView.setText("取消全选");
            } else {
                isCheckedAll = false;
                checkAllTextView.setText("全选");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
