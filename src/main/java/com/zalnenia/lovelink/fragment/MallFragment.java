/*
 * Reads the LayoutTypeInfo from the arguments under "data" and walks its children, reading each
 * child's layout type; nothing in fragment_mall is filled.
 */
package com.zalnenia.lovelink.fragment;

import android.content.Context;
import android.os.Bundle;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;

import java.util.List;

public class MallFragment extends BaseEloveFragment {

    private LayoutTypeInfo layoutTypeInfo;

    @Override
    protected void loadData() {
        Context context = getContext();
        Bundle bundle = getArguments();
        // The arguments must hold a Serializable LayoutTypeInfo under "data".
        layoutTypeInfo = (LayoutTypeInfo) bundle.getSerializable("data");
        List<LayoutTypeInfo.ChildrenDTO> children = layoutTypeInfo.getChildren();

        for (int i = 0; i < children.size(); i++) {

            readLayoutType(children.get(i));

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void readLayoutType(LayoutTypeInfo.ChildrenDTO items) {
        // intValue unboxes the type and throws NullPointerException for a child without one, which
        // stops the loop in loadData.
        items.getLayoutType().intValue();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }


}
