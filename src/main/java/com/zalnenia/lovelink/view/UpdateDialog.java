/*
 * Shows an update prompt for an UpdateApkBean through a data-bound layout. onCreate inflates the
 * binding, hands it this dialog, and calls refreshViews to fill in the version, the release-notes
 * list and the close behaviour. The bean must be given through setApkBean before the first show,
 * because onCreate reads it. When isDoUpdate is true, the image view is hidden, outside taps do
 * nothing and the back key is ignored. openDownloadLink opens the bean's link with a VIEW intent.
 */
package com.zalnenia.lovelink.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.adapter.UpdateAdapter;
import com.zalnenia.lovelink.bean.UpdateApkBean;
import com.zalnenia.lovelink.databinding.UpdateLayoutBinding;

import java.util.Arrays;
import java.util.List;

public class UpdateDialog extends Dialog {

    private Context context;
    private UpdateApkBean apkBean;
    private UpdateLayoutBinding binding;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.commonDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.update_layout, null, false);
        // Gives the layout's binding expressions access to this dialog.
        binding.setDialog(this);
        setContentView(binding.getRoot());

        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        refreshViews();

    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        if (null != apkBean && apkBean.isDoUpdate()) {
            binding.imageView.setVisibility(View.GONE);
            this.setCanceledOnTouchOutside(false);
        } else {
            binding.imageView.setVisibility(View.VISIBLE);
            this.setCanceledOnTouchOutside(true);
        }

        // Prefixes the brand value with V; for example, a brand of "2.1" shows "V2.1".
        binding.textView.setText("V" + apkBean.getBrand());
        String remark = apkBean.getRemark();
        if (!TextUtils.isEmpty(remark)) {

            // Notes are separated by semicolons, so "Fix login;New theme" yields two rows. A
            // remark made only of separators, such as ";;", yields an empty array, and the length
            // check then skips the list.
            String[] split = remark.split(";");
            if (null != split && split.length > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                binding.recyclerView.setLayoutManager(layoutManager);

                // Arrays.asList wraps the array as a fixed-size list for the adapter.
                List<String> list = Arrays.asList(split);
                UpdateAdapter adapter = new UpdateAdapter(list);
                binding.recyclerView.setAdapter(adapter);
            }
        }
    }

    //****************************属性的get&set方法**********************************//

    public void setApkBean(UpdateApkBean apkBean) {
        this.apkBean = apkBean;
    }

    //****************************提供对外方法**********************************//

    /**
     * 打开下载链接
     */
    public void openDownloadLink() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(apkBean.getLink()));
        // Starts the activity from the context the dialog was constructed with and lets the system
        // choose which app handles the link.
        context.startActivity(intent);
    }

    //****************************处理back事件**********************************//

    @Override
    public void onBackPressed() {
        if (null != apkBean && apkBean.isDoUpdate()) {
            // 强制更新时屏蔽返回键
        } else {
            super.onBackPressed();
        }

    }
}
