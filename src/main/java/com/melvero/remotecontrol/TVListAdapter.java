/*
 * Shows one row per TV name, inflating tv_item_layout for each row and putting the name at that
 * position into its text field.
 */
package com.melvero.remotecontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TVListAdapter extends BaseAdapter {

    TextView tv_name;
    ArrayList<String> mTVNamesList;
    LayoutInflater inflater;
    private Context context;

    TVListAdapter(Context context, ArrayList<String> names){
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference, so later edits to it change what the rows show.
        mTVNamesList = names;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if(mTVNamesList == null)
            mTVNamesList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mTVNamesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTVNamesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused; a new one is inflated only when none is given, with
        // attachToRoot false because the list view adds it.
        if(v == null)
            v = inflater.inflate(R.layout.tv_item_layout, parent, false);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_name.setText(mTVNamesList.get(position));
        return v;
    }
}
