/*
 * A clickable text span that mentions either a topic or a user. A null topicInfo marks a user
 * mention. Drawing sets only the text color. A click on a topic opens the topic screen by its
 * name. A click on a user starts a container activity hosting MyAlbumFragment with "userId", but
 * only when the context is a BaseActivity with a view model; otherwise the click does nothing.
 */
package com.zy.openchat.util;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ja.openchat.R;
import com.ja.openchat.ui.found.CircleTopicActivity;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.zy.openchat.App;
import com.zy.openchat.core.model.circle.CircleTopicInfo;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * fileName: CircleMentionSpan.java
 * remarks: Clickable text for mentioning a user or topic
 */
public class CircleMentionSpan extends ClickableSpan {

    /**
     * Stored for topic spans too, but only read by getUid and by the user branch of onClick.
     */
    private long uid;
    private CircleTopicInfo topicInfo;

    public CircleMentionSpan(long uid, CircleTopicInfo topicInfo){
        this.uid = uid;
        this.topicInfo = topicInfo;
    }

    /**
     * Returns "" for user mentions.
     */
    public String getTopic(){
        if(topicInfo == null){
            return "";
        }
        return topicInfo.name;
    }

    public long getUid(){
        return uid;
    }

    public boolean isUserType(){
        return topicInfo == null;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Without a call to super, the ClickableSpan default underline and link color are not
        // applied; only this color is.
        ds.setColor(ContextCompat.getColor(App.getInstanse(), R.color.login_btn_bg_color));
    }

    @Override
    public void onClick(@NonNull View widget) {
        if(topicInfo != null) {
            CircleTopicActivity.start(widget.getContext(), topicInfo.name);
        }else if(widget.getContext() instanceof BaseActivity) {
            // With no view model, the click is dropped.
            if(((BaseActivity) widget.getContext()).getViewModel() != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("userId", uid);
                ((BaseActivity) widget.getContext()).getViewModel().startContainerActivity(
                        MyAlbumFragment.class.getCanonicalName(), bundle);
            }
        }
    }
}
