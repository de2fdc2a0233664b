package com.zalnenia.lovelink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.bean.DeviceItemBean;
import com.zalnenia.lovelink.databinding.LoginDeviceItemLayoutBinding;

import java.util.List;

/**
 * One row per signed-in device: its name and the time of its login.
 */
public class LoginDeviceAdapter extends RecyclerView.Adapter<LoginDeviceAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is kept by reference. Changes to it show only after the caller notifies
     * the adapter.
     */
    private final List<DeviceItemBean> devices;

    public LoginDeviceAdapter(Context context, List<DeviceItemBean> devices) {
        this.context = context;
        this.devices = devices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params only. Attaching is left to RecyclerView, hence
        // false.
        return new ViewHolder(LoginDeviceItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceItemBean device = devices.get(position);
        holder.binding.tvDeviceName.setText(device.getDeviceName());
        // loginTime is shown as received, with no date formatting.
        holder.binding.tvLoginTime.setText(device.getLoginTime());
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LoginDeviceItemLayoutBinding binding;

        ViewHolder(LoginDeviceItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
