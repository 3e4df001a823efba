/*
 * Home screen that shows a list of entries and opens the matching feature when a row is tapped. On
 * launch it reads a saved consent flag, and if the flag is not yet set it shows a modal agreement
 * dialog first. Only accepting that dialog runs init(). init() builds the title bar, creates the
 * presenter, finds the list, wires the click handler and asks the presenter to load data. The
 * presenter then calls back into updateData() with the rows to show.
 */
package com.cyrarix.waterpower;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrarix.waterpower.base.BaseActivity;
import com.cyrarix.waterpower.base.CommonAdapter;
import com.cyrarix.waterpower.base.ViewHolder;
import com.cyrarix.waterpower.ui.main.MainContract;
import com.cyrarix.waterpower.ui.main.MainEntity;
import com.cyrarix.waterpower.ui.main.MainPresenter;
import com.cyrarix.waterpower.ui.settings.SetttingActivity;
import com.cyrarix.waterpower.ui.web.WebActivity;
import com.cyrarix.waterpower.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Backing list handed to the adapter by reference; updateData() changes its contents in place
     * so the adapter always sees the current rows.
     */
    List<MainEntity> mainEntities = new ArrayList<>();
    ListView listview;
    BaseAdapter adapter;
    /**
     * Stays null until init() runs, which happens only after consent, so nothing may call the
     * presenter before then.
     */
    MainContract.Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The flag is false by default and only the agree button writes true, so the dialog keeps
        // appearing on each launch until the user agrees.
        SharedPreferences prefer = getSharedPreferences("app_name", MODE_PRIVATE);
        boolean isFirst = prefer.getBoolean("isFirst", false);
        // init() is deferred to the agree callback; declining finishes the activity, so init()
        // never runs without consent.
        if (!isFirst)
            startDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    init();
                }
            });
        else init();
    }

    /**
     * Order matters: the presenter and listview must exist before initEvent() and loadData(),
     * because updateData() and the click handler use both.
     */
    private void init() {
        setTitleLeftImage(R.drawable.ic_setting);
        setTitleMiddleText(ResUtils.getString(R.string.app_name), true);
        presenter = new MainPresenter(this);
        initView();
        initEvent();
        presenter.loadData();
    }

    /**
     * Builds the consent dialog and calls clickListener only after the user agrees and the flag is
     * saved.
     */
    public void startDialog(final View.OnClickListener clickListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        // The custom layout is installed on the window after show(), so it replaces the builder's
        // default content.
        alertDialog.show();
        // Back presses and outside taps cannot dismiss it, so the user must pick agree or cancel.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window == null) return;
        window.setContentView(R.layout.dialog_initmate);
        window.setGravity(Gravity.CENTER);
        TextView tv_content = window.findViewById(R.id.tv_content);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_agree = window.findViewById(R.id.tv_agree);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String str = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                " 2. 约定我们的限制责任、免责条款;\n" +
                " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                "如您对以上协议有任何疑问，可通过发送邮件至contact@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!";
        // The span ranges below are fixed character offsets into str; editing the text before them
        // shifts the linked words, so the offsets must be changed with it.
        ssb.append(str);
        // link over 《隐私政策》
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.openWebActivity(MainActivity.this, "http://docs.example/arthtml/sdys/");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_568DE8));
                // Links keep their colour but lose the underline that ClickableSpan draws by
                // default.
                ds.setUnderlineText(false);
            }
        }, 66, 72, 0);
        // link over 《用户协议》
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.openWebActivity(MainActivity.this, "http://docs.example/arthtml/sdxy/");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_568DE8));
                ds.setUnderlineText(false);
            }
        }, 73, 79, 0);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(ssb, TextView.BufferType.SPANNABLE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                // Declining closes the home screen and leaves the flag false, so the dialog shows
                // again on the next launch.
                MainActivity.this.finish();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefer = MainActivity.this.getSharedPreferences("app_name", MainActivity.MODE_PRIVATE);
                // apply() saves the flag asynchronously; it is written before the callback so a
                // later launch skips the dialog.
                prefer.edit().putBoolean("isFirst", true).apply();
                alertDialog.cancel();
                clickListener.onClick(v);
            }
        });
    }

    @Override
    protected int getTitleBarResId() {
        return R.id.custom_titlebar;
    }

    @Override
    public void onTitleLeftImageClick() {
        // The left title image is the settings icon set in init().
        startActivity(new Intent(this, SetttingActivity.class));
    }

    private void initEvent() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to presenter actions, so the row order from loadData()
                // must put power first and water second; other positions do nothing.
                switch (position) {
                    case 0:
                        presenter.openPower();
                        break;
                    case 1:
                        presenter.openWater();
                        break;
                }
            }
        });
    }

    private void initView() {
        listview = findViewById(R.id.listview);
    }

    @Override
    public void updateData(List<MainEntity> entities) {
        // The adapter is created once, on the first data delivery, bound to mainEntities; later
        // calls reuse it.
        if (adapter == null) {
            adapter = new CommonAdapter<MainEntity>(this, mainEntities, R.layout.adapter_main_item) {
                @Override
                public void convert(ViewHolder holder, MainEntity entity) {
                    holder.setText(R.id.txt_title, entity.getTitle());
                }
            };
            listview.setAdapter(adapter);
        }
        // Clear and refill the same list object rather than replacing it, since the adapter holds
        // that reference.
        mainEntities.clear();
        mainEntities.addAll(entities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
