/*
 * Drives the trip, fee, earnings, wallet and withdrawal screens under Robolectric against the
 * backend reached through AppTest and the ApiFactory service. Each test logs a driver in, then
 * seeds trips, bank cards or withdrawals. It starts a screen and waits for its asynchronous loads
 * before reading the texts shown. The helpers at the end act as a user would: tap clicks and then
 * runs the main looper, pick drags a picker wheel and confirms, and toBottom scrolls the earnings
 * page so it asks for another page. Some tests set the backend's per-driver nullRecordsFrom to get
 * pages without records, and use AppTest.offline to make requests fail.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.albevel.wyc.view.DatePickerView;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.LsActivity;
import com.albevel.wyc.work.activity.MoneyDetailActivity;
import com.albevel.wyc.work.activity.QianBaoActivity;
import com.albevel.wyc.work.activity.TxActivity;
import com.albevel.wyc.work.activity.TxDetailActivity;
import com.albevel.wyc.work.activity.TxjlActivity;
import com.albevel.wyc.work.activity.WdXcActivity;
import com.albevel.wyc.work.activity.XcDetailActivity;
import com.albevel.wyc.work.bean.OrderDetail;
import com.amap.api.maps.CameraUpdate;

import app.driver.core.widget.TimePickerDialog;
import app.network.ApiFactory;
import app.network.RequestBodies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/** Jobs 36-42: trips by month, trip detail, fee breakdown, earnings, wallet, withdrawal and its records. */
@RunWith(RobolectricTestRunner.class)
public class TripsAndWalletTest {

    @Test
    public void myTripsListsThisMonthsTripsOpensOneAndAnEarlierYearIsEmpty() {
        // Each test logs in its own phone number, so the trips, balances and records it seeds
        // belong to that driver alone.
        String driverId = AppTest.loggedIn("13900000360", "1");
        AppTest.trip(driverId, true);
        WdXcActivity trips = AppTest.start(WdXcActivity.class, new Intent());
        // The list fills from an asynchronous request, so the test polls until the state text
        // shows up. The expected strings are the row texts, each followed by a newline.
        assertTrue(AppTest.waitFor(() -> AppTest.texts(trips.rvOrderList).contains("已支付")));
        assertTrue(AppTest.texts(trips.rvOrderList).contains("汉口火车站\n光谷广场"));

        // The first row opens the detail screen, which must show the same state as the row.
        tap(trips.rvOrderList.getChildAt(0));
        XcDetailActivity detail = AppTest.next(trips, XcDetailActivity.class);
        assertEquals("已支付", detail.tvState.getText().toString());

        // The month picker, one year back: the same month of last year has no trips.
        tap(trips.tvTime);
        // Moving the year wheel back by one leaves the month as it is, so the label becomes the
        // current month of last year.
        pick(trips.timePicker, trips.timePicker.yearPicker);
        String lastYear = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(yearsAgo(1));
        assertEquals(lastYear, trips.tvTime.getText().toString());
        assertTrue(AppTest.waitFor(() -> AppTest.texts(trips.getWindow().getDecorView()).contains("暂无数据")));
    }

