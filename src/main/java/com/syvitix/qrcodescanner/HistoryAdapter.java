/*
 * Feeds a list of HistoryItem records to a list view, one inflated adapter_history row per item.
 * Each row shows the item's text, a relative time from TimeFormatter.timeAgo, a highlight colour
 * when the item is selected, and a type icon that ScanResultParser.parse picks from the text. Rows
 * are recycled through a ViewHolder stored as the row's tag.
 */
package com.syvitix.qrcodescanner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    ArrayList<HistoryItem> items = new ArrayList<>();
    LayoutInflater inflater;
    Activity activity;
    Context context;
    HistoryItem currentItem = new HistoryItem();
    HistoryAdapter.ViewHolder holder;

    public HistoryAdapter(Activity activity, Context context, ArrayList<HistoryItem> data) {
        this.activity = activity;
        this.context = context;
        // The passed list is assigned, not copied, replacing the empty default list, so getCount
        // and getView see later changes to it.
        items = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row has its child views looked up once and cached in a ViewHolder tag. A recycled
        // row reuses that tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_history, parent, false);
            holder.typeIcon = convertView.findViewById(R.id.ivHisType);
            holder.title = convertView.findViewById(R.id.tvhistory);
            holder.time = convertView.findViewById(R.id.tvhistorytime);
            holder.container = convertView.findViewById(R.id.llmain);
            convertView.setTag(holder);
        } else
            holder = (HistoryAdapter.ViewHolder) convertView.getTag();
        currentItem = items.get(position);
        // The background is set in both branches because a recycled row may still carry the
        // previous item's colour.
        if (currentItem.isSelected()) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.bag));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // Only the item's text is wrapped for ScanResultParser.parse, which picks the type icon. The
        // other fields are left null and 0L.
        Result result = new Result(currentItem.getContent(), null, null, null, 0L);
        ParsedScanResult icon = ScanResultParser.parse(activity, result);
        holder.title.setText(currentItem.getContent());
        holder.time.setText(TimeFormatter.timeAgo(currentItem.getTime(), context));
        holder.typeIcon.setImageResource(icon.getTypeIcon());

        return convertView;
    }

    public class ViewHolder {
        ImageView typeIcon;
        TextView title, time;
        LinearLayout container;
    }
}
