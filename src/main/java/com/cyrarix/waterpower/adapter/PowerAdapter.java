/*
 * RecyclerView adapter for electricity meter readings. setData() diffs the incoming list against
 * the current one and dispatches fine-grained updates. Binding shows each reading and its unit
 * price, plus a usage and cost line worked out against the entity returned by getNext(). The photo
 * icon opens a preview screen. A long press hands the entity to the presenter to show an
 * operations dialog.
 */
package com.cyrarix.waterpower.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrarix.waterpower.R;
import com.cyrarix.waterpower.ui.power.PowerContract;
import com.cyrarix.waterpower.ui.power.PowerEntity;
import com.cyrarix.waterpower.ui.preview.PreviewActivity;
import com.cyrarix.waterpower.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; setData() copies entries into it instead of keeping the caller's list.
     */
    private List<PowerEntity> powerEntities = new ArrayList<>();
    private PowerContract.Presenter presenter;

    public PowerAdapter(PowerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setData(List<PowerEntity> entities) {
        // The diff is computed before powerEntities is cleared, because the callback holds that
        // same list as the old side; a null or empty input diffs to an empty list and removes
        // every row.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MyCallback(entities, powerEntities));
        powerEntities.clear();
        if (entities != null && !entities.isEmpty()) {
            powerEntities.addAll(entities);
        }
        result.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_power_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PowerEntity entity = powerEntities.get(position);
        // Only MyViewHolder is ever created, so this guard just skips unknown holder types.
        if (!(holder instanceof MyViewHolder)) return;
        MyViewHolder vh = (MyViewHolder) holder;
        vh.txt_title.setText(String.format("%s", entity.getDateStr()));
        vh.txt_readout.setText(String.format("读数：%s 度", entity.getReadout()));
        if (entity.getNext() != null) {
            // no increment shown when the previous reading is 60 days or more older
            if (entity.getSet_date() - entity.getNext().getSet_date() >= 1000l * 60 * 60 * 24 * 60) {
                vh.txt_increment.setVisibility(View.GONE);
                vh.txt_cost.setVisibility(View.GONE);
            } else {
                // Usage is this reading minus the previous one, and cost uses the previous
                // entity's unit price, e.g. readouts 120 and 100 at 0.5 give "+20.0 度" and
                // "电费：10.0 元".
                double increment = entity.getReadout() - entity.getNext().getReadout();
                double cost = entity.getNext().getUnit_price() * increment;
                vh.txt_increment.setText(String.format("+%s 度", increment));
                vh.txt_cost.setText(String.format("电费：%.1f 元", cost));
                vh.txt_increment.setVisibility(View.VISIBLE);
                vh.txt_cost.setVisibility(View.VISIBLE);
            }
        } else {
            // With no previous reading there is nothing to subtract, so the usage and cost lines
            // are hidden.
            vh.txt_increment.setVisibility(View.GONE);
            vh.txt_cost.setVisibility(View.GONE);
        }
        // Visibility is set on every bind because holders are recycled and may still show a
        // previous row's state.
        if (TextUtils.isEmpty(entity.getUri_photo())) vh.iv_icon.setVisibility(View.GONE);
        else vh.iv_icon.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(entity.getRemark())) vh.txt_remark.setVisibility(View.GONE);
        else vh.txt_remark.setVisibility(View.VISIBLE);
        vh.txt_unit_price.setText(String.format("单价：%s 元/度", entity.getUnit_price()));
        vh.txt_remark.setText(String.format("备注：%s", entity.getRemark()));
        vh.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // entity and vh are captured per bind, and the listeners are replaced on each
                // rebind, so they always act on the row currently shown.
                jump2Preview(vh.iv_icon.getContext(), entity);
            }
        });
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                presenter.showOperDialog(entity);
                // Returning true consumes the long press so no normal click follows it.
                return true;
            }
        });

    }

    /**
     * Guards against an entity with no photo before starting the preview; the icon is already
     * hidden in that case, but the check still holds for any caller.
     */
    private void jump2Preview(Context context, PowerEntity powerEntity) {
        if (TextUtils.isEmpty(powerEntity.getUri_photo())) {
            ToastUtils.show("图片未设置");
            return;
        }
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(PreviewActivity.KEY_URI, powerEntity.getUri_photo());
        // NEW_TASK lets the start succeed even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return powerEntities.size();
    }

    /**
     * Caches the row's views once at creation so binding avoids repeated lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_title, txt_readout, txt_increment, txt_unit_price, txt_cost, txt_remark;
        LinearLayout layout_middle;
        ImageView iv_icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.txt_title = itemView.findViewById(R.id.txt_title);
            this.layout_middle = itemView.findViewById(R.id.layout_middle);
            this.txt_readout = itemView.findViewById(R.id.txt_readout);
            this.txt_increment = itemView.findViewById(R.id.txt_increment);
            this.txt_unit_price = itemView.findViewById(R.id.txt_unit_price);
            this.txt_cost = itemView.findViewById(R.id.txt_cost);
            this.iv_icon = itemView.findViewById(R.id.iv_icon);
            this.txt_remark = itemView.findViewById(R.id.txt_remark);
        }
    }

    /**
     * Treats rows with equal ids as the same item and uses equals() to decide whether a matched
     * row must be rebound.
     */
    private class MyCallback extends DiffUtil.Callback {
        private List<PowerEntity> newlist, oldlist;

        public MyCallback(List<PowerEntity> newlist, List<PowerEntity> oldlist) {
            this.newlist = newlist;
            this.oldlist = oldlist;
        }

        @Override
        public int getOldListSize() {
            // Null lists count as empty, matching setData(), which accepts a null input.
            return oldlist != null ? oldlist.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newlist != null ? newlist.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldlist.get(oldItemPosition).getId() == newlist.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldlist.get(oldItemPosition).equals(newlist.get(newItemPosition));
        }
    }
}
