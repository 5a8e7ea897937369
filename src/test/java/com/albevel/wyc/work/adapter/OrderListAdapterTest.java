/*
 * Binds trip records parsed from a JSON answer to OrderListAdapter in a plain activity's
 * RecyclerView, then measures and lays the list out at 1080×1920 so the rows exist as child views.
 * It checks the date header, which is shown only on the first row of each day, along with the
 * state text for each status, the work time, and the start and end addresses. The stored "type" of
 * "2" puts the adapter on the taxi rows the test name refers to. A second setNewData reuses the
 * first row for status 9 to check that the row's earlier state text is cleared.
 */
package com.albevel.wyc.work.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.driver.face.EventLogger;

import com.albevel.wyc.R;
import com.albevel.wyc.work.bean.OrderDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trip list rows as the driver sees them: date headers, state texts and addresses. */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    @Test
    public void taxiRowsShowStateAndAddressesWithOneDateHeaderPerDay() {
        EventLogger.put("type", "2");
        // There are two records on 07-01 and one on 07-02. The second has only an actual end
        // place, and the third has isCharge set.
        OrderDetail answer = new Gson().fromJson("{\"code\":200,\"data\":{\"records\":["
                + "{\"orderStatus\":2,\"time2\":\"2030-07-01 08:00\",\"expectStartPlace\":\"光谷广场\",\"expectEndPlace\":\"汉口站\"},"
                + "{\"orderStatus\":8,\"time2\":\"2030-07-01 09:30\",\"expectStartPlace\":\"武昌站\",\"actualEndPlace\":\"江汉路\"},"
                + "{\"orderStatus\":7,\"isCharge\":1,\"time2\":\"2030-07-02 10:00\",\"expectStartPlace\":\"街道口\"}]}}",
                OrderDetail.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        OrderListAdapter adapter = new OrderListAdapter(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.bindToRecyclerView(list);
        adapter.setNewData(answer.getData().getRecords());
        shadowOf(Looper.getMainLooper()).idle();
        // The list only creates child views once it has been measured and laid out, so the child
        // counts below depend on this step.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());

        View first = list.getChildAt(0);
        assertTrue(first.findViewById(R.id.date).getVisibility() == View.VISIBLE);
        assertEquals("07-01", text(first, R.id.date));
        assertEquals("进行中", text(first, R.id.order_state));
        assertEquals("2030-07-01 08:00", text(first, R.id.tv_workdate));
        assertEquals("光谷广场", text(first, R.id.tv_start_address));
        assertEquals("--", text(first, R.id.tv_end_address)); // a taxi shows the end only once reached

        View second = list.getChildAt(1);
        // The second row is on the same day as the first, so its header is hidden.
        assertFalse(second.findViewById(R.id.date).getVisibility() == View.VISIBLE);
        assertEquals("已选择线下支付", text(second, R.id.order_state));
        assertEquals("江汉路", text(second, R.id.tv_end_address));

        View third = list.getChildAt(2);
        assertTrue(third.findViewById(R.id.date).getVisibility() == View.VISIBLE);
        assertEquals("07-02", text(third, R.id.date));
        // Status 7 together with isCharge 1 picks this state text.
        assertEquals("有责取消", text(third, R.id.order_state));

        // a row reused for a status the list doesn't name keeps nothing of the order it showed before
        adapter.setNewData(new Gson().fromJson("{\"code\":200,\"data\":{\"records\":[{\"orderStatus\":9,\"time2\":\"2030-07-03 11:00\"}]}}",
                OrderDetail.class).getData().getRecords());
        shadowOf(Looper.getMainLooper()).idle();
        // Laying out again rebinds the reused row with the new data.
        list.layout(0, 0, 1080, 1920);
        // Status 9 has no state text, and the old text does not stay on the reused row.
        assertEquals("", text(list.getChildAt(0), R.id.order_state));
        assertEquals("2030-07-03 11:00", text(list.getChildAt(0), R.id.tv_workdate));
    }

    private static String text(View row, int id) {
        // Every id passed here is assumed to be a TextView in the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
