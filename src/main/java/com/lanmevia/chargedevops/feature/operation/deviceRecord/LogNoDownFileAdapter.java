/*
 * Lists log file names that are not yet downloaded, each row with a download button. The owner
 * adds or removes names, and no change notification is sent from here. Each button passes its
 * row's name to OnDeviceClickListener.downFile.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

import java.util.ArrayList;
import java.util.List;

public class LogNoDownFileAdapter extends BaseAdapter {
    private final Context context;
    private List<String> fileNames = new ArrayList<>();

    public LogNoDownFileAdapter(Context context){
        this.context = context;
    }

    public void addFile(String fileName){
        fileNames.add(fileName);
    }

    public void removeFile(String fileName){
        // Removes only the first matching name, so a name added twice is still listed once after
        // one removal.
        fileNames.remove(fileName);
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public String getItem(int position) {
        if (position > fileNames.size()){
            return null;
        }
        return fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = View.inflate(context, R.layout.adapter_no_down_file_log,null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.txt_log_file = convertView.findViewById(R.id.txt_log_file);
            viewHolder.button_no_down_log = convertView.findViewById(R.id.button_no_down_log);
        }

        final String fileName = getItem(position);
        if (fileName != null) {
            viewHolder.txt_log_file.setText(fileName);
        }
        // A new handler is set on every bind with the name shown in that bind, so a recycled
        // button never sends the previous row's name.
        viewHolder.button_no_down_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.downFile(fileName);
                }
            }
        });
        return convertView;
    }

    public void setOnDeviceClickListener(LogNoDownFileAdapter.OnDeviceClickListener listener) {
        mListener = listener;
    }

    /**
     * Null until setOnDeviceClickListener is called; download clicks are ignored until then.
     */
    private LogNoDownFileAdapter.OnDeviceClickListener mListener;

    public interface OnDeviceClickListener {
        void downFile(String fileName);
    }

    static class ViewHolder {
        TextView txt_log_file;
        Button button_no_down_log;
    }
}
