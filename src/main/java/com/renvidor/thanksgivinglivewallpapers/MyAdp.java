/*
 * Builds the list rows from the given ListData items, inflating the row layout only when no
 * recycled view is handed in. The highlighted row index is read once from "myAppPrefs" when the
 * adapter is built. After that, only setposition changes it, and it repaints the list so the
 * highlight follows the tap.
 */
package com.renvidor.thanksgivinglivewallpapers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter of the "Select Wallpaper" dialog. Each row shows a thumbnail and a name; the chosen row
 * is marked, starting with the wallpaper stored in "myAppPrefs".
 */
public class MyAdp extends BaseAdapter {
    private final ArrayList<ListData> list;
    private final Context context;
    /**
     * Index of the highlighted row. It is not checked against the list size, so a value outside
     * 0..size-1 highlights no row.
     */
    private int position;

    public MyAdp(ArrayList<ListData> list, Context context) {
        this.list = list;
        this.context = context;
        // For example, a stored "3" marks the fourth row and the default "0" marks the first. A
        // stored value that is not a decimal integer makes parseInt throw, so the adapter is not
        // built.
        position = Integer.parseInt(context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).getString(
                context.getString(R.string.key_lp_wall), AppConstant.WALLPAPER_DEFAULT));
    }

    public void setposition(int position) {
        this.position = position;
        // This makes the list call getView again, so the old row loses its highlight and the new
        // one gains it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.wallpaper_row, parent, false);
        }
        ((ImageView) view.findViewById(R.id.photo)).setImageResource(list.get(i).photo);
        ((TextView) view.findViewById(R.id.fname)).setText(list.get(i).fname);
        // Both branches set the background because a recycled view may still carry the highlight
        // of another row.
        view.setBackgroundColor(i == position ? context.getResources().getColor(R.color.markedRow) : Color.TRANSPARENT);
        return view;
    }
}
