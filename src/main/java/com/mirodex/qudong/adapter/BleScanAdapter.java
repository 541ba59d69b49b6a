/*
 * Shows a list of scanned Bluetooth devices, one row per LinkBleData entry, with the device name
 * and hardware address. onCreateViewHolder inflates each row and registers the adapter itself as
 * the row's click listener. onBindViewHolder fills the two texts and stores the entry as the row
 * view's tag. onClick reads that tag back and hands the entry to the registered
 * OnItemClickListener. The adapter keeps the caller's list reference, so later changes to that
 * list are what it draws.
 */
package com.mirodex.qudong.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.LinkBleData;

import java.util.List;

/**
 * Description ble 扫描列表 rv适配器
 */

public class BleScanAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private static final String TAG = "a";
    /**
     * Backs the rows, so row positions are indexes into this list and getItemCount returns its
     * size.
     */
    private List<LinkBleData> devices;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;

    public BleScanAdapter(Context context, List<LinkBleData> devices) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(R.layout.z_item_ble_scan_rv,parent,false);
        //绑定监听
        itemView.setOnClickListener(this);
        return new ScanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanViewHolder viewHolder = (ScanViewHolder) holder;

        BluetoothDevice device = devices.get(position).getBluetoothDevice();

        // Without a BluetoothDevice there is no address to show, so that case takes the else
        // branch below.
        if (device != null) {

            //设备名称 - 名字不为空
            final String deviceName = devices.get(position).getDeviceName();
            // TextUtils.isEmpty is true for both null and "", so either one falls through to the
            // unknown_device text while the MAC address is still shown.
            if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 0) {
                viewHolder.nameView.setText(deviceName);
                viewHolder.macView.setText(device.getAddress());
            } else {
                viewHolder.nameView.setText(R.string.unknown_device);
                viewHolder.macView.setText(device.getAddress());
            }
        } else {
            viewHolder.nameView.setText(R.string.unknown_device);
            // Holders are recycled, so the address text is cleared here; otherwise the row would
            // keep an earlier device's MAC.
            viewHolder.macView.setText("");
        }

        // The tag is set again on every bind so that a recycled row reports its current entry to
        // onClick.
        viewHolder.itemView.setTag(devices.get(position));

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Looks up the name and MAC TextViews once per row so that binding does not repeat
     * findViewById.
     */
    public class ScanViewHolder extends RecyclerView.ViewHolder {
        public TextView macView;
        public TextView nameView;

        public ScanViewHolder(View itemView) {
            super(itemView);
            macView = (TextView) itemView.findViewById(R.id.tv_item_scan_mac);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_scan_name);
        }
    }

    /**
     * 点击条目时回调监听
     */
    @Override
    public void onClick(View v) {
        // Precondition: setOnItemClickListener must have been called before any row is tapped.
        listener.onItemClick(v, (LinkBleData) v.getTag());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, LinkBleData data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
