/*
 * Shows a paged list of rent-payment records in two tabs, unpaid (qryFlag "0") and history ("1"),
 * loaded from the server ten rows at a time. Every load goes through getListData, which sends
 * qryFlag, row and page, then takes total and page from the response. Page 1 replaces list_rement,
 * later pages append to it, and the adapter is then notified. Pull-to-refresh, onStart, tab
 * clicks, the empty layout's retry button and a successful payment result all set page to 1 before
 * loading, while scrolling the footer into view advances page up to the last page computed from
 * total. The toolbar menu item fetches lease text and shows it in a dialog.
 */
package com.selnobex.yujia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.selnobex.yujia.R;
import com.selnobex.yujia.adapter.RentmentAdapter;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.config.Constants;
import com.selnobex.yujia.dialog.AlterDialog;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.model.MemberRenterRepay;
import com.selnobex.yujia.utils.GsonUtil;
import com.selnobex.yujia.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴租
 */
public class RentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener,View.OnClickListener {

    @Bind(R.id.tv_wait_order)
    TextView tvWaitOrder;
    @Bind(R.id.line_wait_order)
    View lineWaitOrder;
    @Bind(R.id.tv_gone_order)
    TextView tvGoneOrder;
    @Bind(R.id.line_gone_order)
    View lineGoneOrder;
    @Bind(R.id.lv_order)
    ListView lvOrder;
    @Bind(R.id.layout_frame)
    FrameLayout layoutFrame;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must stay the same list object.
     */
    private List<MemberRenterRepay> list_rement;
    private RentmentAdapter adapter;
    private RelativeLayout loading;
    private EmptyLayout mEmptyLayout;

    /**
     * One-based page sent with each request and overwritten by the page value of each successful
     * response.
     */
    private int page = 1;
    private int row = 10;
    /**
     * Record count from the last response, used when scrolling to work out the last page.
     */
    private int total;

    private Context context;
    private String qryFlag="0";//0：未缴租 1：历史缴租

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setToolbar("缴租");
        // Records this screen's decor view in the static YujiaApplication.topView.
        YujiaApplication.topView=getWindow().getDecorView();
        context = this;

        list_rement = new ArrayList<>();
        adapter = new RentmentAdapter(context, list_rement);
        lvOrder.setAdapter(adapter);

