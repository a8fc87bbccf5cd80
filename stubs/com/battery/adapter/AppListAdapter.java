// Stands in for the battery library's AppListAdapter: rows of icon, name and a check box (checked at
// first); each change of a box is reported with its position.
package com.battery.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.battery.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public interface OnItemCheckedListener {
        void setItemChecked(int position, boolean checked);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        Holder(LinearLayout row, ImageView icon, TextView name, CheckBox check) {
            super(row);
            this.icon = icon;
            this.name = name;
            this.check = check;
        }
    }

    private final Context context;
    private final List<AppInfo> data = new ArrayList<>();
    private final List<Boolean> checked = new ArrayList<>();
    private OnItemCheckedListener listener;
    private int iconSize;
    private int padding;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public void init() {
        float density = context.getResources().getDisplayMetrics().density;
        iconSize = (int) (40 * density);
        padding = (int) (12 * density);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    public void setData(List<AppInfo> apps) {
        data.clear();
        checked.clear();
        if (apps != null) {
            data.addAll(apps);
            for (int i = 0; i < apps.size(); i++) {
                checked.add(Boolean.TRUE);
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setPadding(padding, 0, padding, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CheckBox check = new CheckBox(context);
        row.addView(check);
        return new Holder(row, icon, name, check);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AppInfo info = data.get(position);
        holder.icon.setImageDrawable(info.icon);
        holder.name.setText(info.appName != null ? info.appName : info.packageName);
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checked.get(position));
        holder.check.setOnCheckedChangeListener((box, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            checked.set(pos, isChecked);
            if (listener != null) {
                listener.setItemChecked(pos, isChecked);
            }
        });
        holder.itemView.setOnClickListener(v -> holder.check.toggle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
