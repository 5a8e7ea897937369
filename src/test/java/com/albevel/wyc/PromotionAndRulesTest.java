/*
 * Tests the promotion and rules screens against the stub backend: referral rewards and their
 * withdrawal, the invitation and passenger QR codes, reward campaigns and their paging, platform
 * rules and agreements, and the city fare table. Each test logs a driver in through AppTest, edits
 * the shared backend state or the values stored through EventLogger, starts a screen and follows
 * clicks through AppTest.next. It then asserts on the rendered texts. Tests that add campaign rows
 * remove them in a finally block, because the backend state is shared by later tests. qrText
 * decodes the shown QR bitmap with ZXing so the encoded link itself is checked.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.EventLogger;

import com.albevel.wyc.work.activity.AllHdActivity;
import com.albevel.wyc.work.activity.FaceToFaceActivity;
import com.albevel.wyc.work.activity.FenXiangActivity;
import com.albevel.wyc.work.activity.HdDetailActivity;
import com.albevel.wyc.work.activity.HomeActivity;
import com.albevel.wyc.work.activity.JfgzActivity;
import com.albevel.wyc.work.activity.LunchActivity;
import com.albevel.wyc.work.activity.PtgzActivity;
import com.albevel.wyc.work.activity.PtgzFenLeiActivity;
import com.albevel.wyc.work.activity.TuiJianListActivity;
import com.albevel.wyc.work.activity.TxActivity;
import com.albevel.wyc.work.activity.WdActivity;
import com.albevel.wyc.work.activity.WzDetailActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/** Jobs 44-49: referral rewards, the invitation and passenger QR codes, reward campaigns, platform rules, fare rules. */
@RunWith(RobolectricTestRunner.class)
public class PromotionAndRulesTest {

    /** Job 44, reached from the share screen: the invite money, both record tabs, and on to withdraw it. */
    @Test
    public void referralRewardsShowInvitationsAndWithdrawals() {
        String driverId = AppTest.loggedIn("13900000441", "1");
        BackendServer server = AppTest.backend();
        BackendState.Driver me = server.driver(driverId);
        // With 20 earned and 10 withdrawn, the screen must show 20.00 as the total and 10.00 as
        // used.
        me.inviteMoney = 20;
        me.withdrawMoney = 10;
        // One invite record whose invitee phone ends in 5678, the tail the reward row shows.
        server.state.invites.add(new LinkedHashMap<>(Map.of("inviterId", driverId, "inviteeId", "0",
                "quiltInvitePhone", "13911115678", "isOrder", 1, "driverMoney", "10.00", "createTime", "2024-05-01 08:00:00")));
        // Only the last four digits of the bank number, 3446, may appear in the withdrawal row;
        // the rest is masked with asterisks.
        server.state.withdrawals.add(new LinkedHashMap<>(Map.of("id", "w441", "driverId", driverId, "type", "推荐奖励提现",
                "money", "10.00", "bankNo", "6222020200112233446", "createTime", "2024-05-02 09:00:00")));
        FenXiangActivity share = AppTest.start(FenXiangActivity.class, new Intent());
        share.tvYqjl.performClick();
        TuiJianListActivity rewards = AppTest.next(share, TuiJianListActivity.class);
        assertTrue(AppTest.waitFor(() -> AppTest.texts(rewards.ryJl).contains("尾号5678")));
        assertEquals("20.00", rewards.tvMoney.getText().toString());
        assertTrue(AppTest.texts(rewards.ryJl).contains("已使用\n10.00"));

        rewards.tvTxjl.performClick();
        // Switching to the withdrawal tab reloads the list, so the masked card number is awaited
        // rather than read at once.
        assertTrue(AppTest.waitFor(() -> AppTest.texts(rewards.ryJl).contains("********3446")));
        assertTrue(AppTest.texts(rewards.ryJl).contains("2024-05-02 09:00:00\n10.00"));
        rewards.findViewById(R.id.tv_tx).performClick();
        Intent withdraw = AppTest.next(rewards, TxActivity.class).getIntent();
        assertEquals("tjtx", withdraw.getStringExtra("intentType"));
        // The float extra must equal 10 exactly (delta 0), the same figure as withdrawMoney set
        // above.
        assertEquals(10f, withdraw.getFloatExtra("totleMoney", -1), 0);
    }

