/*
 * Shows the gesture password screen: it inflates the layout with data binding and adds a top bar
 * whose back action closes the activity. It loads no data and reads no intent extras.
 */
package com.zalnenia.lovelink.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.databinding.ActivityGesturePasswordLayoutBinding;

public class GesturePasswordActivity extends BaseEloveActivity {

  @Override protected void loadData() {

  }

  @Override protected void initViews(Bundle savedInstanceState) {
    // The binding is kept only as a local here; nothing in this class reads its views afterwards.
    ActivityGesturePasswordLayoutBinding binding =
        DataBindingUtil.setContentView(this, getLayoutId());
    initTopbar("手势密码", new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    setupViews();

  }

  private void setupViews() {

  }

  @Override protected void handleIntentExtras(Bundle args) {

  }

  @Override protected int getLayoutId() {
    return R.layout.activity_gesture_password_layout;
  }
}
