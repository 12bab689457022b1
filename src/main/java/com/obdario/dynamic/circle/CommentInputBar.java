/*
 * Drives a comment input panel made of a text field and a send button. Same-package code sets the
 * target fields (blog, position, offsetFlag, both users, listener) before the panel is shown. The
 * send button's InputSendListener reads those fields, reports them to the listener and then hides
 * the panel. setPanelVisibility focuses the field and calls DeviceUtils with true on show and
 * false on hide. scrollToComment scrolls the attached list so the commented item sits above the
 * input area.
 */
package com.obdario.dynamic.circle;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.user.model.UserInfo;

/**
 * 评论发布组件
 */
public class CommentInputBar {

    /**
     * These package-private fields describe the comment being written; InputSendListener reads
     * them when send is clicked.
     */
    UserInfo fromUser;
    UserInfo toUser;
    int position;
    int offsetFlag;
    BlogEntity blog = null;
    
    // UI
    private ListView listView;
    private View panel;
    private EditText inputField;
    private View sendButton;
    
    ActionCallback listener;

    // Context
    private Context context;
    
    // Params
    private int topOffset;
    private int heightOffset;
    
    public CommentInputBar(Context context, View panel, EditText inputField, View sendButton) {
        this.context = context;
        this.panel = panel;
        this.inputField = inputField;
        this.sendButton = sendButton;
        this.sendButton.setOnClickListener(new InputSendListener(this));
    }
    
    public void setListView(ListView view) {
        listView = view;
    }
    
    /**
     * Returns an empty string rather than null when no input field was given.
     */
    public String getInputText() {
        return (inputField != null) ? inputField.getText().toString() : "";
    }

    /**
     * Requires the context to be a MyBlogActivity, or the casts throw ClassCastException. The
     * offset is initStatusBar() minus heightOffset, keyboardHeight and findContentView(): with
     * 1800, 0, 700 and 60 it is 1040. When offsetFlag is 1, topOffset is added on top.
     */
    public void scrollToComment() {
        int count = ((MyBlogActivity)context).keyboardHeight;
        int statusBar = ((MyBlogActivity)context).findContentView();
        int bar = ((MyBlogActivity)context).initStatusBar();
        int offset = bar - heightOffset - count - statusBar;
        
        if(offsetFlag == 1)
            offset = offset + topOffset;
        
        if(listView != null)
        {
            // Places the list item at index position offset pixels below the list's top edge; this
            // is skipped when no list was set.
            listView.setSelectionFromTop(position, offset);
        }
    }
    
    public void setPanelVisibility(int visibility) {
        if (panel != null) {
            panel.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                // Focus is requested before the DeviceUtils call so that call acts on the field
                // that will receive the input.
                inputField.requestFocus();
                DeviceUtils.setViewVisibilityDelayed(inputField.getContext(), inputField, true);
            } else if (View.GONE == visibility) {
                DeviceUtils.setViewVisibilityDelayed(inputField.getContext(), inputField, false);
            }
        }
    }
    
    public void clearInput() {
        if (inputField != null) {
            inputField.setText("");
        }
    }
}
