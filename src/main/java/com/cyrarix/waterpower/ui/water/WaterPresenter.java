package com.cyrarix.waterpower.ui.water;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyrarix.share.ShareHelper;
import com.cyrarix.share.shareBase.SharePlatforms;
import com.cyrarix.waterpower.ui.water.waterAdd.WaterAddActivity;

import java.util.List;

/**
 * Connects the water list view with WaterModel: loadData pulls all records and pushes them to the
 * view, and the title-bar icon and the edit choice both start WaterAddActivity. showOperDialog
 * shows a menu for one record; deleting goes through a confirmation dialog and then reloads, and
 * sharing builds text from the model and hands it to ShareHelper.
 */
public class WaterPresenter implements WaterContract.Presenter {

    WaterContract.View view ;

    WaterContract.Model model;

    public WaterPresenter(WaterContract.View view) {
        this.view = view;
        model = new WaterModel();
    }

    @Override
    public void loadData() {
        List<WaterEntity> list = model.getData();
        this.view.updateData(list);
    }

    @Override
    public void openWaterAdd() {
        view.getContext().startActivity(new Intent(view.getContext(), WaterAddActivity.class));
    }

    @Override
    public void showOperDialog(WaterEntity waterEntity) {

        CharSequence[] items = null;
        // The 分享 choice is offered only when an older record exists, because getShareContent needs
        // getNext() to work out the difference.
        if (waterEntity.getNext() != null) {
            items = new CharSequence[]{"编辑", "删除", "分享", "取消"};
        } else {
            items = new CharSequence[]{"编辑", "删除", "取消"};
        }
        // A local copy that the anonymous listener can capture, since items is assigned twice and
        // so is not effectively final.
        CharSequence[] finalItems = items;
        new AlertDialog.Builder(view.getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Chooses the action by label text rather than by position, because 取消
                        // sits at a different index in the three-item and four-item menus.
                        CharSequence text = finalItems[which];
                        if ("编辑".equalsIgnoreCase(text + "")) {
                            openEdit(waterEntity);
                        } else if ("删除".equalsIgnoreCase(text + "")) {
                            confirmDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delete(waterEntity);
                                    // Reloads after deleting so that the list and the next links
                                    // are worked out again without the removed record.
                                    loadData();
                                }
                            });
                        } else if ("分享".equalsIgnoreCase(text + "")) {
                            String shareContent = model.getShareContent(view.getContext(), waterEntity);

                            new ShareHelper(view.getContext())
                                    .share("标题", shareContent, "选择分享的平台")
                                    .withPlatforms(SharePlatforms.ShareTypeWechat, SharePlatforms.ShareTypeQQ)
                                    .show();
                        }
                        // Dismisses the menu after every choice, 取消 included.
                        dialog.dismiss();
                    }
                })
                .setTitle("操作")
                .show();
    }

    private void confirmDialog(View.OnClickListener onOkClick) {
        new AlertDialog.Builder(view.getContext())
                .setTitle("提示")
                .setMessage("确认删除？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (null != onOkClick) {
                            // The callback is given a null View; the only caller's listener
                            // ignores its argument.
                            onOkClick.onClick(null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    void openEdit(WaterEntity p) {
        Intent intent = new Intent(view.getContext(), WaterAddActivity.class);
        // Passes the Sugar record id under KEY_ID; openWaterAdd starts the same activity
        // without this extra.
        intent.putExtra(WaterAddActivity.KEY_ID, p.getId());
        view.getContext().startActivity(intent);
    }

    void delete(WaterEntity p) {
        // Removes the row from the database only; the list on screen changes when loadData runs
        // afterwards.
        p.delete();
    }
}
