/*
 * Robolectric tests for the launcher screen. They cover the consent dialog and its two links, the
 * two-item menu that opens the electricity and water lists, and the title bar's left image that
 * opens settings. The consent answer is kept in shared preferences, so within one test, whether a
 * later start shows the dialog depends on how an earlier start was answered.
 */
package com.cyrarix.waterpower;

import static com.cyrarix.waterpower.Screens.click;
import static com.cyrarix.waterpower.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarix.waterpower.ui.power.PowerActivity;
import com.cyrarix.waterpower.ui.settings.SetttingActivity;
import com.cyrarix.waterpower.ui.water.WaterActivity;
import com.cyrarix.waterpower.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the launcher and returns the dialog it raised, leaving the dialog unanswered.
     */
    private static Dialog start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAsksForConsentOnce() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("请务必审慎阅读《隐私政策》和《用户协议》"));
        // Cancel finishes the activity without recording consent, so the next start asks again.
        click(dialog.findViewById(R.id.tv_cancel));
        assertTrue(first.isFinishing());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("app_name", Context.MODE_PRIVATE).getBoolean("isFirst", false));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Agreeing dismisses the dialog and leaves the menu filled with two entries.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ((ListView) second.findViewById(R.id.listview)).getCount());

        // reset clears the shadow's record of dialogs, so a null latest dialog afterwards proves
        // the third start showed none.
        ShadowDialog.reset();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, ((ListView) third.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void consentLinksOpenTheirPages() {
        TextView content = start().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text holds exactly two clickable spans. Each is checked, in text order,
        // against its bracketed title and the page it opens.
        assertEquals(2, links.length);
        String[] expected = {"《隐私政策》", "《用户协议》"};
        String[] urls = {"http://docs.example/arthtml/sdys/", "http://docs.example/arthtml/sdxy/"};
        for (int i = 0; i < links.length; i++) {
            assertEquals(expected[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // A span click must start a WebActivity; follow builds that activity from the started
            // intent, and Screens.url reads what its WebView loaded.
            links[i].onClick(content);
            WebActivity web = follow();
            assertEquals(urls[i], Screens.url(web));
        }
    }

    @Test
    public void mainMenuOpensListsAndSettings() {
        MainActivity main = Screens.main();
        assertEquals("水电费记录", Screens.text(main, R.id.title_layout_midden_text));
        ListView list = main.findViewById(R.id.listview);
        // Rows are built straight from the adapter, with no recycled view, to read each entry's
        // title.
        assertEquals("电费", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("水费", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_title)).getText().toString());

        // performItemClick with a null view still reaches the item click listener. Position 0
        // opens the electricity list and position 1 the water list.
        list.performItemClick(null, 0, 0);
        assertTrue(follow() instanceof PowerActivity);
        list.performItemClick(null, 1, 1);
        assertTrue(follow() instanceof WaterActivity);
        click(main.findViewById(R.id.title_layout_left_image));
        assertTrue(follow() instanceof SetttingActivity);
    }
}
