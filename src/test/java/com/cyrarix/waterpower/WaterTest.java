/*
 * Exercises the water-reading screens reached from the main list's second item: the record list,
 * the add and edit form, deleting, sharing and attaching a photo. Tests seed storage with record,
 * open screens through openList and openForm, and check results against stored. stored reads every
 * saved WaterEntity in ascending date order, while the list shows them newest first. Dates are
 * START plus whole DAYs, so the gaps between readings are exact.
 */
package com.cyrarix.waterpower;

import static com.cyrarix.waterpower.PowerTest.START;
import static com.cyrarix.waterpower.Screens.DAY;
import static com.cyrarix.waterpower.Screens.click;
import static com.cyrarix.waterpower.Screens.follow;
import static com.cyrarix.waterpower.Screens.operate;
import static com.cyrarix.waterpower.Screens.pickDate;
import static com.cyrarix.waterpower.Screens.row;
import static com.cyrarix.waterpower.Screens.rowText;
import static com.cyrarix.waterpower.Screens.text;
import static com.cyrarix.waterpower.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.cyrarix.waterpower.ui.water.WaterActivity;
import com.cyrarix.waterpower.ui.water.WaterEntity;
import com.cyrarix.waterpower.ui.water.waterAdd.WaterAddActivity;
import com.cyrarix.waterpower.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterTest {

    /**
     * Saves straight to storage, bypassing the form, so list tests start from known data; a null
     * remark is saved as given.
     */
    static void record(long date, double readout, double unitPrice, String remark) {
        WaterEntity entity = new WaterEntity();
        entity.setSet_date(date);
        entity.setReadout(readout);
        entity.setUnit_price(unitPrice);
        entity.setRemark(remark);
        entity.save();
    }

    static List<WaterEntity> stored() {
        // Ascending by set_date, so index 0 is the oldest record, the reverse of the list's row
        // order.
        return WaterEntity.listAll(WaterEntity.class, "set_date");
    }

    static ActivityController<WaterActivity> openList() {
        ((ListView) Screens.main().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // The controller is returned rather than the activity so tests can drive the list's
        // lifecycle.
        return Screens.followController();
    }

    static WaterAddActivity openForm(WaterActivity list) {
        // The right title icon opens the form in add mode.
        click(list.findViewById(R.id.title_layout_right_image));
        return follow();
    }

    @Test
    public void listShowsRecordsNewestFirstWithUseAndCost() {
        record(START, 20, 3.0, null);
        record(START + 30 * DAY, 25.5, 3.2, "厨房");
        record(START + 95 * DAY, 30, 3.2, null);
        ActivityController<WaterActivity> controller = openList();
        WaterActivity list = controller.get();
        assertEquals("水费统计", text(list, R.id.title_layout_midden_text));
        // Rows run newest first: row 0 is the reading at START plus 95 days, and row 2 is the one
        // at START.
        assertNull(rowText(row(list, 0), R.id.txt_increment));
        View middle = row(list, 1);
        assertEquals("读数：25.5 吨", rowText(middle, R.id.txt_readout));
        // Worked: 25.5 − 20 = 5.5 tonnes, and the cost 16.5 equals 5.5 × 3.0, the earlier
        // reading's price, although this row shows its own 3.2.
        assertEquals("+5.5 吨", rowText(middle, R.id.txt_increment));
        assertEquals("消费：16.5 元", rowText(middle, R.id.txt_cost));
        assertEquals("单价：3.2 元/吨", rowText(middle, R.id.txt_unit_price));
        assertEquals("备注：厨房", rowText(middle, R.id.txt_remark));
        assertEquals(View.GONE, middle.findViewById(R.id.iv_icon).getVisibility());
        // The oldest record has no earlier reading to subtract, and no cost is expected for it.
        assertNull(rowText(row(list, 2), R.id.txt_cost));

        // A record saved while the screen is stopped must appear after restart and resume, so the
        // list has to reload from storage on return. The reading at START plus 100 days then
        // becomes row 0.
        controller.pause().stop();
        record(START + 100 * DAY, 31, 3.2, null);
        controller.restart().resume();
        assertEquals("2026-04-11", rowText(row(list, 0), R.id.txt_title));
    }

    @Test
    public void addSavesANewReadingAndRefusesBadInput() {
        // The form is expected to prefill its price box from this stored water unit.
        SharePreferenceUtils.getInstance().setWaterUnit(4.5);
        WaterAddActivity form = openForm(openList().get());
        assertEquals("水费添加", text(form, R.id.title_layout_midden_text));
        assertEquals("4.5", text(form, R.id.edit_unit_price));
        assertEquals("", text(form, R.id.edit_remark));
        type(form, R.id.edit_readout, "12");
        // Saving without a date is refused with a toast even when a readout is typed.
        click(form.findViewById(R.id.title_layout_right_image));
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());
        // cleared boxes read as 0
        type(form, R.id.edit_readout, "");
        pickDate(form, 2026, 2, 1);
        type(form, R.id.edit_readout, "12");
        // With a date and readout but an empty price box, which reads as 0, saving is refused and
        // the form stays open.
        type(form, R.id.edit_unit_price, "");
        click(form.findViewById(R.id.title_layout_right_image));
        assertFalse(form.isFinishing());
        // A negative price is refused with the price toast.
        type(form, R.id.edit_unit_price, "-1");
        click(form.findViewById(R.id.title_layout_right_image));
        assertEquals("单价不能 <0 或 =0", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // None of the refused attempts wrote a record.
        assertTrue(stored().isEmpty());

        type(form, R.id.edit_unit_price, "4.5");
        click(form.findViewById(R.id.title_layout_right_image));
        assertTrue(form.isFinishing());
        assertEquals("2026-02-01", stored().get(0).getDateStr());
        assertEquals(12.0, stored().get(0).getReadout(), 0);
        // An untouched remark is stored as an empty string, not null.
        assertEquals("", stored().get(0).getRemark());
    }

    @Test
    public void editUpdatesTheRecord() {
        record(START, 20, 3.0, "旧表");
        // The edit action on row 0 opens the form prefilled from the record, and readout 20 is
        // shown without a decimal part.
        operate(openList().get(), 0, "编辑");
        WaterAddActivity form = follow();
        assertEquals("水费编辑", text(form, R.id.title_layout_midden_text));
        assertEquals("20", text(form, R.id.edit_readout));
        assertEquals("旧表", text(form, R.id.edit_remark));
        type(form, R.id.edit_unit_price, "3.5");
        click(form.findViewById(R.id.title_layout_right_image));
        // Saving an edit updates the same record, so the count stays at 1.
        assertEquals(1, stored().size());
        assertEquals(3.5, stored().get(0).getUnit_price(), 0);
    }

    @Test
    public void deleteAsksFirst() {
        record(START, 20, 3.0, null);
        WaterActivity list = openList().get();
        operate(list, 0, "删除");
        // Cancelling the confirm dialog keeps the record, and only confirming deletes it.
        Screens.clickButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, stored().size());
        operate(list, 0, "删除");
        Screens.clickButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void shareFillsTheTemplate() {
        // Registers an app to receive the share intent before the share is triggered.
        Screens.install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        record(START, 20, 3.0, null);
        record(START + 30 * DAY, 25.5, 3.0, "厨房");
        // The shared text uses the previous readout 20.0, the use 25.5 − 20 = 5.5 and the cost 5.5
        // × 3.0 = 16.5.
        operate(openList().get(), 0, "分享");
        assertEquals("2026-01-31 水费\n本次读数：25.5 吨\n上次读数：20.0 吨\n用水：5.5 吨\n单价：3.0 元/吨\n水费：16.5 元\n备注：厨房\n",
                Screens.shared().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void photoIsPickedShownAndRemoved() {
        ActivityController<WaterActivity> list = openList();
        WaterAddActivity form = openForm(list.get());
        View delete = form.findViewById(R.id.iv_delete);
        click(form.findViewById(R.id.iv_image));
        // Tapping the image starts an album pick for a result with request code 101, and returning
        // RESULT_OK with a URI makes the delete icon visible.
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(101, album.requestCode);
        Uri photo = Screens.photo();
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, delete.getVisibility());
        pickDate(form, 2026, 2, 1);
        click(form.findViewById(R.id.title_layout_right_image));
        // The picked URI is stored in its string form.
        assertEquals(photo.toString(), stored().get(0).getUri_photo());

        // Pausing and resuming the list lets it reload, so the edit opens the saved record with
        // its photo attached.
        list.pause().resume();
        operate(list.get(), 0, "编辑");
        form = follow();
        delete = form.findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Removing the photo hides the delete icon, and the save then stores an empty string in
        // place of the URI.
        click(delete);
        assertEquals(View.GONE, delete.getVisibility());
        click(form.findViewById(R.id.title_layout_right_image));
        assertEquals("", stored().get(0).getUri_photo());
    }
}
