/*
 * Draws MobileContactFragment's sectionList. Header sections show their letter title, and user
 * sections show a tagged name, an avatar and widgets that depend on chooseType.
 */
package com.ja.openchat.ui.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.UserTagHelper;

import java.util.List;
import java.util.Map;

public class MobileContactListAdapter extends BaseSectionQuickAdapter<Section, BaseViewHolder> {

    /**
     * Same mode codes as the fragment; set before the first bind.
     */
    private int chooseType = 0;

    public MobileContactListAdapter(List<Section> data) {
        super(R.layout.adapter_section_contact_list, data);
        // Headers use adapter_section_contact_list, which is passed to super, and user rows use
        // adapter_mobile_contact_list.
        setNormalLayout(R.layout.adapter_mobile_contact_list);
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, Section item) {
        // Header sections carry a SectionInfo, whose title is the index letter.
        helper.setText(R.id.iv_title, ((SectionInfo) item.getObject()).title);
    }

    @Override
    protected void convert(BaseViewHolder helper, Section item) {
        final UserInfo user = (UserInfo) item.getObject();
        TextView tv_title = (TextView) helper.getView(R.id.iv_title);
        // Non-header sections are assumed to hold a UserInfo; the cast fails otherwise.
        UserTagHelper.bind(tv_title, user.displayName(), user.id);

        UserAvatarView avatarView = helper.getView(R.id.iv_icon);
        avatarView.setTextSize(17);
        avatarView.showUser(user);

        // Phone mode shows the prefixed organisation-name line, with realDisplayName preferred
        // over displayName, and makes the row open a private chat.
        if (chooseType == 0) {
            helper.setGone(R.id.check_box, true);
            helper.setGone(R.id.openchat_name_text, false);
            helper.setGone(R.id.add_btn, true);
            helper.setText(R.id.openchat_name_text, String.format("Gochat：%s",TextUtils.isEmpty(user.realDisplayName)?user.displayName():user.realDisplayName));
            helper.getView(R.id.rootView).setOnClickListener(v -> {
                TelegramManager.getTelegramManager().createPrivateChat(getContext(), user.id, new TgResultBlock<ChatInfo>() {
                    @Override
                    public void onResult(Map<String, Object> headers, JsonObject body, ChatInfo data) {
                        if(data!=null){
                            // The chat opens only when a ChatInfo comes back; a timeout is
                            // silently ignored.
                            ChatActivity.startActivity(getContext(),data);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> headers) {

                    }
                });
            });
        } else {
            helper.setGone(R.id.openchat_name_text, true);
            helper.setGone(R.id.add_btn, true);
            // Multi-select modes show the checkbox from the section's checked flag; the fragment
            // toggles that flag and calls notifyItemChanged.
            if (chooseType == 2 || chooseType == -2 || chooseType == 3) {
                helper.setGone(R.id.check_box, false);
                CheckBox checkBox = helper.getView(R.id.check_box);
                checkBox.setChecked(item.isChecked());
            } else {
                helper.setGone(R.id.check_box, true);
            }
        }
    }

}
