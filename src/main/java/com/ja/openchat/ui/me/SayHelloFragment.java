/*
 * Lets the user write a greeting to another user and send it with the title bar's right button.
 * sendMsg opens or creates the private chat with mUserId, sends the text held in the view model's
 * content field, then opens that chat's screen.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSayHelloBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.ja.openchat.viewmodels.SayHelloViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 说点什么吧
 */
public class SayHelloFragment extends BaseFragment<FragmentSayHelloBinding, SayHelloViewModel> {

    /**
     * Target user id; falls back to the logged-in user's id when there is no "userId" argument.
     */
    private long mUserId;
    private MessageViewModel messageViewModel;

    @Override
    public void initParam() {

    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUserId = arguments.getLong("userId", UserInfo.getUserInfo().id);
        } else {
            mUserId = UserInfo.getUserInfo().id;
        }
    }

    @Override
    public void initView() {
        super.initView();
        binding.titleBar.setOnRightListener(view -> {
            sendMsg();
        });
    }

    void sendMsg() {
        // Created on the first send, kept for later sends, and scoped to this fragment.
        if (messageViewModel == null) {
            messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        }
        TelegramManager.getTelegramManager().createPrivateChat(getContext(), mUserId, new TgResultBlock<ChatInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, ChatInfo chatInfo) {
                // A null chat or a timeout does nothing, so the text stays on screen and no chat
                // opens.
                if (chatInfo != null) {
                    // The message is sent before the chat screen opens; content.get() is read when
                    // the reply arrives, not when the button was tapped.
                    messageViewModel.sendTextMsg(chatInfo, viewModel.content.get());
                    ChatActivity.startActivity(getContext(), chatInfo);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {

            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_say_hello;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
