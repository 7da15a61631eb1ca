/*
 * Shows the payment summary for one account and lets the user pay it through Alipay or WeChat.
 * init reads the MemberRenterRepay from the intent and fetches the payment details by its
 * accountId; when they arrive, setInfo fills the labels and installs the confirm button's click
 * handler. The two check boxes form a one-of-two choice kept in payWay. Alipay runs PayTask on a
 * worker thread and posts its result to mHandler, which confirms the order with the server. WeChat
 * hands a PayReq to the WeChat app, and the isQRWx flag makes onResume confirm that order when the
 * user comes back. Either confirmation sets result Constants.SUCCESS and locks the controls.
 */
package com.selnobex.yujia.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.config.Constants;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.model.MemberRenterRepay;
import com.selnobex.yujia.model.PayBefore;
import com.selnobex.yujia.model.PayResult;
import com.selnobex.yujia.model.WxPay2APP;
import com.selnobex.yujia.utils.DateUtils;
import com.selnobex.yujia.utils.GsonUtil;
import com.selnobex.yujia.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {
    @Bind(R.id.tv_house_sammary)
    TextView tvHouseName;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_house_code)
    TextView tvHouseCode;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_agreement_number)
    TextView tvAgreementNumber;
    @Bind(R.id.cb_pay_way)
    CheckBox cbPayWay;

    @Bind(R.id.cb_pay_way2)
    CheckBox cbPayWay2;

    @Bind(R.id.btn_cf_pay)
    TextView btnCfPay;



    private Context context;
    /**
     * Read once in init from the "repay" extra, which must be present. Only its accountId is used,
     * as the key for the details, WeChat and Alipay order requests.
     */
    private MemberRenterRepay repay;
    /**
     * Stays 0 until a box is checked. With 0 the click switch in setInfo matches no case and does
     * nothing. Unchecking a box does not reset it; the disabled button is what stops a stale value
     * being used.
     */
    private int payWay = 0; //1  支付宝 2 微信
    /**
     * Null until the details request succeeds; setInfo reads it only from that callback.
     */
    PayBefore payBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind because init touches the bound views.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isQRWx is set only after a WeChat request has been sent, so coming back from the WeChat
        // app runs one server check of that order. payWeChatQR clears the flag on both outcomes,
        // so later resumes do nothing.
        if (isQRWx){
            payWeChatQR();
        }
    }
    private void init() {
        context = this;
        repay = (MemberRenterRepay) getIntent().getSerializableExtra("repay");
        YujiaApplication.topView = getWindow()
                .getDecorView();
        // The labels and the button's click listener are set only when this request succeeds. If
        // it fails, nothing is shown and the button has no listener, so checking a box enables a
        // button that cannot pay.
        Api.api_getAccountPayModel(repay.accountId, new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                payBefore = GsonUtil.jsonToBean(response.getString("data"), PayBefore.class);
                setInfo();
            }

            @Override
            public void onFail(String response) {

            }
        });

        setToolbar("支付");
        // The button starts grey and disabled until a pay way is checked.
        btnCfPay.setBackgroundResource(R.color.text_grey);
        btnCfPay.setEnabled(false);
        cbPayWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking this box unchecks the other, whose listener then runs with isChecked
                // false and greys out the button. The two lines after that call enable it again,
                // so this order of steps must be kept.
                if (isChecked){
                    payWay = 1;
                    cbPayWay2.setChecked(false);
                    btnCfPay.setEnabled(true);
                    btnCfPay.setBackgroundResource(R.color.ui_blue);
                }else {
                    btnCfPay.setBackgroundResource(R.color.text_grey);
                    btnCfPay.setEnabled(false);
                }
            }
        });
        cbPayWay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    payWay = 2;
                    cbPayWay.setChecked(false);
                    btnCfPay.setEnabled(true);
                    btnCfPay.setBackgroundResource(R.color.ui_blue);
                }else {
                    btnCfPay.setBackgroundResource(R.color.text_grey);
                    btnCfPay.setEnabled(false);
                }
            }
        });
    }

    private void setInfo(){
        tvHouseName.setText(payBefore.sammary);
        // amount is parsed with Double.valueOf, so an amount that is not numeric throws here.
        tvMoney.setText(DateUtils.formatNum(Double.valueOf(payBefore.amount))+ "元");
        tvName.setText(payBefore.payerName);
        tvHouseCode.setText(payBefore.roomNo);
        tvCompanyName.setText(payBefore.companyName);
        tvAgreementNumber.setText(payBefore.contractNo);
        btnCfPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(payWay){
                    case 1:         //支付宝
                        payAlipay();
                        break;

                    case 2:         //微信支付
                        // The WeChat path needs the WeChat app on the device; without it the click
                        // only shows a toast.
                        if (msgApi.isWXAppInstalled()) {
                            payWeChat();
                        } else {
                            ToastUtils.shortToast("未安装微信！");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Created during object construction, before onCreate runs. It is registered with the
     * server-supplied app id just before each request is sent.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private void payWeChat(){  //微信支付
        showDialog();
        // The server builds and signs the order, and each PayReq field is copied from its reply.
        // Constants.APP_ID is overwritten with the returned app id, so code that reads it
        // afterwards sees this id.
        Api.api_getWXPayOrder(repay.accountId, new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                hideDialog();
                WxPay2APP pay_wx = GsonUtil.jsonToBean(response.getString("data"),WxPay2APP.class);
                PayReq req = new PayReq();
                req.appId = pay_wx.appId;
                Constants.APP_ID = pay_wx.appId;
                req.partnerId = pay_wx.partnerId;
                req.prepayId = pay_wx.prepayId;
                req.packageValue = pay_wx.packageValue;
                req.nonceStr = pay_wx.nonceStr;
                req.timeStamp = pay_wx.timeStamp;
                req.sign = pay_wx.sign;
                // The trade number travels in extData and is also kept in outTradeNowx, which
                // payWeChatQR sends when the user returns.
                req.extData = pay_wx.outTradeNo;
                outTradeNowx = pay_wx.outTradeNo;
                msgApi.registerApp(Constants.APP_ID);
                    msgApi.sendReq(req);
                    // Set after sendReq, so the onResume that follows the switch back from WeChat
                    // runs the order check.
                    isQRWx = true;
            }

            @Override
            public void onFail(String response) {
                hideDialog();
                ToastUtils.shortToast(response);
            }
        });
    }

    private String outTradeNowx;

    boolean isQRWx = false;

    /**
     * Asks the server about the WeChat order outTradeNowx. Any success reply counts as paid. A
     * failure clears the flag and only hides the dialog, with no message to the user.
     */
    private void payWeChatQR(){

        showDialog();
        Api.api_queryWxPayOrder(outTradeNowx, new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                ToastUtils.shortToast("支付成功！");
                // Locks both pay ways and the button so the same order cannot be paid a second
                // time from this screen.
                setResult(Constants.SUCCESS);
                btnCfPay.setEnabled(false);
                btnCfPay.setText("支付已完成");
                cbPayWay.setEnabled(false);
                cbPayWay2.setEnabled(false);
                isQRWx = false;
                hideDialog();
            }

            @Override
            public void onFail(String response) {
                isQRWx = false;
                hideDialog();
            }
        });
    }

    //支付宝的业务
    private String outTradeNo;

    private void payAlipay(){
        // On success the dialog stays up while Alipay runs; mHandler hides it once the result has
        // been handled.
        showDialog(Api.api_getAlipayPayOrder);
        Api.api_getAlipayPayOrder(repay.accountId, new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // The reply's data object carries the signed order string passed to PayTask, and
                // the outTradeNo kept for the later server check.
                final String alipayStr = response.getJSONObject("data").getString("orderInfoStr");
                outTradeNo = response.getJSONObject("data").getString("outTradeNo");
                // PayTask.pay blocks until the user finishes in Alipay, so it runs on its own
                // thread. Its result is handed to mHandler to touch views on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(PayActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(alipayStr);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;

                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFail(String response) {
                hideDialog();
                ToastUtils.shortToast(response);
            }
        });
    }
    /**
     * SDK_PAY_FLAG tags PayTask results. A message tagged SDK_CHECK_FLAG only has its obj shown in
     * a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Built as a field while the activity is constructed, so it is tied to that thread's looper
     * and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult parses the raw string returned by PayTask; only its resultStatus
                    // drives the branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务器确认订单状态
                        Api.api_queryAlipayPayOrderInfo(outTradeNo, new HttpHelper.Listener() {
                            @Override
                            public void onSuccess(JSONObject response) throws JSONException {
                                hideDialog();
                                ToastUtils.shortToast("支付成功！");
                                // The caller reads result code SUCCESS as a completed payment.
                                setResult(Constants.SUCCESS);
                                btnCfPay.setEnabled(false);
                                btnCfPay.setText("支付已完成");
                                cbPayWay.setEnabled(false);
                                cbPayWay2.setEnabled(false);
                            }

                            @Override
                            public void onFail(String response) {
                                hideDialog();
                            }
                        });
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // “8000”,代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            hideDialog();
                            ToastUtils.longToast("交易系统出现异常，请耐心等待");
                        } else {
                            hideDialog();
                            ToastUtils.shortToast("支付失败，请重新支付！");
                        }
                    }
                    break;
                case SDK_CHECK_FLAG:
                    // context is this activity, assigned in init.
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
