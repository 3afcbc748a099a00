/*
 * Lists downloaded log files, each row showing the file's name and size, a selection checkbox and
 * a share button. The owner adds, removes or clears FileDownInfo entries and must refresh the
 * widget itself, since none of these methods sends a change notification. Click handlers are set
 * on every bind and work through OnLogClickListener. The share button hands the row's File to
 * onShareLog, and the checkbox writes its state back into the entry, so the entries themselves
 * hold the current selection.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.data.opebean.FileDownInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogDownFileAdapter extends BaseAdapter {
    private final Context context;
    private List<FileDownInfo> fileDownInfos = new ArrayList<>();

    public LogDownFileAdapter(Context context){
        this.context = context;
    }

    /**
     * Appends to the end of the list without notifying the widget.
     */
    public void addFile(FileDownInfo fileDownInfo){
        fileDownInfos.add(fileDownInfo);
    }

    /**
     * Removes the first entry that List.remove finds equal to the argument, as decided by
     * FileDownInfo's equals.
     */
    public void removeFile(FileDownInfo fileDownInfo){
        fileDownInfos.remove(fileDownInfo);
    }

    public void clearnFile(){
        fileDownInfos.clear();
    }

    @Override
    public int getCount() {
        return fileDownInfos.size();
    }

    @Override
    public FileDownInfo getItem(int position) {
        if (position > fileDownInfos.size()){
            return null;
        }
        return fileDownInfos.get(position);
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
            convertView = View.inflate(context, R.layout.adapter_down_file_log,null);
            viewHolder = new ViewHolder();
            viewHolder.txt_log_file = convertView.findViewById(R.id.txt_log_file);
            viewHolder.button_share_log = convertView.findViewById(R.id.button_share_log);
            viewHolder.check_box_selector = convertView.findViewById(R.id.check_box_selector);
            convertView.setTag(viewHolder);
        }

        final FileDownInfo fileDownInfo = getItem(position);
        if (fileDownInfo != null) {
            // Size is the file length in bytes, so a 2048-byte file named app.log shows as
            // "app.log(2048)".
            String fileInfo = fileDownInfo.getFile().getName() + "(" + fileDownInfo.getFile().length() + ")";
            boolean checked = fileDownInfo.isCheck();

            viewHolder.txt_log_file.setText(fileInfo);
            // Setting the checkbox from the entry on every bind keeps a recycled row from showing
            // the previous row's state.
            viewHolder.check_box_selector.setChecked(checked);
        }

        // Listeners are replaced on each bind because rows are recycled. Each one captures this
        // bind's position, so the list must not change between binding and a click.
        viewHolder.button_share_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onShareLog(fileDownInfos.get(position).getFile());
                }
            }
        });
        viewHolder.check_box_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state is copied into the entry only when a listener has been set;
                // without setOnLogClickListener, selections are not recorded.
                if (mListener != null) {
                    fileDownInfos.get(position).setCheck(viewHolder.check_box_selector.isChecked());
                }
            }
        });
        return convertView;
    }

    public void setOnLogClickListener(LogDownFileAdapter.OnLogClickListener listener) {
        mListener = listener;
    }

    /**
     * Null until setOnLogClickListener is called, and while it is null neither click handler has
     * any effect.
     */
    private LogDownFileAdapter.OnLogClickListener mListener;

    public interface OnLogClickListener {
        void onShareLog(File file);
    }

    static class ViewHolder {
        TextView txt_log_file;
        Button button_share_log;
        CheckBox check_box_selector;
    }
}
