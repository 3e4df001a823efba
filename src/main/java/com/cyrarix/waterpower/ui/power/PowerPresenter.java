/*
 * Backs the list of power records. loadData pulls entities from a PowerModel and pushes them to
 * the view, while the item menu opens PowerAddActivity to edit a record, deletes it or shares it.
 * The view supplies the Context for every dialog and activity start, so it must be attached to a
 * live context whenever these methods run. Deleting goes through a confirmation dialog and then
 * reloads the whole list.
 */
package com.cyrarix.waterpower.ui.power;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyrarix.share.ShareHelper;
import com.cyrarix.share.shareBase.SharePlatforms;
import com.cyrarix.waterpower.ui.power.powerAdd.PowerAddActivity;

import java.util.List;

public class PowerPresenter implements PowerContract.Presenter {
    
    PowerContract.View view;
    PowerContract.Model model;
    
    public PowerPresenter(PowerContract.View view) {
        this.view = view;
        this.model = new PowerModel();
    }
    
    @Override
    public void loadData() {
        List<PowerEntity> data = model.getData();
        view.updateData(data);
    }
    
    @Override
    public void openPowerAdd() {
        view.getContext().startActivity(new Intent(view.getContext(), PowerAddActivity.class));
    }
    
    @Override
    public void showOperDialog(final PowerEntity powerEntity) {
        // The share entry is offered only when the entity has a non-null next record; otherwise
        // the menu has just edit, delete and cancel.
        CharSequence[] sequences = null;
        if(null != powerEntity.getNext()) {
            sequences = new CharSequence[]{"编辑", "删除", "分享", "取消"};
        } else {
            sequences = new CharSequence[]{"编辑", "删除", "取消"};
        }
        // The click handler looks up the tapped index in this same array, so each index maps to
        // the label of whichever menu was actually shown.
        final CharSequence[] finalItems = sequences;
        new AlertDialog.Builder(view.getContext())
                .setItems(sequences, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CharSequence sequence = finalItems[which];
                        // Actions are matched by label text rather than by index; the cancel label
                        // matches no branch and falls through to dismissal.
                        if ("编辑".equalsIgnoreCase("" + sequence)) {
                            openEdit(powerEntity);
                        } else if ("删除".equalsIgnoreCase("" + sequence)) {
                            confirmDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delete(powerEntity);
                                    // The reload runs only after the confirm button is pressed, so
                                    // the list is refreshed from the model without the deleted
                                    // record.
                                    loadData();
                                }
                            });
                        } else if ("分享".equalsIgnoreCase("" + sequence)) {
                            String shareContent = model.getShareContent(view.getContext(), powerEntity);
                            new ShareHelper(view.getContext()).share("标题", shareContent, "选择分享的平台")
                                    .withPlatforms(SharePlatforms.ShareTypeWechat,SharePlatforms.ShareTypeQQ).show();
                        }
                        dialog.dismiss();
                    }
                }).setTitle("操作").show();
    }
    
    private void confirmDialog(final View.OnClickListener onOkClick) {
        new AlertDialog.Builder(view.getContext())
                .setTitle("提示").setMessage("确认删除？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (null != onOkClick) {
                    // The listener receives null as its View, so any callback passed here must not
                    // use that argument.
                    onOkClick.onClick(null);
                }
            }
        }).setNegativeButton("取消", null).show();
    }
    
    /**
     * Passes the record id under KEY_ID; PowerAddActivity treats a missing id (-1) as add mode and
     * any other value as edit mode.
     */
    void openEdit(PowerEntity entity) {
        Intent intent = new Intent(view.getContext(), PowerAddActivity.class);
        intent.putExtra(PowerAddActivity.KEY_ID, entity.getId());
        view.getContext().startActivity(intent);
    }
    
    void delete(PowerEntity entity) {
        entity.delete();
    }
}
