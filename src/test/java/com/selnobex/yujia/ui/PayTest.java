/*
 * Tests PayActivity on bill A0003: the details it loads, the choice between the two pay ways, the
 * Alipay result codes, and WeChat payment confirmed on resume. PayTask.setResultStatus and
 * WXAPIFactory.setWXAppInstalled set what the payment SDK classes report. In both successful paths
 * the test marks the order paid on the server after the app creates it, and the activity then
 * reports success with result code 102. open builds a default intent when none comes from the bill
 * list.
 */
package com.selnobex.yujia.ui;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;
import com.selnobex.yujia.model.MemberRenterRepay;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestCase {

    /** A row's pay button opens the bill; Alipay pays it once and the bills show it paid. */
    @Test
    public void alipayPaysBillFromList() throws Exception {
        login();
        RentActivity rent = start(RentActivity.class);
        // 11 items means ten bills plus the one extra list item that RentTest's rows() subtracts.
        waitFor(() -> rent.lvOrder.getCount() == 11);
        // Scrolls to the top and idles, so child 0 is the first bill's row.
        rent.lvOrder.setSelection(0);
        idle();
        rent.lvOrder.getChildAt(0).findViewById(R.id.btn_cf_pay).performClick();
        ShadowActivity.IntentForResult request = shadowOf(rent).getNextStartedActivityForResult();
        // The bill list starts the pay screen for a result, with request code 101.
        assertEquals(101, request.requestCode);
        PayActivity pay = open(request.intent);
        assertEquals("2025年11月房租", text(pay, R.id.tv_house_sammary));
        assertEquals("2,300.00元", text(pay, R.id.tv_money));
        assertEquals("张明", text(pay, R.id.tv_name));
        assertEquals("3栋1单元1502", text(pay, R.id.tv_house_code));
        assertEquals("HT-2025-0831", text(pay, R.id.tv_agreement_number));
        PayTask.setResultStatus("9000");
        click(pay, R.id.cb_pay_way);
        view(pay, R.id.btn_cf_pay).performClick();
        // The app creates the order asynchronously, so the test polls up to 10 s for it. It then
        // marks the order paid on the server, so the status check that follows finds it paid.
        long end = System.currentTimeMillis() + 10000;
        while (server.orderOf("A0003") == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        server.markOrderPaid(server.orderOf("A0003"));
        waitFor(() -> "支付成功！".equals(toast()));
        // Result 102 tells the caller the bill was paid. Both pay-way boxes are disabled
        // afterwards.
        assertEquals(102, shadowOf(pay).getResultCode());
        assertFalse(pay.cbPayWay.isEnabled() || pay.cbPayWay2.isEnabled());
        // Delivering 102 back to RentActivity makes it reload the list, which then shows A0003
        // first with payStatus "1".
        shadowOf(rent).receiveResult(request.intent, 102, null);
        waitFor(() -> rent.lvOrder.getCount() == 4);
        MemberRenterRepay paid = (MemberRenterRepay) rent.lvOrder.getItemAtPosition(0);
        assertEquals("A0003", paid.accountId);
        assertEquals("1", paid.payStatus);
    }

    /** One pay way at a time enables the button; Alipay answers other than a paid order say why. */
    @Test
    public void payWaysAndAlipayFailures() {
        PayActivity pay = open(null);
        // With no pay way checked, the button is disabled. Checking the second way unchecks the
        // first, and unchecking the only checked way disables the button again.
        assertFalse(view(pay, R.id.btn_cf_pay).isEnabled());
        click(pay, R.id.cb_pay_way);
        click(pay, R.id.cb_pay_way2);
        assertFalse(pay.cbPayWay.isChecked());
        assertTrue(view(pay, R.id.btn_cf_pay).isEnabled());
        click(pay, R.id.cb_pay_way2);
        assertFalse(view(pay, R.id.btn_cf_pay).isEnabled());
        click(pay, R.id.cb_pay_way);
        // 6001 and 8000 each toast their own message. 9000 with the server order still unpaid
        // toasts that the order is unpaid, so the SDK status alone does not count as paid.
        alipay(pay, "6001", "支付失败，请重新支付！");
        alipay(pay, "8000", "交易系统出现异常，请耐心等待");
        alipay(pay, "9000", "订单未支付");
    }

    /** WeChat must be installed; the order sent is checked when the screen resumes. */
    @Test
    public void weChatPaysOnResume() {
        PayActivity pay = open(null);
        click(pay, R.id.cb_pay_way2);
        click(pay, R.id.btn_cf_pay);
        // Without WeChat installed, the button only toasts.
        assertEquals("未安装微信！", toast());
        WXAPIFactory.setWXAppInstalled(true);
        click(pay, R.id.btn_cf_pay);
        WXAPIFactory.Api api = (WXAPIFactory.Api) pay.msgApi;
        waitFor(() -> api.sentReq != null);
        // extData equals the order the server holds for A0003. Marking that order paid and then
        // cycling pause and resume triggers the check.
        assertEquals(server.orderOf("A0003"), api.sentReq.extData);
        server.markOrderPaid(api.sentReq.extData);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(pay);
        instrumentation.callActivityOnResume(pay);
        waitFor(() -> "支付成功！".equals(toast()));
        assertEquals(102, shadowOf(pay).getResultCode());
    }

    /** Starts PayActivity, on bill A0003 if no intent, and waits for its details. */
    private PayActivity open(Intent intent) {
        // A null intent means: log in and build a bill with only accountId set. The other details
        // come from the server, so the wait below ends once the amount shows.
        if (intent == null) {
            login();
            MemberRenterRepay repay = new MemberRenterRepay();
            repay.accountId = "A0003";
            intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("repay", repay);
        }
        PayActivity pay = start(PayActivity.class, intent);
        waitFor(() -> text(pay, R.id.tv_money).length() > 0);
        return pay;
    }

    /**
     * Sets the SDK status, presses pay and waits for the toast that status should produce.
     */
    private void alipay(PayActivity pay, String status, String message) {
        PayTask.setResultStatus(status);
        click(pay, R.id.btn_cf_pay);
        waitFor(() -> message.equals(toast()));
    }

    private static String text(PayActivity pay, int id) {
        return ((TextView) view(pay, id)).getText().toString();
    }
}
