package com.zalnenia.lovelink.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zalnenia.lovelink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopbarViewTest {

    @Test
    public void titleBarShowsTitleAndRunsBackHandler() {
        TopbarView bar = new TopbarView(RuntimeEnvironment.getApplication());
        boolean[] back = {false};

        bar.setCenterText("Settings");
        bar.setReturnListener(v -> back[0] = true);
        View backImage = bar.findViewById(R.id.iv_topbar_back);
        backImage.performClick();

        TextView title = bar.findViewById(R.id.tv_topbar_center_text);
        assertEquals("Settings", title.getText().toString());
        assertEquals(View.VISIBLE, backImage.getVisibility());
        assertTrue(back[0]);
    }
}
