/*
 * Wraps the blog user group calls on TelegramManager (create, edit, delete, list) behind a lazily
 * created singleton and turns each result or timeout into a callback. Every request uses the
 * current top activity as its context. A failed create, edit or delete calls onError and then
 * shows a short request_error toast. A successful one hands back the tag object the caller built,
 * with the server id filled in on create. The list call clears and refills a list the caller owns,
 * marking a tag checked when its id matches an entry in the caller's selection.
 */
package com.ja.openchat.ui.found;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.UserTagListInfo;
import com.zy.openchat.core.model.circle.UserTags;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.Map;

public class UserCircleManager {

    /**
     * Marked volatile so that, with the double-checked lock in getIntance, another thread never
     * sees a partly constructed instance.
     */
    private static volatile UserCircleManager tagManager;

    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static UserCircleManager getIntance(){
        if(tagManager == null){
            synchronized (UserCircleManager.class){
                if(tagManager == null){
                    tagManager = new UserCircleManager();
                }
            }
        }
        return tagManager;
    }

    private UserCircleManager(){

    }

    /**
     * Has no body; the class keeps no fields apart from the singleton reference, so there is
     * nothing to reset.
     */
    public void clean(){

    }

    /**
     * An empty name or an empty or null user list returns at once and fires neither onBack nor
     * onError. On success the caller gets its own name and member list back, carrying the id from
     * the server's reply.
     */
    public void createTag(final String name, final ArrayList<UserInfo> groupUsers, final UserTagCallback mCallback){
        if(TextUtils.isEmpty(name) || groupUsers == null || groupUsers.size() == 0){
            return;
        }
        // Built before the request so that the success branch only has to copy the new id onto it.
        final UserTags userTags = new UserTags(name, groupUsers);

        TelegramManager.getTelegramManager()
                .createBlogUserGroup(ActivityUtils.getTopActivity(), name, groupUsers, new TgResultBlock<UserTags>() {
                    @Override
                    public void onResult(Map<String, Object> originParams, JsonObject respJson, UserTags e) {
                        // A null parsed result counts as failure, the same as a timeout.
                        if(e != null){
                            userTags.id = e.id;
                            mCallback.onBack(userTags);
                        }else{
                            mCallback.onError();
                            ToastUtils.showShort(ActivityUtils.getTopActivity().getString(R.string.request_error));
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> params) {
                        mCallback.onError();
                        ToastUtils.showShort(ActivityUtils.getTopActivity().getString(R.string.request_error));
                    }
                });

    }


    /**
     * Only a null new tag is rejected, again with no callback. oldUserTags is forwarded to the
     * request unchecked. Success needs a non-null response with ok set, and onBack then returns
     * the same userTags the caller passed in.
     */
    public void editUserTags(UserTags oldUserTags, final UserTags userTags, final UserTagCallback mCallback){
        if(userTags == null){
            return ;
        }
        TelegramManager.getTelegramManager()
                .editBlogUserGroup(ActivityUtils.getTopActivity(), oldUserTags, userTags, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> originParams, JsonObject respJson, TgResponse e) {
                        if(e == null || !e.ok){
                            mCallback.onError();
                            ToastUtils.showShort(ActivityUtils.getTopActivity().getString(R.string.request_error));
                        }else{
                            mCallback.onBack(userTags);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> params) {
                        mCallback.onError();
                        ToastUtils.showShort(ActivityUtils.getTopActivity().getString(R.string.request_error));
                    }
                });
    }

    /**
     * The server is sent only the tag's id. onBack returns the same object so the caller can find
     * it in its own list.
     */
    public void deleteUserTags(final UserTags userTags, final UserTagCallback mCallback){
        if(userTags == null){
            return ;
        }
        TelegramManager.getTelegramManager()
                .deleteBlogUserGroup(ActivityUtils.getTopActivity(), userTags.id, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> originParams, JsonObject respJson, TgResponse e) {
                        if(e == null || !e.ok){
                            mCallback.onError();
                            ToastUtils.showShort(ActivityUtils.getTopActivity().getString(R.string.request_error));
                        }else{
                            mCallback.onBack(userTags);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> params) {
                        mCallback.onError();
                        ToastUtils.showShort(ActivityUtils.getTopActivity().getString(R.string.request_error));
                    }
                });
    }


    /**
     * The caller's list is emptied before the request. A timeout or a reply with no groups
     * therefore delivers an empty list, while a null list makes no request and calls onBack with
     * null. Example: chooseUserTags holds id 5 and the server returns ids 3 and 5; the list then
     * ends as [3 unchecked, 5 checked].
     */
    public void getUserTagsByType(final ArrayList<UserTags> userTags, int type, final ArrayList<UserTags> chooseUserTags, final UserTagsCallback mCallback){
        if(userTags != null){
            userTags.clear();
        }else{
            mCallback.onBack(userTags);
            return ;
        }

        TelegramManager.getTelegramManager()
                .getBlogUserGroups(ActivityUtils.getTopActivity(), new TgResultBlock<UserTagListInfo>() {
                    @Override
                    public void onResult(Map<String, Object> originParams, JsonObject respJson, UserTagListInfo e) {
                        if(e != null && !Common.isEmpty(e.groups)){
                            for(UserTags tag : e.groups){
                                // Each tag starts unchecked and is set only when some selected tag
                                // has the same id; the inner loop stops at the first match.
                                tag.isChecked = false;
                                if(!Common.isEmpty(chooseUserTags)){
                                    for(UserTags checkTag : chooseUserTags) {
                                        if (checkTag.id == tag.id) {
                                            tag.isChecked = true;
                                            break;
                                        }
                                    }
                                }
                                userTags.add(tag);
                            }
                        }
                        mCallback.onBack(userTags);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> params) {
                        // A timeout is not reported as an error: the callback gets the list,
                        // already cleared above, so it is empty.
                        mCallback.onBack(userTags);
                    }
                });
    }


}
