/*
 * Hosts the home screen: a navigation drawer with a user header and menu rows, plus a slide banner
 * at the top of the content. onCreate binds views, registers for EventBus strings and builds the
 * drawer toggle and banner. onStart then refetches the slides and refreshes the header from the
 * stored login state each time the screen returns. Menu clicks go through onClick, which sends
 * logged-out users to LoginActivity, either directly or, for the header, through the shared
 * is2Login flag once the drawer has closed. Back closes an open drawer first, and otherwise needs
 * two presses within two seconds to exit.
 */
package com.selnobex.yujia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.base.ExitApplication;
import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.config.GetSharedMessage;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.model.HomePic;
import com.selnobex.yujia.model.UserInfo;
import com.selnobex.yujia.utils.DisplayUtil;
import com.selnobex.yujia.utils.GsonUtil;
import com.selnobex.yujia.utils.ToastUtils;
import com.selnobex.yujia.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private Context context;

    @Bind(R.id.id_toolbar)
    Toolbar idToolbar;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.img_login_head)
    RoundImageView imgLoginHead;
    @Bind(R.id.tv_login_name)
    TextView tvLoginName;
    @Bind(R.id.layout_problem)
    LinearLayout layoutProblem;
    @Bind(R.id.layout_opinion)
    LinearLayout layoutOpinion;

    @Bind(R.id.layout_about_us)
    LinearLayout layoutAboutUs;
    @Bind(R.id.layout_top)
    LinearLayout layoutTop;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.layout_nav_top)
    View layoutNavTop;

    ImageView img;
    ConvenientBanner convenientBanner;
    List<HomePic> picList;
    private boolean isQuit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout and init reads them right away.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, onMainEventBus receives
        // posted String events.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        context = this;
        picList = new ArrayList<>();
        imgToolbar.setImageResource(R.mipmap.ic_homepage_logo);
        imgToolbar.setVisibility(View.VISIBLE);
        // Ties the toolbar's home button to the drawer; the subclass also opens login after a
        // close that onClick requested.
        MyABDrawerToggle toggle = new MyABDrawerToggle(this, drawerLayout, idToolbar
                , R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Sets the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();
        //定义广告
        setBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not once, so coming back to this screen reloads the banner slides.
        getData();
        YujiaApplication.topView = getWindow().getDecorView();
        // The header is also reset in the logged-out branch, so a logout done elsewhere shows when
        // the user comes back.
        if (GetSharedMessage.isLogin()) {
            setUserInfo();
        } else {
            imgLoginHead.setImageResource(R.mipmap.ic_menu_user);
            tvLoginName.setText(R.string.navigation_top_name);
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        UserInfo info = GetSharedMessage.getUser();
        if (info.realName == null) {
            // Without a real name, the mobile number is masked, keeping characters 0–2 and 7–10:
            // 13812345678 becomes 138****5678.
            tvLoginName.setText(info.mobile.substring(0, 3) + "****" + info.mobile.substring(7, 11));
        } else {
            tvLoginName.setText(info.realName);
        }
        // A null headUrl leaves whatever image the header already shows.
        if (info.headUrl != null) {
            imgLoginHead.setImage(info.headUrl);
        }
    }

    @OnClick({R.id.layout_bill, R.id.layout_nav_top, R.id.layout_problem,
            R.id.layout_opinion, R.id.layout_about_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_bill:
                if (GetSharedMessage.isLogin()) {
                    startActivity(new Intent(context, RentActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.layout_nav_top:
                if (GetSharedMessage.isLogin()) {
                    startActivity(new Intent(context, UserInfoActivity.class));
                } else {
                    // Login is not opened here; this flag makes onDrawerClosed open it once the
                    // drawer has finished closing.
                    is2Login = true;
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            case R.id.layout_problem:
                // Both web pages reuse WebViewActivity, passing the title and the full URL under
                // Api.baseUrl as the "title" and "url" extras.
                Intent intent_problem = new Intent(context, WebViewActivity.class);
                intent_problem.putExtra("title", "常见问题");
                intent_problem.putExtra("url", Api.baseUrl + "/problem.html");
                startActivity(intent_problem);
                break;
            case R.id.layout_opinion:
                startActivity(new Intent(context, OpinionActivity.class));
                break;
            case R.id.layout_about_us:
                Intent intent_about_us = new Intent(context, WebViewActivity.class);
                intent_about_us.putExtra("title", "关于我们");
                intent_about_us.putExtra("url", Api.baseUrl + "/aboutus.html");
                startActivity(intent_about_us);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key keeps its default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // An open drawer takes the back press without arming the exit.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // 退出当前应用
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // The first press arms isQuit and shows a hint, and the timer disarms it after
                // 2000 ms. A second press counts only inside that window: presses at 0 s and 1.5 s
                // exit, while presses at 0 s and 2.5 s just show the hint twice.
                if (!isQuit) {
                    isQuit = true;
                    ToastUtils.shortToast(R.string.exit_application);
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            isQuit = false;
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, 2000);
                } else {
                    // Finishes this screen, then asks ExitApplication to close the rest of the
                    // app.
                    this.finish();
                    ExitApplication.getInstance().exit();
                }
            }
        }
        // Returning true consumes the back key, so the default finish does not also run.
        return true;
    }

    public void getData() {
        Api.api_slide(new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                List<HomePic> pics = GsonUtil.jsonToList(response.getString("data"), new TypeToken<List<HomePic>>() {
                }.getType());
                // An empty list hides the banner, which leaves the static placeholder image
                // beneath it visible.
                if (pics.size() <= 0) {
                    convenientBanner.setVisibility(View.GONE);
                } else {
                    convenientBanner.setVisibility(View.VISIBLE);
                }
                // The shared picList is refilled in place rather than replaced, because the click
                // handlers in LocalImageHolderView read it by position.
                picList.clear();
                picList.addAll(pics);
                convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, picList);
            }

            // A failed request changes nothing, so the banner keeps its previous pages or stays
            // hidden.
            @Override
            public void onFail(String response) {

            }
        });
    }

    /**
     * 设置滚动广告
     */
    public void setBanner() {
        // The placeholder image and the banner are stacked in one RelativeLayout with img added
        // first, so the banner draws over it once it becomes visible.
        img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageResource(R.mipmap.ic_banner);
        convenientBanner = new ConvenientBanner<>(context);
        convenientBanner.setMinimumHeight(DisplayUtil.dpToPx(165, getResources()));
        setBannerHeight(convenientBanner, img);
        convenientBanner.setFocusable(true);
        convenientBanner.setFocusableInTouchMode(true);
        convenientBanner.requestFocus();
        // Pages turn every 5000 ms; the two icons draw the page indicator dots.
        convenientBanner.setPageIndicator(new int[]{R.mipmap.test_grayicon, R.mipmap.test_greenicon})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .startTurning(5000);
        RelativeLayout rlayout = new RelativeLayout(context);
        rlayout.addView(img);
        rlayout.addView(convenientBanner);
        layoutTop.addView(rlayout);
        // Starts hidden until getData returns at least one slide.
        convenientBanner.setVisibility(View.GONE);
    }

    /**
     * 设置banner高度
     */
    public void setBannerHeight(View view, View img) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The height follows a 750:300 ratio of the screen width: a screen 1080 px wide gives 1080
        // * 300 / 750 = 432 px.
        params.height = width * 300 / 750;
        view.setLayoutParams(params);
        // One params object is shared by both views, so they always match in size.
        img.setLayoutParams(params);
    }

    //处理滚动banner的点击事件
    public class LocalImageHolderView implements Holder<HomePic> {
        /**
         * Set in createView and reused by UpdateUI, so each holder drives exactly one page view.
         */
        private ImageView imageView;

        //创建一个滚动视图
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, HomePic data) {
            // The banner image serves as both the loading placeholder and the error image.
            Glide.with(context).load(data.picUrl).error(R.mipmap.ic_banner).
                    placeholder(R.mipmap.ic_banner).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the slide up in picList by position when tapped; a slide with a null
                    // rul does nothing.
                    if (picList.get(position).rul != null) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", "活动详情");
                        intent.putExtra("url", picList.get(position).rul);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMainEventBus(String s) {
        // Any other string is ignored; "login" clears the stored user and opens the login screen.
        if (s.equals("login")) {
            GetSharedMessage.setUser(null);
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set only by a header click while logged out, and cleared on every drawer close.
     */
    private boolean is2Login = false;

    class MyABDrawerToggle extends ActionBarDrawerToggle {

        public MyABDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, @StringRes int openDrawerContentDescRes, @StringRes int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // The flag is cleared after each close, so an ordinary close never opens login.
            if (is2Login) {
                startActivity(new Intent(context, LoginActivity.class));
            }
            is2Login = false;
        }
    }
}