    @Test
    public void tripDetailShowsFareTimesRatingAndTrackAndCallsService() {
        String driverId = AppTest.loggedIn("13900000370", "1");
        String orderId = AppTest.trip(driverId, true);
        AppTest.backend().rateOrder(orderId, "4.5", "准时,礼貌", "很好");
        // The record goes in under "dataBean", the extra the detail screen reads its order from.
        XcDetailActivity detail = AppTest.start(XcDetailActivity.class, new Intent().putExtra("dataBean", record(orderId)));
        // The rating tags are stored as one comma-joined string "准时,礼貌", and the flow layout shows
        // them as one view per tag.
        assertTrue(AppTest.waitFor(() -> AppTest.texts(detail.idFlowlayout).equals("准时\n礼貌\n")));
        String shown = AppTest.texts(detail.sv);
        for (String s : new String[]{"已支付", "17.20", "包含5.00元其他费用", "尾号:1234", "汉口火车站", "光谷广场",
                "上车时间：", "下车时间：", "行驶耗时：0小时0分钟", "乘客评价：很好"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // This is the star value from rateOrder's "4.5".
        assertEquals(4.5f, detail.star.star, 0.01f);
        // The map is filled asynchronously: one marker at each end of the trip and one polyline
        // for the recorded track.
        assertTrue(AppTest.waitFor(() -> detail.aMap.markers.size() == 2 && detail.aMap.polylines.size() == 1));
        assertEquals(114.255, detail.aMap.markers.get(0).getPosition().longitude, 1e-6);
        assertEquals(114.398, detail.aMap.markers.get(1).getPosition().longitude, 1e-6);

        tap(detail.llLxkf);
        // The service row starts a dial intent whose data is "tel:" followed by the service_phone
        // string resource.
        assertEquals("tel:" + detail.getString(R.string.service_phone), shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void feeBreakdownFromTheTripShowsDriverIncomeStateAndRows() {
        String driverId = AppTest.loggedIn("13900000380", "1");
        // With false the trip stays unpaid, so the state text differs from the paid trips in the
        // other tests.
        String orderId = AppTest.trip(driverId, false);
        XcDetailActivity detail = AppTest.start(XcDetailActivity.class, new Intent().putExtra("dataBean", record(orderId)));
        assertEquals("待支付", detail.tvState.getText().toString());
        tap(detail.llMoney);
        MoneyDetailActivity fees = AppTest.next(detail, MoneyDetailActivity.class);
        assertEquals("17.20", fees.tvMoney.getText().toString());
        assertEquals("待支付", fees.tvState.getText().toString());
        // There are three rows: the trip fee, the platform fee and the other fees. The asserts
        // below read their texts.
        AppTest.waitFor(() -> fees.ry_other_money.getChildCount() == 3);
        String rows = AppTest.texts(fees.ry_other_money);
        // Each row is its name, then its amount with 元, then for each detail a name, a colon and a
        // value.
        assertTrue(rows, rows.startsWith("行程费用\n21.50元\n里程\n：\n8.00公里\n起步价\n：\n10.00\n"));
        // The driver's 17.20 is 21.50 minus this 4.30. The 5.00 of other fees is shown on its own
        // row.
        assertTrue(rows, rows.contains("平台服务费\n-4.30元\n服务费\n：\n4.30\n"));
        assertTrue(rows, rows.endsWith("其他费用\n5.00元\n"));
    }

    @Test
    public void earningsHistoryShowsTheMonthsTotalsAndRows() {
        String driverId = AppTest.loggedIn("13900000390", "1");
        AppTest.trip(driverId, true);
        AppTest.trip(driverId, true);
        AppTest.trip(driverId, false);
        LsActivity ls = AppTest.start(LsActivity.class, new Intent());
        // Only the two paid trips count: 2 × 17.20 = 34.40. The unpaid third trip is left out.
        assertTrue(AppTest.waitFor(() -> ls.tvMoney.getText().toString().equals("34.40")));
        // Here 43.00 = 2 × 21.50 base fare and 10.00 = 2 × 5.00 other fees, again from the paid
        // trips only.
        assertEquals("基础车费 43.00元 其他 10.00元", ls.tvJccfTitle.getText() + " " + ls.tvJccf.getText() + " "
                + ls.tvQtTitle.getText() + " " + ls.tvQtfy.getText());
        // There are two rows, one per paid trip, and each shows the fare and the other fees.
        AppTest.waitFor(() -> ls.ryLs.getChildCount() == 2);
        assertEquals("车费\n21.50元\n其他费用\n5.00元\n", AppTest.texts(ls.ryLs.getChildAt(1)));

        tap(ls.tvTime);
        pick(ls.timePicker, ls.timePicker.yearPicker);
        // Last year has no trips, so the total drops to 0.00 and the list is emptied rather than
        // keeping this month's rows.
        assertTrue(AppTest.waitFor(() -> ls.tvMoney.getText().toString().equals("0.00")));
        assertEquals(0, ls.ryLs.getChildCount());
    }

    @Test
    public void walletShowsBalanceAndTheMonthsRecordsByTabAndLeadsToWithdraw() {
        String driverId = AppTest.loggedIn("13900000400", "1");
        AppTest.trip(driverId, true);
        bankCard("6222020200112345678");
        // The withdrawal is made straight through the service before the wallet opens, so the
        // month holds one income and one withdrawal.
        ApiFactory.defaultService().withdrawDriver(RequestBodies.buildJsonBody(Map.of("id", driverId, "money", "10"))).blockingFirst();
        QianBaoActivity wallet = AppTest.start(QianBaoActivity.class, new Intent());
        // The balance is 22.20 earned minus the 10 withdrawn, which gives 12.2.
        assertTrue(AppTest.waitFor(() -> wallet.tvMoney.getText().toString().equals("12.2元")));
        assertTrue(AppTest.waitFor(() -> wallet.ryOrder.getChildCount() == 2));
        tap(wallet.tvDsr);
        // The tvDsr tab keeps only the trip income of 22.20.
        assertTrue(AppTest.waitFor(() -> AppTest.texts(wallet.ryOrder).startsWith("行程收入\n22.20\n") && wallet.ryOrder.getChildCount() == 1));
        tap(wallet.tvDzf);
        // The tvDzf tab keeps only the withdrawal, shown as -10.00.
        assertTrue(AppTest.waitFor(() -> AppTest.texts(wallet.ryOrder).startsWith("余额提现\n-10.00\n") && wallet.ryOrder.getChildCount() == 1));

        // The month picker (mended: it is shown now), one year back: no records then.
        tap(wallet.tvTime);
        pick(wallet.datePicker, wallet.datePicker.yearPicker);
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(yearsAgo(1)), wallet.tvTime.getText().toString());
        assertTrue(AppTest.waitFor(() -> wallet.ryOrder.getChildCount() == 0));

        // The ll_fee row opens a popup. Its tvTx entry starts the withdraw screen and passes the
        // balance as the float extra "totleMoney".
        tap(wallet.findViewById(R.id.ll_fee));
        assertTrue(wallet.popUtils.statusPopup.isShowing());
        tap(wallet.tvTx);
        Intent tx = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TxActivity.class.getName(), tx.getComponent().getClassName());
        assertEquals(12.2f, tx.getFloatExtra("totleMoney", 0), 0.001f);
    }

    @Test
    public void withdrawChecksItsInputThenWithdrawsTheWholeBalanceToTheCard() {
        String driverId = AppTest.loggedIn("13900000410", "1");
        AppTest.trip(driverId, true);
        // The balance comes straight in as the extra, as the wallet would pass it.
        TxActivity tx = AppTest.start(TxActivity.class, new Intent().putExtra("totleMoney", 22.2f));
        assertEquals("当前可提现金额22.2元", tx.tvYe.getText().toString());
        // The checks run in a fixed order: agreement checkbox, then an empty amount, then zero,
        // then a bound card. Each tap shows only the first check that fails.
        tap(tx.tvTx);
        assertEquals("请阅读并勾选提现协议后提现", AppTest.toast());
        tap(tx.cb);
        tap(tx.tvTx);
        assertEquals("请输入要提现的金额", AppTest.toast());
        // A lone "." is treated like an empty amount, not as a number.
        tx.etMoney.setText(".");
        tap(tx.tvTx);
        assertEquals("请输入要提现的金额", AppTest.toast());
        tx.etMoney.setText("0");
        tap(tx.tvTx);
        assertEquals("提现金额不能为0", AppTest.toast());
        tx.etMoney.setText("20");
        tap(tx.tvTx);
        // The amount is valid but no card is bound yet, so the last check refuses it.
        assertEquals("未绑定银行卡", AppTest.toast());

        bankCard("6222020200112345678");
        // A fresh screen is opened after the card is added so that it loads the card list.
        TxActivity again = AppTest.start(TxActivity.class, new Intent().putExtra("totleMoney", 22.2f));
        AppTest.waitFor(() -> again.ryJe.getChildCount() == 6);
        // The sixth amount button fills in the whole balance, 22.2.
        tap(again.ryJe.getChildAt(5).findViewById(R.id.txje_button));
        assertEquals("22.2", again.etMoney.getText().toString());
        tap(again.cb);
        // Submitting before the cards arrive would hit the no-card check again, so the test waits
        // for them.
        AppTest.waitFor(() -> !again.bankCards.isEmpty());
        tap(again.tvTx);
        TxDetailActivity done = AppTest.next(again, TxDetailActivity.class);
        assertEquals("提现成功，到账时间1-2个工作日", AppTest.toast());
        String shown = AppTest.texts(done.getWindow().getDecorView());
        for (String s : new String[]{"22.2元", "6222020200112345678", "中国工商银行", "一到两个工作日"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // Withdrawing all 22.2 of a 22.2 balance leaves 0 on the backend.
        assertEquals(0, AppTest.backend().driver(driverId).balance, 1e-9);

        tap(done.btnSubmit);
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with NEW_TASK and CLEAR_TASK, so the withdrawal screens do not stay on
        // the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void withdrawalRecordsListTheDriversWithdrawals() {
        String driverId = AppTest.loggedIn("13900000420", "1");
        AppTest.trip(driverId, true);
        bankCard("6222020200112345678");
        ApiFactory.defaultService().withdrawDriver(RequestBodies.buildJsonBody(Map.of("id", driverId, "money", "20"))).blockingFirst();
        TxjlActivity records = AppTest.start(TxjlActivity.class, new Intent());
        assertTrue(AppTest.waitFor(() -> records.rvOrderList.getChildCount() == 1));
        String row = AppTest.texts(records.rvOrderList);
        // The row holds the label, the amount of 20.00, and then today's date as yyyy-MM-dd.
        assertTrue(row, row.startsWith("余额提现\n20.00\n" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date())));
    }

    @Test
    public void feeRowsWithAnEmptyAmountOrNoRightSideAndARowWithoutDetails() {
        String driverId = AppTest.loggedIn("13900000381", "1");
        OrderDetail.DataBean.RecordsBean r = record(AppTest.trip(driverId, false));
        // The content holds two entries split on ";": one with a value and a trailing comma, and
        // one with an empty value.
        r.driverDetails = "[{\"name\":\"行程费用\",\"money\":\"21.50\",\"content\":\"[\\\"起步价;10.00,\\\",\\\"时长费;\\\"]\"}]";
        MoneyDetailActivity fees = AppTest.start(MoneyDetailActivity.class, new Intent().putExtra("dataBean", r));
        // The one given item plus the other-fees row of 5.00 make two rows.
        AppTest.waitFor(() -> fees.ry_other_money.getChildCount() == 2);
        // The entry with the empty value keeps its name and colon and gets no value text.
        assertEquals("行程费用\n21.50元\n起步价\n：\n10.00\n时长费\n：\n其他费用\n5.00元\n", AppTest.texts(fees.ry_other_money));

        // The first row again, for the other-fees item that has no details: none of the fare's stay.
        fees.adapter.setNewData(new java.util.ArrayList<>(fees.adapter.getData().subList(1, 2)));
        // Running the main looper lets the RecyclerView rebind the reused row before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("其他费用\n5.00元\n", AppTest.texts(fees.ry_other_money));
    }

    @Test
    public void tripDetailFramesTheRecordedTrack() {
        String driverId = AppTest.loggedIn("13900000371", "1");
        XcDetailActivity detail = AppTest.start(XcDetailActivity.class, new Intent().putExtra("dataBean", record(AppTest.trip(driverId, true))));
        assertTrue(AppTest.waitFor(() -> detail.aMap.polylines.size() == 1));
        assertFalse(detail.aMap.cameraUpdates.isEmpty());
        // The last camera update is the one that frames the whole track.
        CameraUpdate camera = detail.aMap.cameraUpdates.get(detail.aMap.cameraUpdates.size() - 1);
        // The bounds run from the start marker's longitude to the end marker's.
        assertEquals(114.255, camera.bounds.southwest.longitude, 1e-6);
        assertEquals(114.398, camera.bounds.northeast.longitude, 1e-6);
    }

    @Test
    public void myTripsKeepTheirRowsWhenAPageComesWithoutRecords() {
        String driverId = AppTest.loggedIn("13900000361", "1");
        // From page 2 on, the backend answers this driver with null records.
        AppTest.backend().driver(driverId).nullRecordsFrom = 2;
        for (int i = 0; i < 10; i++) {
            // Ten paid orders fill exactly the first page of ten rows.
            DutyTest.paidOrderToday(driverId, 20);
        }
        ActivityController<WdXcActivity> screen = Robolectric.buildActivity(WdXcActivity.class).setup();
        WdXcActivity trips = screen.get();
        assertTrue(AppTest.waitFor(() -> trips.orderAdapter.getItemCount() == 10));
        // The second page is empty: paging ends there and the ten rows stay.
        trips.rvOrderList.scrollToPosition(9);
        // Scrolling to the last row makes the screen ask for page 2, and the test waits until that
        // answer has arrived.
        assertTrue(AppTest.waitFor(() -> trips.pageNumber == 2 && AppTest.answered()));
        AppTest.settle();
        assertEquals(2, trips.pageNumber);
        // The null-record page ends paging without clearing the ten rows already shown.
        assertEquals(10, trips.orderAdapter.getItemCount());

        // A month without trips, then the driver leaves the screen and comes back.
        AppTest.backend().driver(driverId).nullRecordsFrom = 1;
        // With nullRecordsFrom now 1, even the first page of the earlier month has null records.
        tap(trips.tvTime);
        pick(trips.timePicker, trips.timePicker.yearPicker);
        assertTrue(AppTest.waitFor(() -> AppTest.texts(trips.getWindow().getDecorView()).contains("暂无数据")));
        // Pause and resume reload the screen. The empty-list text must survive the reload.
        screen.pause().resume();
        assertTrue(AppTest.waitFor(AppTest::answered));
        assertTrue(AppTest.texts(trips.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void earningsHistoryPagesThroughFailuresAndPagesWithoutRecords() throws IOException {
        String driverId = AppTest.loggedIn("13900000391", "1");
        // Pages 1 and 2 carry ten records each, and page 3 comes back null.
        AppTest.backend().driver(driverId).nullRecordsFrom = 3;
        for (int i = 0; i < 20; i++) {
            DutyTest.paidOrderToday(driverId, 20);
        }
        ActivityController<LsActivity> screen = Robolectric.buildActivity(LsActivity.class).setup();
        LsActivity ls = screen.get();
        assertTrue(AppTest.waitFor(() -> ls.ryLs.getChildCount() == 10));
        // The second page fails with the network down; back online the next scroll asks for it again.
        AppTest.offline(() -> {
            // This request fails, so the screen shows the network toast and adds no rows.
            toBottom(ls);
            assertTrue(AppTest.waitFor(AppTest::answered));
            assertEquals("网络连接失败，请检查网络", AppTest.toast());
        });
        // Back online, the next scroll asks for page 2 again instead of skipping it.
        toBottom(ls);
        assertTrue(AppTest.waitFor(() -> AppTest.answered() && ls.ryLs.getChildCount() == 20));
        // The third page is empty, its records null: the rows stay, and the end asks for no more.
        toBottom(ls);
        assertTrue(AppTest.waitFor(AppTest::answered));
        // A second scroll after the null page must not move past page 3.
        toBottom(ls);
        assertTrue(AppTest.waitFor(AppTest::answered));
        assertEquals(3, ls.page);
        assertEquals(20, ls.ryLs.getChildCount());

        // Back on the screen: the first page again.
        ls.sv.scrollTo(0, 0);
        // Scrolling back to the top first means the resume reload starts at the first page of ten
        // rows.
        screen.pause().resume();
        assertTrue(AppTest.waitFor(() -> AppTest.answered() && ls.ryLs.getChildCount() == 10));
        // A pull that fails with the network down ends, so the next one refreshes.
        AppTest.offline(() -> {
            // Clearing old toasts makes sure the toast checked next comes from this pull.
            ShadowToast.reset();
            DutyTest.pull(ls.srlOrderList);
            assertTrue(AppTest.waitFor(AppTest::answered));
            assertEquals("网络连接失败，请检查网络", AppTest.toast());
        });
        // The 21st order gives 21 × 20 = 420.00 when the next pull refreshes.
        DutyTest.paidOrderToday(driverId, 20);
        DutyTest.pull(ls.srlOrderList);
        assertTrue(AppTest.waitFor(() -> ls.tvMoney.getText().toString().equals("420.00")));
    }

    /** Scrolls the earnings page to its top, then to its end, as a driver looking for more rows. */
    static void toBottom(LsActivity ls) {
        // Going to the top first makes the move to the bottom a real change of scroll position, so
        // the screen's scroll handling always sees it.
        ls.sv.scrollTo(0, 0);
        // The bottom is the content height minus the viewport height.
        ls.sv.scrollTo(0, ls.sv.getChildAt(0).getMeasuredHeight() - ls.sv.getMeasuredHeight());
    }

    /** The order as the trip list hands it to the detail screen (getOrderDetail's record). */
    static OrderDetail.DataBean.RecordsBean record(String orderId) {
        return ApiFactory.defaultService().getOrderDetail(orderId).blockingFirst().getData();
    }

    /** A bank card added for the logged-in driver as the add-card screen sends it. */
    static void bankCard(String number) {
        // The bank name here is the one the withdrawal result screen is expected to show.
        ApiFactory.defaultService().addBankCard(RequestBodies.buildJsonBody(Map.of("driverName", "司机", "bankNo", number,
                "bankName", "中国工商银行", "bankSubBranchName", "", "code", "4201"))).blockingFirst();
    }

    /** A click as the user makes it: the frame after it runs (ButterKnife re-arms its clicks there). */
    static void tap(View view) {
        view.performClick();
        // Running the main looper executes whatever the click posted, such as starting a screen or
        // showing a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a shown picker's wheel one row down (to the previous entry), then confirms. */
    static void pick(TimePickerDialog picker, DatePickerView wheel) {
        assertTrue(picker.dialog.isShowing());
        long t = SystemClock.uptimeMillis();
        // The row height is taken as 2.8 times the wheel's smallest text size, and the drag covers
        // 0.7 of it.
        float row = wheel.minTextSize * 2.8f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + row * 0.7f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + row * 0.7f, 0));
        // Waiting until scrollTask is null lets the wheel's own scrolling finish, so the confirm
        // button reads the settled entry.
        AppTest.waitFor(() -> wheel.scrollTask == null);
        tap(picker.contentView.findViewById(R.id.tv_picker_confirm));
        assertFalse(picker.dialog.isShowing());
    }

    static java.util.Date yearsAgo(int n) {
        Calendar c = Calendar.getInstance();
        // Calendar.add moves the year back and clamps the day where needed, for example 29
        // February becomes 28 February, so the yyyy-MM text stays correct.
        c.add(Calendar.YEAR, -n);
        return c.getTime();
    }
}