    /** Jobs 45 and 46, from the "mine" screen: the invitation QR (saved as a picture) and the passenger QR. */
    @Test
    public void theQrCodesCarryTheDriverAndTheInvitationIsSaved() throws Exception {
        String driverId = AppTest.loggedIn("13900000451", "1");
        // The stored name 张三 is expected to show as 张师傅 in the passenger QR greeting; carId c451
        // ends up in that QR's link.
        EventLogger.put("driverName", "张三");
        EventLogger.put("carId", "c451");
        WdActivity mine = AppTest.start(WdActivity.class, new Intent());
        mine.findViewById(R.id.tv_thyj).performClick();
        FenXiangActivity share = AppTest.next(mine, FenXiangActivity.class);
        // The invitation QR must encode the mini-program link carrying this driver's id.
        assertEquals("https://rides.example/wx/xcx?id=" + driverId, qrText(share.ivCode));
        // The album stream is obtained before the save click so it captures the picture written by
        // that click.
        java.io.ByteArrayOutputStream saved = AppTest.nextAlbumPicture(share);
        share.btnBc.performClick();
        assertEquals("已保存到相册", AppTest.toast());
        // ImageIO.read returns null for bytes it cannot parse as an image, so this proves a real
        // picture was saved.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(saved.toByteArray())));
        share.finish();
        // Finishing the share screen and settling returns the flow to the mine screen before its
        // next button is used.
        AppTest.settle();

        assertTrue(mine.tvMdm.isShown());
        mine.tvMdm.performClick();
        FaceToFaceActivity face = AppTest.next(mine, FaceToFaceActivity.class);
        assertEquals("示例约车张师傅欢迎您乘坐!", face.tvTitle.getText().toString());
        assertEquals("https://rides.example/wx/xcx?driverId=" + driverId + "&carId=c451", qrText(face.ivCode));
    }

