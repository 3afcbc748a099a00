/*
 * Shows an array of strings as rows in a RecyclerView and reports a row tap as a position to the
 * caller through ItemOnClick. setList only replaces the array and does not notify the adapter, so
 * the list redraws only when a notify method is called.
 */
package com.lanmevia.chargedevops.feature.operation.authorization;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

public class SingleListAdapter extends RecyclerView.Adapter<SingleListAdapter.ViewHolder> {
    private Context context;
    private String[] fileEntities;
    private ItemOnClick itemOnClick;

    public SingleListAdapter(Context context,ItemOnClick itemOnClick) {
        this.context = context;
        this.itemOnClick = itemOnClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed
        // only so the layout parameters are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_list, parent, false);
        return new ViewHolder(view);
    }

    public void setList(String[] files){
        this.fileEntities = files;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The row shows the string at this index, and position must lie within the current array.
        holder.fileNameTv.setText(fileEntities[position]);
        holder.itemClickLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row was bound with, not a value read again at click
                // time.
                itemOnClick.itemOnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows, so onBindViewHolder is not called before setList supplies
        // data.
        return fileEntities == null ? 0 : fileEntities.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView fileNameTv;
        LinearLayout itemClickLl;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fileNameTv = itemView.findViewById(R.id.text_item);
            itemClickLl = itemView.findViewById(R.id.ll_click);
        }
    }

    public interface ItemOnClick{
        void itemOnClick(int position);
    }
}
