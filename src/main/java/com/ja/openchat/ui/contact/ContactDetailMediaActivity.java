/*
 * Hosts the tabbed browser of one chat's media, files, voice messages, links, GIFs and groups in
 * common, built from six ContactDetailChildFragment pages. start passes the user and chat id in
 * the intent. initView reads them and resolves the chat, either from cached chat data or by
 * creating a private chat with the user, and builds the pager only once a chat is known, so every
 * page receives the same chat.
 */
package com.ja.openchat.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityContactChatMediaBinding;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;
import com.ja.openchat.viewmodels.ContactDetailSingleViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

public class ContactDetailMediaActivity extends BaseActivity<ActivityContactChatMediaBinding, ContactDetailSingleViewModel> {

    /**
     * Contact whose chat is shown; when chatId yields no cached chat, it is used to create the
     * private chat.
     */
    public UserInfo user;
    private UserFullInfo userFullInfo;
    private long chatId = 0;
    private ChatInfo mChatInfo;


    /**
     * A chatId of 0 or less makes requestChatInfo skip the cache and fall back to the user.
     */
    public static void start(Activity context, UserInfo user, long chatId) {
        Intent intent = new Intent();
        intent.setClass(context, ContactDetailMediaActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_contact_chat_media;
    }

    @Override
    public int initVariableId() {
        return 3;
    }


    @Override
    public ContactDetailSingleViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(ContactDetailSingleViewModel.class);
    }

    /**
     * The extras are read before requestChatInfo because it depends on both; the fragments are
     * built in its callback, which may run after a server reply.
     */
    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.chat_record));
        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            user = getIntent().getParcelableExtra("user");
            chatId = getIntent().getLongExtra("chatId", 0);
        }
        requestChatInfo(new OnContactChatInfoListener() {
            @Override
            public void onResult(ChatInfo chatInfo) {
                mChatInfo = chatInfo;
                initFragments(mChatInfo);
            }
        });
    }

    /**
     * Position 0 to 5 is passed as each page's index and must line up with the title order below,
     * since the index selects the page's filter.
     */
    private void initFragments(ChatInfo chatInfo) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ContactDetailChildFragment.newInstance(0, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(1, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(2, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(3, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(4, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(5, chatInfo));
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                fragments,
                new String[]{getString(R.string.media_text),
                        getString(R.string.file_text),
                        getString(R.string.voice_text),
                        getString(R.string.link_text),
                        "GIF",
                        getString(R.string.group_text)});
        binding.viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so all six pages are kept once created and do
        // not reload when the user swipes back.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tablayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * Uses three cases. A positive chatId found in cached chat data answers at once. Otherwise,
     * with a user, createPrivateChat is called and the listener fires only for a non-null reply; a
     * timeout leaves the pager unbuilt. With neither, the listener is called with null.
     */
    private void requestChatInfo(final OnContactChatInfoListener listener) {
        ChatInfo chatInfo = null;
        if (chatId > 0) {
            chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(chatId);
        }
        if (chatInfo != null) {
            listener.onResult(chatInfo);
        } else if (user != null) {
            TelegramManager.getTelegramManager().createPrivateChat(this, user.id, new TgResultBlock<ChatInfo>() {
                @Override
                public void onResult(Map<String, Object> data, JsonObject requestJson, ChatInfo response) {
                    if (response != null) {
                        listener.onResult(response);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> data) {

                }
            });
        } else {
            listener.onResult(chatInfo);
        }
    }
}
