/*
 * Builds a title bar by inflating a fixed layout into itself and caching its child views. The
 * setters then change the visibility, colours, text, icons and click listeners of those children.
 * Some setters reveal a view as a side effect of assigning text or a listener. setRightBtnListener
 * and setShareListener hide their icon when given a null listener. Several setters skip views that
 * were not found, while the others assume the lookup succeeded.
 */
package com.zalnenia.lovelink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.zalnenia.lovelink.R;

public class TopbarView extends RelativeLayout {


    private ImageView backImage;
    private ImageView rightImage;
    private ImageView shareImage;
    private ImageView sysMsgImage;
    private TextView leftText;
    private ImageView unmarkImage;
    private ImageView sysUnmarkImage;
    private TextView centerText;
    private View bottomBorder;
    private ImageView rightOpenImage;
    private TextView rightText;
    private ImageView addFriendImage;
    private RelativeLayout rootLayout;
    private TextView ctrlSText;
    private TextView cancelText;

    /**
     * All three constructors run the same initView, so the bar is built the same way whether it is
     * created in code or inflated from XML.
     */
    public TopbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TopbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopbarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views as children of this RelativeLayout,
        // and the returned view is this, so the lookups below search the inflated children.
        View contentView = mInflater.inflate(R.layout.topbar, this);

        rootLayout = (RelativeLayout) contentView.findViewById(R.id.top_bar_root);
        backImage = (ImageView) contentView.findViewById(R.id.iv_topbar_back);
        centerText = (TextView) contentView.findViewById(R.id.tv_topbar_center_text);
        shareImage = (ImageView) contentView.findViewById(R.id.iv_topbar_share);
        rightImage = (ImageView) contentView.findViewById(R.id.iv_topbar_right);
        ImageView closeImage = contentView.findViewById(R.id.iv_topbar_close);
        bottomBorder = contentView.findViewById(R.id.topbar_bottom_boder);
        rightText = (TextView) contentView.findViewById(R.id.tv_topbar_right);
        rightOpenImage = (ImageView) contentView.findViewById(R.id.iv_topbar_right_open);
        ctrlSText = (TextView) contentView.findViewById(R.id.tv_ctrl_s);
        cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
        unmarkImage = (ImageView) contentView.findViewById(R.id.iv_unmark);
        addFriendImage = (ImageView) contentView.findViewById(R.id.iv_topbar_add_friend);
        sysMsgImage = (ImageView) contentView.findViewById(R.id.iv_topbar_sys_msg);
        sysUnmarkImage = (ImageView) contentView.findViewById(R.id.iv_sys_unmark);
        leftText = (TextView) contentView.findViewById(R.id.tv_left);
    }

    public View getShareView() {
        return shareImage;
    }

    public void setAddFriendListener(OnClickListener addFriendListener) {
        // This null check and the ones like it turn the call into a no-op when the view was not
        // found in the layout.
        if (addFriendImage != null) {
            addFriendImage.setOnClickListener(addFriendListener);
        }
    }

    public void setAddFriendVisibility(int i) {
        if (addFriendImage != null) {
            addFriendImage.setVisibility(i);
        }
    }

    public void setBackColor(int color) {
        // Paints the inflated root container rather than this RelativeLayout itself.
        rootLayout.setBackgroundColor(color);
    }

    public void setBottomBoderVis(int _boder) {
        bottomBorder.setVisibility(_boder);
    }

    public void setCenterText(String title) {
        // Setting any title, even an empty one, also makes the centre text visible.
        centerText.setVisibility(View.VISIBLE);
        centerText.setText(title);
    }

    /***
     * 设置中间的文本字颜色
     * @param color
     */
    public void setCenterTextColor(int color){
        centerText.setTextColor(color);
    }

    public void setLeftText(String title) {
        leftText.setText(title);
    }

    public void setLeftTextColor(@ColorInt int title) {
        if (leftText != null){
            leftText.setTextColor(title);
        }
    }

    public void setLeftTextViewVisibility(int i) {
        if (leftText != null) {
            leftText.setVisibility(i);
        }
    }

    public void setLeftView(int i) {
        // Has the same effect as setRetView; both change only the back icon's visibility.
        backImage.setVisibility(i);
    }

    public void setRetView(int i) {
        backImage.setVisibility(i);
    }

    public void setReturnColor(int color) {
        // Tints the back icon with a colour filter over its drawable; the int is a colour value,
        // not a resource id.
        backImage.setColorFilter(color);
    }

    public void setReturnListener(OnClickListener retListenr) {
        // Assigning a back listener also makes the back icon visible.
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(retListenr);
    }

    public void setRightBtnColorFilter(int i){
        rightImage.setColorFilter(i);
    }


    public void setRightBtnImage(@DrawableRes int id) {
        if (rightImage != null) {
            rightImage.setImageResource(id);
        }
    }

    public void setRightBtnListener(OnClickListener listener) {
        // A null listener hides the right icon and leaves its old click handler in place; any
        // non-null listener makes the icon visible and replaces the handler.
        if (listener == null) {
            rightImage.setVisibility(View.GONE);
        } else {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(listener);
        }
    }

    public void setRightBtnVisibility(int i) {
        if (rightImage != null) {
            rightImage.setVisibility(i);
        }
    }

    public void setRightListener(OnClickListener listener) {
        // Targets the right text, which is separate from the right icon handled by
        // setRightBtnListener.
        rightText.setOnClickListener(listener);
    }

    public void setRightOpenListener(OnClickListener openListener) {
        rightOpenImage.setOnClickListener(openListener);
    }

    public void setShareListener(OnClickListener shareListener) {
        // Follows the same null rule as setRightBtnListener: null hides the share icon, and
        // anything else shows it and attaches the listener.
        if (shareListener == null) {
            shareImage.setVisibility(View.GONE);
        } else {
            shareImage.setVisibility(View.VISIBLE);
            shareImage.setOnClickListener(shareListener);
        }
    }

    public void setShareView(int i) {
        shareImage.setVisibility(i);
    }

    public void setSysMsgListener(OnClickListener sysMsgListener) {
        if (sysMsgImage != null) {
            sysMsgImage.setOnClickListener(sysMsgListener);
        }
    }

    public void setSysMsgVisibility(int i) {
        if (sysMsgImage != null) {
            sysMsgImage.setVisibility(i);
        }
    }

    public void setSysUnmarkVisibility(int i) {
        if (sysUnmarkImage != null) {
            sysUnmarkImage.setVisibility(i);
        }
    }

    public void setTvCancelOnClick(OnClickListener listener) {
        // Reveals both the ctrl-s text and the cancel text but attaches the listener only to
        // cancel; setTvCtrlsOnClick gives ctrl-s its handler without changing its visibility.
        ctrlSText.setVisibility(VISIBLE);
        cancelText.setVisibility(VISIBLE);
        cancelText.setOnClickListener(listener);
    }

    public void setTvCtrlsOnClick(OnClickListener listener) {
        ctrlSText.setOnClickListener(listener);
    }

    public void setUnmarkListener(OnClickListener unmarkListener) {
        // Only assigns the listener and leaves visibility unchanged; the separate sysUnmark icon
        // has a visibility setter only.
        unmarkImage.setOnClickListener(unmarkListener);
    }
}