    /** Job 47, from the workbench: a campaign row opens its detail; all campaigns by state, with the next page. */
    @Test
    public void rewardCampaignsFromTheWorkbench() {
        String driverId = AppTest.loggedIn("13900000471", "1");
        BackendState.Driver me = AppTest.backend().driver(driverId);
        me.driverState = 2;
        me.driverBank = "1";
        me.subMchid = "m471";
        me.yanQianConfirmed = true;
        // (2 × 60 + 35) × 60,000 = 9,300,000 ms of online time, which the detail must render as 2
        // hours 35 minutes.
        me.onlineMillis = (2 * 60 + 35) * 60_000L;
        List<Map<String, Object>> ended = new ArrayList<>();
        // Eleven ended copies of the first campaign, ids e1 to e11, fill one page of ten rows plus
        // one row on a second page.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> hd = new LinkedHashMap<>(AppTest.backend().state.activities.get(0));
            hd.put("id", "e" + i);
            hd.put("title", "已结束活动" + i);
            hd.put("state", 4);
            ended.add(hd);
        }
        AppTest.backend().state.activities.addAll(ended);
        try {
            HomeActivity home = AppTest.next(AppTest.start(LunchActivity.class, new Intent()), HomeActivity.class);
            RecyclerView rows = home.findViewById(R.id.rv_hd);
            assertTrue(AppTest.waitFor(() -> AppTest.texts(rows).startsWith("早高峰冲单奖\n")));
            // Drains every launch queued during start so the next lookup sees only the activity
            // started by the row click.
            while (shadowOf(home).getNextStartedActivity() != null) {
                // the permission and overlay screens Home asks for on start
            }
            rows.getChildAt(0).performClick();
            HdDetailActivity detail = AppTest.next(home, HdDetailActivity.class);
            String shown = AppTest.texts(detail.getWindow().getDecorView());
            assertTrue(shown, shown.contains("早高峰冲单奖\n") && shown.contains("进行中"));
            assertTrue(shown, shown.contains("当前累计：0.00元") && shown.contains("在线时段要求：[07:00]"));
            assertTrue(shown, shown.contains("已在线2小时35分钟"));
            assertTrue(shown, shown.contains("完成10单") && shown.contains("早高峰完成订单即可获得奖励。"));
            detail.finish();
            AppTest.settle();

            home.ll_all_jl.performClick();
            AllHdActivity all = AppTest.next(home, AllHdActivity.class);
            // The first tab lists only the running campaign; its start time is read from a copy,
            // which keeps the original's value.
            assertTrue(AppTest.waitFor(() -> AppTest.texts(all.rv_hd).equals("早高峰冲单奖\n进行中\n开始时间：" + ended.get(0).get("startTime") + "\n")));
            assertEquals("早高峰冲单奖进行中", all.tv_hd.getText().toString());
            // Tab index 2 lists the ended campaigns, state 4.
            all.refuelListTablayout.getTabAt(2).select();
            assertTrue(AppTest.waitFor(() -> AppTest.texts(all.rv_hd).startsWith("已结束活动1\n")));
            // Scrolling to the tenth row loads page two, so the list grows from 10 to 11 rows.
            all.rv_hd.scrollToPosition(9);
            assertTrue(AppTest.waitFor(() -> all.dataList.size() == 11));
            all.rv_hd.scrollToPosition(10);
            assertTrue(AppTest.waitFor(() -> AppTest.texts(all.rv_hd).contains("已结束活动11\n")));
        } finally {
            // The shared backend keeps its activity list across tests, so the added copies are
            // removed even when an assertion fails.
            AppTest.backend().state.activities.removeAll(ended);
        }
    }

    /** Job 48: rule categories → their articles → an article; and an agreement fetched by its type. */
    @Test
    public void platformRulesLeadToTheArticle() {
        AppTest.loggedIn("13900000481", "1");
        WdActivity mine = AppTest.start(WdActivity.class, new Intent());
        mine.findViewById(R.id.tv_ptgz).performClick();
        PtgzActivity rules = AppTest.next(mine, PtgzActivity.class);
        assertTrue(AppTest.waitFor(() -> AppTest.texts(rules.rywz).equals("服务规范\n安全规范\n")));
        rules.rywz.getChildAt(1).performClick();
        PtgzFenLeiActivity category = AppTest.next(rules, PtgzFenLeiActivity.class);
        assertTrue(AppTest.waitFor(() -> AppTest.texts(category.rywz).equals("提现协议\n行车安全须知\n")));
        category.rywz.getChildAt(1).performClick();
        WzDetailActivity article = AppTest.next(category, WzDetailActivity.class);
        assertEquals("行驶中请勿使用手机。", article.tvDemo.getText().toString().trim());

        // The agreement of type "5" is fetched by that extra alone, without going through the rule
        // lists.
        WzDetailActivity agreement = AppTest.start(WzDetailActivity.class, new Intent().putExtra("type", "5"));
        assertTrue(AppTest.waitFor(() -> agreement.tvDemo.getText().toString().contains("提现金额不得超过账户余额")));
        assertTrue(AppTest.texts(agreement.title).contains("提现协议"));
    }

    /** Job 49: the tariff of the driver's city, one row per fee. */
    @Test
    public void fareRulesOfMyCity() {
        AppTest.loggedIn("13900000491", "1");
        // City code 430100 selects the fare table that has the five fee rows asserted below.
        EventLogger.put("cityCode", "430100");
        WdActivity mine = AppTest.start(WdActivity.class, new Intent());
        mine.findViewById(R.id.tv_jfgz).performClick();
        JfgzActivity fares = AppTest.next(mine, JfgzActivity.class);
        assertTrue(AppTest.waitFor(() -> fares.adapter.getItemCount() == 5));
        String shown = AppTest.texts(fares.findViewById(R.id.ry_detail));
        // The first fee shows its name, the 3 km included in it, and the 8.00 price, each as a
        // separate line.
        assertTrue(shown, shown.startsWith("起步价\n起步价（含3公里）\n8.00元\n时长费\n"));
        assertTrue(shown, shown.contains("里程费（超出起步里程）\n2.00元/公里") && shown.contains("等时费\n免费等待\n5分钟"));
    }

    /** Job 47, all campaigns: a failed next page or a page without records keeps the rows, and paging goes on. */
    @Test
    public void allCampaignsKeepTheirRowsWhenAPageFailsOrHasNoRecords() {
        String driverId = AppTest.loggedIn("13900000472", "1");
        BackendServer server = AppTest.backend();
        List<Map<String, Object>> ended = new ArrayList<>();
        // The same eleven ended campaigns as the workbench test, with ids f1 to f11 so both sets
        // can be removed independently.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> hd = new LinkedHashMap<>(server.state.activities.get(0));
            hd.put("id", "f" + i);
            hd.put("title", "已结束活动" + i);
            hd.put("state", 4);
            ended.add(hd);
        }
        server.state.activities.addAll(ended);
        try {
            AllHdActivity all = AppTest.start(AllHdActivity.class, new Intent());
            assertTrue(AppTest.waitFor(AppTest::answered));
            all.refuelListTablayout.getTabAt(2).select();
            assertTrue(AppTest.waitFor(() -> AppTest.texts(all.rv_hd).startsWith("已结束活动1\n")));
            // The access token of the current session is removed and later put back, so only the
            // next-page request fails.
            String token = EventLogger.get("accessToken", "").toString();
            synchronized (server) {
                server.state.sessions.remove(token);
            }
            all.rv_hd.scrollToPosition(9);
            // The failing page request ends with the expired-login toast; the ten rows already
            // loaded must stay.
            assertTrue(AppTest.waitFor(() -> "登录已失效，请重新登录".equals(AppTest.toast()) && AppTest.answered()));
            assertTrue(AppTest.texts(all.rv_hd).contains("已结束活动10\n"));
            synchronized (server) {
                server.state.sessions.put(token, driverId);
            }
            // Scrolling to the top and back to row 9 triggers the next-page load again once the
            // session is restored.
            all.rv_hd.scrollToPosition(0);
            AppTest.settle();
            all.rv_hd.scrollToPosition(9);
            assertTrue(AppTest.waitFor(() -> all.dataList.size() == 11));

            // Records null: on a first page, on the next tab's first page after it, and on a next page.
            BackendState.Driver me = server.driver(driverId);
            // With nullRecordsFrom at 1, the first page of the running tab comes back without
            // records, and the empty view shows.
            me.nullRecordsFrom = 1;
            all.refuelListTablayout.getTabAt(0).select();
            assertTrue(AppTest.waitFor(() -> AppTest.texts(all.getWindow().getDecorView()).contains("暂无数据")));
            // With nullRecordsFrom at 2, the ended tab's first page still has ten rows and only
            // page two lacks records.
            me.nullRecordsFrom = 2;
            all.refuelListTablayout.getTabAt(2).select();
            assertTrue(AppTest.waitFor(() -> all.dataList != null && all.dataList.size() == 10 && AppTest.answered()));
            all.rv_hd.scrollToPosition(9);
            assertTrue(AppTest.waitFor(() -> all.page == 2 && AppTest.answered()));
            AppTest.settle();
            assertEquals(10, all.dataList.size());
            assertEquals(2, all.page); // a page without records is the last one: no further pages asked for
        } finally {
            server.state.activities.removeAll(ended);
        }
    }

    /** Job 46 with no driver name stored yet: the passenger QR screen opens, its greeting without the surname. */
    @Test
    public void thePassengerQrOpensWithoutAStoredName() {
        AppTest.loggedIn("13900000461", "1");
        WdActivity mine = AppTest.start(WdActivity.class, new Intent());
        mine.tvMdm.performClick();
        FaceToFaceActivity face = AppTest.next(mine, FaceToFaceActivity.class);
        assertEquals("示例约车师傅欢迎您乘坐!", face.tvTitle.getText().toString());
    }

    /** The text a phone camera reads from the QR code shown in the view. */
    private static String qrText(ImageView view) throws Exception {
        // Copies the ARGB pixels row by row (stride equals width) into one array, wraps them as a
        // luminance source, binarizes and decodes; ZXing throws if no code is found, which fails
        // the test.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
