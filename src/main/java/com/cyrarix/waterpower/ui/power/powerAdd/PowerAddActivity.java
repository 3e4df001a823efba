/*
 * Add/edit screen for a power record, acting as the View half of PowerAddContract. onCreate
 * inflates the layout, binds the widgets, creates a PowerAddPresenter and has it fill the form,
 * then wires click listeners that forward to the presenter. Getters parse the text boxes into
 * numbers for the presenter to save, and setters let the presenter push entity values back.
 * Activity and permission results are handed to the presenter unchanged, and the title-bar confirm
 * icon triggers save.
 */
package com.cyrarix.waterpower.ui.power.powerAdd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyrarix.waterpower.R;
import com.cyrarix.waterpower.base.BaseActivity;

public class PowerAddActivity extends BaseActivity implements PowerAddContract.View {
    
    PowerAddContract.Presenter presenter;
    
    EditText edit_readout, edit_unit_price, edit_remark;
    Button btn_date;
    ImageView iv_image, iv_delete;
    /**
     * Intent extra carrying the record id; when it is absent, getId yields -1, which selects the
     * add title here and a new entity in the presenter.
     */
    public static final String KEY_ID = "id";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_add);
        // The title depends only on whether an id came in the intent; for example, opening from
        // openEdit with id 7 shows the edit title.
        setTitleMiddleText(-1L == getId() ? "电费添加" : "电费编辑");
        setTitleRightImage(R.drawable.ic_ok);
        showTitleRightImage();
        // Views must be bound before loadData, because the presenter immediately calls setters
        // that dereference these fields.
        initView();
        presenter = new PowerAddPresenter(this);
        presenter.loadData();
        // Listeners are attached after the presenter exists, so a click never reaches a null
        // presenter.
        initEvent();
    }
    
    private void initEvent() {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.removePhoto();
            }
        });
        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openDatePicker();
            }
        });
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openImagePicker();
            }
        });
    }
    
    private void initView() {
        edit_readout = findViewById(R.id.edit_readout);
        edit_unit_price = findViewById(R.id.edit_unit_price);
        btn_date = findViewById(R.id.btn_date);
        iv_image = findViewById(R.id.iv_image);
        iv_delete = findViewById(R.id.iv_delete);
        edit_remark = findViewById(R.id.edit_remark);
    }
    
    @Override
    public void onTitleRightImageClick() {
        super.onTitleRightImageClick();
        // When save fails, the presenter has already shown a toast, so the screen stays open for
        // the user to correct the input.
        if (presenter.save()) {
            this.finish();
        }
    }
    
    @Override
    public long getId() {
        // Read from the intent on every call rather than cached, with -1 meaning no record.
        return getIntent().getLongExtra(KEY_ID, -1L);
    }
    
    @Override
    public void setReadOut(String readOut) {
        edit_readout.setText(readOut);
    }
    
    @Override
    public void setDate(String date) {
        btn_date.setText(date);
    }
    
    @Override
    public double getReadOut() {
        try {
            return Double.parseDouble(edit_readout.getText().toString());
        } catch (NumberFormatException e) {
            // a cleared box reads as 0, like a new record's
            return 0;
        }
    }
    
    @Override
    public double getUnitPrice() {
        try {
            return Double.parseDouble(edit_unit_price.getText().toString());
        } catch (NumberFormatException e) {
            // An empty or unparsable price becomes 0, which save then rejects as a non-positive
            // price.
            return 0;
        }
    }
    
    @Override
    public void setUnitPrice(String unitPrice) {
        edit_unit_price.setText(unitPrice);
    }
    
    @Override
    public void setBitmap(Bitmap bitmap) {
        iv_image.setImageBitmap(bitmap);
    }
    
    @Override
    public void showDelete() {
        iv_delete.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void hideDelete() {
        iv_delete.setVisibility(View.GONE);
    }
    
    @Override
    public void setImageDefault() {
        iv_image.setImageResource(R.drawable.ic_add_photo);
    }
    
    @Override
    public void setRemark(String remark) {
        edit_remark.setText(remark);
    }
    
    @Override
    public String getRemark() {
        return edit_remark.getText().toString();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album picks come back through here; the presenter acts only on RESULT_OK results.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    public Context getContext() {
        // The presenter casts this to Activity to launch the image picker, so the View
        // implementation must be an Activity.
        return this;
    }
    
    @Override
    protected int getTitleBarResId() {
        return R.id.custom_titlebar;
    }
}
