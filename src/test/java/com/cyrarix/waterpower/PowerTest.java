/*
 * Robolectric tests for the electricity screens: the record list, the add and edit form, delete,
 * share, picking an album photo, and the photo preview. Records are saved straight to the database
 * with record() and read back ordered by set_date. Each test reaches its screen from the main
 * menu, using the Screens helpers that click, build the activity just started and run the main
 * looper. START is at noon, so that offsets made of whole DAYs stay on the intended calendar day
 * even across a daylight-saving shift.
 */
package com.cyrarix.waterpower;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cyrarix.waterpower.ui.power.PowerActivity;
import com.cyrarix.waterpower.ui.power.PowerEntity;
import com.cyrarix.waterpower.ui.power.powerAdd.PowerAddActivity;
import com.cyrarix.waterpower.ui.preview.PreviewActivity;
import com.cyrarix.waterpower.utils.SharePreferenceUtils;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PowerTest {
    // 2026-01-01 at noon
    static final long START = new GregorianCalendar(2026, 0, 1, 12, 0).getTimeInMillis();

    /**
     * Saves a record directly, bypassing the form, so list tests control dates, readings and
     * prices exactly.
     */
    static PowerEntity record(long date, double readout, double unitPrice, String remark, String photo) {
        PowerEntity entity = new PowerEntity();
        entity.setSet_date(date);
        entity.setReadout(readout);
        entity.setUnit_price(unitPrice);
        entity.setRemark(remark);
        entity.setUri_photo(photo);
        entity.save();
        return entity;
    }

    /**
     * Returns all saved records, oldest first by set_date.
     */
    static List<PowerEntity> stored() {
        return PowerEntity.listAll(PowerEntity.class, "set_date");
    }

    /**
     * Opens the main menu's first item and returns the controller, so a test can stop and restart
     * the list.
     */
    static ActivityController<PowerActivity> openList() {
        ((ListView) Screens.main().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        return Screens.followController();
    }

    @Test
    public void listShowsRecordsNewestFirstWithUseAndCost() {
        // Readings at START, 30 days later and 90 days later; the list shows them newest first.
        record(START, 100, 1.0, null, null);
        record(START + 30 * DAY, 150, 1.2, "抄表", null);
        record(START + 90 * DAY, 200, 1.5, "", "file:///x.png");
        ActivityController<PowerActivity> controller = openList();
        PowerActivity list = controller.get();
        assertEquals("电费统计", text(list, R.id.title_layout_midden_text));

        View newest = row(list, 0);
        assertEquals("2026-04-01", rowText(newest, R.id.txt_title));
        // The readout and unit price labels show the raw doubles, so 200 prints as 200.0.
        assertEquals("读数：200.0 度", rowText(newest, R.id.txt_readout));
        assertEquals("单价：1.5 元/度", rowText(newest, R.id.txt_unit_price));
        // exactly 60 days after the older record: no use or cost
        assertNull(rowText(newest, R.id.txt_increment));
        assertNull(rowText(newest, R.id.txt_cost));
        // An empty remark hides the remark line, while a set one gets the prefix, as the middle
        // row shows.
        assertNull(rowText(newest, R.id.txt_remark));
        // The thumbnail shows only for a record that has a photo.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_icon).getVisibility());

        View middle = row(list, 1);
        // The use is 150 - 100 = 50. The cost prices it at the older record's 1.0, not this row's
        // 1.2, giving 50.0.
        assertEquals("+50.0 度", rowText(middle, R.id.txt_increment));
        assertEquals("电费：50.0 元", rowText(middle, R.id.txt_cost));
        assertEquals("备注：抄表", rowText(middle, R.id.txt_remark));
        assertEquals(View.GONE, middle.findViewById(R.id.iv_icon).getVisibility());

        View oldest = row(list, 2);
        assertEquals("2026-01-01", rowText(oldest, R.id.txt_title));
        assertNull(rowText(oldest, R.id.txt_increment));
        assertNull(rowText(oldest, R.id.txt_cost));

        // After restart and resume, the list shows a record that was saved while it was stopped.
        controller.pause().stop();
        record(START + 100 * DAY, 210, 1.5, null, null);
        controller.restart().resume();
        assertEquals("2026-04-11", rowText(row(list, 0), R.id.txt_title));
    }

    @Test
    public void addSavesANewReadingAndRefusesBadInput() {
        // The stored default unit price pre-fills a new form.
        SharePreferenceUtils.getInstance().setPowerUnit(0.9);
        click(openList().get().findViewById(R.id.title_layout_right_image));
        PowerAddActivity form = follow();
        assertEquals("电费添加", text(form, R.id.title_layout_midden_text));
        assertEquals("0.9", text(form, R.id.edit_unit_price));
        assertEquals("", text(form, R.id.edit_remark));
        assertEquals("请选择日期", text(form, R.id.btn_date));
        type(form, R.id.edit_readout, "123");

        // Saving without a date is refused with a toast.
        click(form.findViewById(R.id.title_layout_right_image));
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());
        // cleared boxes read as 0
        type(form, R.id.edit_readout, "");
        pickDate(form, 2026, 3, 15);
        assertEquals("2026-03-15", text(form, R.id.btn_date));
        type(form, R.id.edit_readout, "123");
        type(form, R.id.edit_unit_price, "");
        click(form.findViewById(R.id.title_layout_right_image));
        assertFalse(form.isFinishing());
        // A typed 0 brings the explicit price toast. Until now, no attempt has stored anything.
        type(form, R.id.edit_unit_price, "0");
        click(form.findViewById(R.id.title_layout_right_image));
        assertEquals("单价不能 <0 或 =0", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(stored().isEmpty());

        // A positive price saves the record and finishes the form. A remark left empty is stored
        // as an empty string.
        type(form, R.id.edit_unit_price, "0.95");
        click(form.findViewById(R.id.title_layout_right_image));
        assertTrue(form.isFinishing());
        PowerEntity saved = stored().get(0);
        assertEquals(123.0, saved.getReadout(), 0);
        assertEquals(0.95, saved.getUnit_price(), 0);
        assertEquals("2026-03-15", saved.getDateStr());
        assertEquals("", saved.getRemark());
    }

    @Test
    public void editUpdatesTheRecord() {
        record(START, 100, 1.0, "旧表", null);
        // Edit opens the same form pre-filled. The readout 100.0 shows as 100, while the price
        // stays 1.0.
        operate(openList().get(), 0, "编辑");
        PowerAddActivity form = follow();
        assertEquals("电费编辑", text(form, R.id.title_layout_midden_text));
        assertEquals("100", text(form, R.id.edit_readout));
        assertEquals("1.0", text(form, R.id.edit_unit_price));
        assertEquals("2026-01-01", text(form, R.id.btn_date));
        assertEquals("旧表", text(form, R.id.edit_remark));
        type(form, R.id.edit_readout, "130");
        click(form.findViewById(R.id.title_layout_right_image));
        // Saving from edit updates the one record instead of adding a second.
        assertEquals(1, stored().size());
        assertEquals(130.0, stored().get(0).getReadout(), 0);
    }

    @Test
    public void deleteAsksFirst() {
        record(START, 100, 1.0, null, null);
        record(START + 30 * DAY, 150, 1.0, null, null);
        PowerActivity list = openList().get();
        operate(list, 0, "删除");
        // The negative button keeps both records. The positive one removes row 0, the newest,
        // leaving the 100 reading and one adapter item.
        Screens.clickButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, stored().size());
        operate(list, 0, "删除");
        Screens.clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, stored().size());
        assertEquals(100.0, stored().get(0).getReadout(), 0);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.listview)).getAdapter().getItemCount());
    }

    @Test
    public void shareFillsTheTemplate() {
        Screens.install("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        record(START, 100, 1.25, null, null);
        record(START + 30 * DAY, 150.5, 1.0, null, null);
        PowerActivity list = openList().get();
        // Long-pressing the oldest of the two rows opens its operation menu.
        row(list, 1).performLongClick();
        Screens.idle();
        // the oldest record has nothing to share
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        // Sharing row 0 gives use 150.5 - 100.0 = 50.5, priced at the older record's 1.25, so
        // 63.125, shown as 63.1. The heading date is 30 days after START.
        operate(list, 0, "分享");
        Intent shared = Screens.shared();
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", shared.getComponent().getClassName());
        assertEquals("2026-01-31 电费\n本次读数：150.5 度\n上次读数：100.0 度\n用电：50.5 度\n单价：1.25 元/度\n电费：63.1 元\n\n",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void photoIsPickedFromTheAlbumAndSaved() {
        // Tapping the image both requests READ_MEDIA_IMAGES and starts the album pick with code
        // 101. Per PowerAddModel, that permission means the test runs at TIRAMISU or later.
        click(openList().get().findViewById(R.id.title_layout_right_image));
        PowerAddActivity form = follow();
        ImageView delete = form.findViewById(R.id.iv_delete);
        assertEquals(View.GONE, delete.getVisibility());
        click(form.findViewById(R.id.iv_image));
        ShadowActivity shadow = shadowOf(form);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadow.getLastRequestedPermission().requestedPermissions[0]);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(101, album.requestCode);

        Uri photo = Screens.photo();
        // receiveResult feeds the picked Uri back. The delete button is visible only while a photo
        // is set.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        assertEquals(View.GONE, delete.getVisibility());

        // The photo is picked again after the delete, so the saved record keeps its Uri as a
        // string.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        pickDate(form, 2026, 3, 15);
        click(form.findViewById(R.id.title_layout_right_image));
        assertEquals(photo.toString(), stored().get(0).getUri_photo());
    }

    @Test
    public void previewShowsSharesAndClosesOnTap() {
        Screens.install("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        Uri photo = Screens.photo();
        record(START, 100, 1.0, null, photo.toString());
        // The row thumbnail opens the preview, which must load a drawable from the stored file:
        // Uri.
        click(row(openList().get(), 0).findViewById(R.id.iv_icon));
        PreviewActivity preview = follow();
        PhotoView photoView = preview.findViewById(R.id.photoView);
        assertNotNull(photoView.getDrawable());

        // The preview's share turns the file Uri in shared storage into a FileProvider content Uri
        // and sends it as image/jpeg.
        click(preview.findViewById(R.id.title_layout_right_image));
        Intent shared = Screens.shared();
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.cyrarix.waterpower.fileprovider/external/DCIM/meter.png", stream.toString());
        assertEquals("image/jpeg", shared.getType());

        // A down and an up 50 ms apart at the same point make a single tap. Idling the main looper
        // for a second lets any posted tap handling run before the check.
        long now = SystemClock.uptimeMillis();
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.isFinishing());
    }
}
