/*
 * Adds nothing to ListView; its one constructor takes the context and attributes used when it is
 * inflated from a layout.
 */
package com.dravivan.message.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 聊天消息列表
 */
public class DropdownListView extends ListView {

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
