/*
 * ListView adapter over a list of DownloadDataObj, shown as numbered titles. getView reuses rows
 * through a ViewHolder stored in the view tag. On every call it sets the text, a new green
 * background from ButtonDrawableFactory, and a new ExplicateClickListener bound to that row's
 * item.
 */
package app.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.developer.cd432rs.eMassage.R;

import component.AutoResizeTextView;

import java.util.ArrayList;

import sqlite.DownloadDataObj;

public class SymptomListAdapter extends BaseAdapter {


    public Context context;
    public LayoutInflater inflater;
    public ArrayList<DownloadDataObj> items;
    public SymptomListAdapter(Context context, ArrayList<DownloadDataObj> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself rather than a copy, so changes to that list change what
        // getCount and getItem report.
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return  items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index of the first item equal to this one; with distinct items it equals
        // position.
        return items.indexOf(getItem(position));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View convertView, ViewGroup parent) {
        // If holder not exist then locate all view from UI file.
        ViewHolder viewHolder;
        // A non-null convertView is a recycled row whose tag already holds a ViewHolder.
        if (convertView == null) {
            // inflate UI from XML file
            convertView = inflater.inflate(R.layout.listview_item, null);
            // get all UI view
            viewHolder = new ViewHolder(convertView.findViewById(R.id.symptom_name)) ;
            // set tag for holder
            convertView.setTag(viewHolder);
        } else {
            // if holder created, get tag from view
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DownloadDataObj item = (DownloadDataObj) getItem
                (position);
        // Text example: index 3 with title Neck shows as "3. Neck".
        viewHolder.nameView.setText(item.getIndex() + ". " + item.getTitle());
        // The background and click listener are set on every bind, because a recycled row still
        // carries those of its previous item.
        viewHolder.nameView.setBackground(new ButtonDrawableFactory(this.context).createGreenDeepDrawable());

        // The listener receives the context, the text view and this row's item, so a click acts on
        // the item currently shown.
        ExplicateClickListener clickListener = new ExplicateClickListener(this.context, viewHolder.nameView, item);
        viewHolder.nameView.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Hold views
     */
    private class ViewHolder {
        public AutoResizeTextView nameView;

        public ViewHolder(AutoResizeTextView nameView) {
            this.nameView = nameView;
        }
    }


}