        // EmptyLayout is handed the list and the frame, and is switched below between its loading,
        // empty and error states.
        mEmptyLayout = new EmptyLayout(context, lvOrder, layoutFrame);

        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying after a failed load clears the rows and restarts from page 1.
                adapter.clear();
                mEmptyLayout.showLoading();
                page = 1;
                getListData();
            }
        });

        // The footer holds the loading row shown while a further page is fetched; it stays hidden
        // until onScrollStateChanged asks for another page.
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_footer, null);
        loading = (RelativeLayout) footer
                .findViewById(R.id.pull_to_refresh_header);
        lvOrder.addFooterView(footer);
        lvOrder.setFooterDividersEnabled(false);
        loading.setVisibility(View.GONE);
        loading.setPadding(0, -loading.getHeight(), 0, 0);

        refresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,//顶部刷新箭头的颜色
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refresh.setOnRefreshListener(this);
        lvOrder.setOnScrollListener(this);
        mEmptyLayout.showLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the current tab from page 1 on every return to the screen, so the rows already
        // shown are replaced rather than a later page appended again.
        page = 1;
        getListData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem mMenuItem=menu.findItem(R.id.action_item);
        mMenuItem.setIcon(R.mipmap.ic_rent_hetong);
        mMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The listener returns true to mark the tap as handled once the lease request has
                // been started.
                getTopData();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    //获取顶部租约
    private void getTopData(){
        // The progress dialog stays up until the lease request answers either way; on success the
        // data string becomes the content of an alert whose positive button does nothing more.
        showDialog();
        Api.api_getHouseRoomLease(new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                hideDialog();
                AlterDialog.getAlterDialog(context, new AlterDialog.AlterDialogListener() {
                    @Override
                    public void onPositive() {

                    }
                }).setTvTitle("租约信息").setTvContent(response.getString("data"));
            }

            @Override
            public void onFail(String response) {
                hideDialog();
            }
        });
    }

    private void getListData(){
        // Each load first switches the empty layout to its loading state, whatever triggered it.
        mEmptyLayout.showLoading();

        // row and page are sent as strings, and the response's page is written back, so later
        // paging continues from the page the server actually returned.
        Api.api_getHouseRoomAccountList(qryFlag, row + "", page + "", new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                try {
                    total = response.getJSONObject("data").getInt("total");
                    page = response.getJSONObject("data").getInt("page");
                    // A total of 0 shows the empty state and also drops rows left from the other
                    // tab or an earlier load.
                    if (total == 0) {
                        mEmptyLayout.showEmpty();
                        refresh.setRefreshing(false);
                        list_rement.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        refresh.setVisibility(View.VISIBLE);
                        List<MemberRenterRepay> list = GsonUtil.jsonToList(response.getJSONObject("data").getString("data"), new TypeToken<List<MemberRenterRepay>>() {
                        }.getType());
                        // Page 1 replaces the list and any later page appends; e.g. page 2 adds
                        // rows 11 to 20 after the first ten.
                        if (page == 1) {
                            list_rement.clear();
                        }
                        list_rement.addAll(list);
                        refresh.setRefreshing(false);
                        loading.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A response without data, total or page is only logged, and the list is left
                    // as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                // On failure the spinner stops and the error state offers the retry button set up
                // in init.
                refresh.setRefreshing(false);
                mEmptyLayout.showError();
            }
        });
    }

    @OnClick({R.id.layout_ck_wait_order,R.id.layout_ck_gone_order})
    @Override
    public void onClick(View v) {
        // Picks the tab from the clicked container; in both cases the list reloads from page 1.
        switch (v.getId()) {
            case R.id.layout_ck_wait_order:
                qryFlag="0";
                break;
            case R.id.layout_ck_gone_order:
                qryFlag="1";
                break;
        }
        page=1;
        toggleButton(qryFlag);
        adapter.clear();
        getListData();
    }

    /**
     * Highlights the chosen tab's label and shows only its underline; a value other than "0" or
     * "1" changes nothing.
     */
    private void toggleButton(String auditStatus) {
        switch (auditStatus){
            case "0"://待缴租
                tvWaitOrder.setTextColor(context.getResources().getColor(R.color.text_blue1d8cd7));
                tvGoneOrder.setTextColor(context.getResources().getColor(R.color.text_greya7a7a7));
                lineWaitOrder.setVisibility(View.VISIBLE);
                lineGoneOrder.setVisibility(View.GONE);
                break;
            case "1"://历史缴租
                tvWaitOrder.setTextColor(context.getResources().getColor(R.color.text_greya7a7a7));
                tvGoneOrder.setTextColor(context.getResources().getColor(R.color.text_blue1d8cd7));
                lineWaitOrder.setVisibility(View.GONE);
                lineGoneOrder.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current tab from its first page.
        page = 1;
        getListData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last position includes the footer, so this fires once the footer
        // has been scrolled into view.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            page++;
            // The page count is rounded up; e.g. total 25 and row 10 give 2 + 1 = 3, so at page 3
            // the next scroll makes page 4 and only hides the footer.
            int lastPage = total / row + (total % row > 0 ? 1 : 0);
            if (page > lastPage) {
                loading.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.VISIBLE);
                getListData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request CHOSE_PAY answered with SUCCESS switches to the history tab and reloads it from page 1.
        if (requestCode==Constants.CHOSE_PAY&&resultCode==Constants.SUCCESS){
            qryFlag="1";
            page=1;
            toggleButton(qryFlag);
            // Rows are cleared before the reload, so the unpaid tab's records are not shown under
            // the history tab while loading.
            list_rement.clear();
            adapter.notifyDataSetChanged();
            getListData();
        }
    }
}
