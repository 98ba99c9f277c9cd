/*
 * Renders an avatar with an optional name label, showing either a rounded image from a photo file
 * already on disk or a letter badge on a gradient. The constructors read the corner radius and
 * text size from XML attributes and then inflate the layout. onFinishInflate looks up the child
 * views and applies the text size. Each show method switches which child is visible. When a user's
 * or group's photo is not yet local, the method asks TelegramManager to download it and shows the
 * letter badge or default image for now.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allen.library.SuperButton;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.user.AbsGroupInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.DensityUtil;
import com.zy.openchat.util.glide.GlideApp;

public class  UserAvatarTextView extends FrameLayout {

    /**
     * Corner radius in pixels, used by the show overloads that take no radius. It is 10 unless the
     * XML attribute overrides it.
     */
    private int roundRadius = 10;
    /**
     * Text size for the letter badge, applied once in onFinishInflate. It is 16 unless XML
     * overrides it.
     */
    private float avatarTextSize = 16;
    ImageView portraitImageView;
    SuperButton portraitTextView;
    private TextView userNameTextView;


    public UserAvatarTextView(Context context) {
        super(context);
        init(context, null);
    }

    public UserAvatarTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserAvatarTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index: 0 is the corner radius as a dimension in pixels and 1
            // is the badge text size as a float. recycle returns the TypedArray to the framework,
            // so it must come after both reads.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView);
            roundRadius = typedArray.getDimensionPixelSize(0, 10);
            avatarTextSize = typedArray.getFloat(1, 16);
            typedArray.recycle();
        }
        // View.inflate with this as the root attaches the layout's views as children of this
        // FrameLayout. The child fields are assigned later, in onFinishInflate.
        inflate(context, R.layout.view_avatar_text, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        portraitImageView = findViewById(R.id.portraitImageView);
        portraitTextView = findViewById(R.id.portraitTextView);
        userNameTextView=findViewById(R.id.user_name);
        // The badge is disabled and not clickable, so it only displays a letter and does not
        // consume touches.
        portraitTextView.setEnabled(false);
        portraitTextView.setClickable(false);
        portraitTextView.setTextSize(avatarTextSize);
    }




    /**
     * Sets the name label. It then shows either the user's downloaded small photo with the given
     * pixel radius, or a badge built from the first character of displayName. A missing photo file
     * starts a download keyed by the user id; this method does not wait for it, so the photo
     * appears only on a later call.
     */
    public void showUser(UserInfo userInfo, int roundRadius) {
        if (userInfo != null) {
            if (userNameTextView != null) {
                userNameTextView.setText(userInfo.username);
            }
            if (userInfo.profile_photo != null && userInfo.profile_photo.isSmallPhotoDownloaded()) {
                if (portraitImageView != null) {
                    portraitImageView.setVisibility(View.VISIBLE);
                    // CenterCrop runs before RoundedCorners, so the corners are rounded on the
                    // cropped image. The placeholder stays visible until the file decodes.
                    GlideApp.with(getContext())
                            .load(userInfo.profile_photo.small.local.path)
                            .transforms(new CenterCrop(), new RoundedCorners(roundRadius))
                            .placeholder(R.mipmap.avatar_def)
                            .into(portraitImageView);
                }
                if (portraitTextView != null) {
                    portraitTextView.setVisibility(View.GONE);
                }
            } else {
                if (userInfo.profile_photo != null) {
                    // The user id is passed as a string, and fileSmallId identifies the file to
                    // fetch.
                    TelegramManager.getTelegramManager().downloadFile(userInfo.id + "", userInfo.profile_photo.fileSmallId(), 0, TelegramManager.FileType.FileType_Photo);
                }
                if (portraitTextView != null && !TextUtils.isEmpty(userInfo.displayName())) {
                    portraitTextView.setVisibility(View.VISIBLE);
                    portraitImageView.setVisibility(View.GONE);
                    // The shape radius is set in dp, so the pixel radius is converted with px2dip.
                    portraitTextView.setShapeCornersRadius(DensityUtil.px2dip(roundRadius));
                    // Example: a displayName of "alice" becomes "ALICE", so the badge shows 'A'.
                    decoPortrait(userInfo.displayName().toUpperCase().charAt(0), portraitTextView);
                }
                // The id 777000 always ends with the notice image, which replaces the badge shown
                // just above. For every other id the image view is reset to the default avatar, so
                // a photo from an earlier bind does not linger in it.
                if (userInfo.id == 777000) {
                    portraitTextView.setVisibility(View.GONE);
                    portraitImageView.setVisibility(View.VISIBLE);
                    portraitImageView.setImageResource(R.mipmap.notice);
                } else {
                    portraitImageView.setImageResource(R.mipmap.avatar_def);
                }
            }
        }
    }

    /**
     * Routing the default image through Glide with a placeholder also replaces any earlier Glide
     * request still targeting this image view.
     */
    public void showDefault() {
        portraitImageView.setVisibility(View.VISIBLE);
        GlideApp.with(getContext())
                .load("")
                .transforms(new CenterCrop(), new RoundedCorners(roundRadius))
                .placeholder(R.mipmap.avatar_def)
                .into(portraitImageView);
        portraitTextView.setVisibility(View.GONE);
    }

    public void showUser(UserInfo userInfo) {
        showUser(userInfo, roundRadius);
    }

    public void showGroup(AbsGroupInfo groupInfo) {
        showGroup(groupInfo, roundRadius);
    }

    /**
     * Group counterpart of showUser. It uses the group photo and title, the group placeholder and
     * the group photo file type, and it has no name label or special id.
     */
    public void showGroup(AbsGroupInfo groupInfo, int roundRadius) {
        if (groupInfo != null) {
            if (groupInfo.photo() != null && groupInfo.photo().isSmallPhotoDownloaded()) {
                if (portraitImageView != null) {
                    portraitImageView.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext())
                            .load(groupInfo.photo().localSmallPath())
                            .transforms(new CenterCrop(), new RoundedCorners(roundRadius))
                            .placeholder(R.mipmap.avatar_def_group)
                            .into(portraitImageView);
                }
                if (portraitTextView != null) {
                    portraitTextView.setVisibility(View.GONE);
                }
            } else {
                if (groupInfo.photo() != null) {
                    TelegramManager.getTelegramManager().downloadFile(groupInfo.chatId() + "", groupInfo.photo().fileSmallId(), 0, TelegramManager.FileType.FileType_Group_Photo);
                }
                // Unlike the user branch, this branch leaves the image view's visibility unchanged
                // when it shows the badge.
                if (portraitTextView != null && !TextUtils.isEmpty(groupInfo.title())) {
                    portraitTextView.setVisibility(View.VISIBLE);
                    portraitTextView.setShapeCornersRadius(DensityUtil.px2dip(roundRadius));
                    decoPortrait(groupInfo.title().toUpperCase().charAt(0), portraitTextView);
                }
                if (portraitImageView != null) {
                    portraitImageView.setImageResource(R.mipmap.avatar_def_group);
                }
            }
        }
    }

    public void showName(String name) {
        showName(name, roundRadius);
    }

    /**
     * Shows only a letter badge for name and always hides the image view. An empty or null name
     * leaves the badge's previous text as it was.
     */
    public void showName(String name, int roundRadius) {
        if (portraitTextView != null && !TextUtils.isEmpty(name)) {
            portraitTextView.setVisibility(View.VISIBLE);
            portraitTextView.setShapeCornersRadius(DensityUtil.px2dip(roundRadius));
            decoPortrait(name.toUpperCase().charAt(0), portraitTextView);
        }
        if (portraitImageView != null) {
            portraitImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a drawable resource directly, so no Glide request or rounding is applied.
     */
    public void showImage(int resId) {
        if (portraitImageView != null) {
            portraitImageView.setVisibility(View.VISIBLE);
            portraitImageView.setImageResource(resId);
        }
        if (portraitTextView != null) {
            portraitTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides the size that onFinishInflate applied from the XML attribute.
     */
    public void setTextSize(int textSize) {
        if (portraitTextView != null) {
            portraitTextView.setTextSize(textSize);
        }
    }

    // Shows the first letter on a gradient picked from the character code.
    private void decoPortrait(char firstword, SuperButton button) {
        String bgColorStart;
        String bgColorEnd;
        // The character code modulo 7 picks one of seven colour pairs, and a remainder of 0 falls
        // to the default branch. Example: 'A' is 65 and 65 % 7 = 2, so case 2 applies; 'G' is 71
        // and 71 % 7 = 1.
        switch (firstword % 7) {
            case 1:
                bgColorStart = "#18ec27";
                bgColorEnd = "#06b216";
                break;
            case 2:
                bgColorStart = "#6fd3ff";
                bgColorEnd = "#2189da";
                break;
            case 3:
                bgColorStart = "#6fa5ff";
                bgColorEnd = "#3539ef";
                break;
            case 4:
                bgColorStart = "#ba61ff";
                bgColorEnd = "#6d11ae";
                break;
            case 5:
                bgColorStart = "#c281ff";
                bgColorEnd = "#7450b1";
                break;
            case 6:
                bgColorStart = "#fe81ff";
                bgColorEnd = "#b83683";
                break;
            default:
                bgColorStart = "#0feebe";
                bgColorEnd = "#00bb92";
                break;
        }
        // setUseShape is called last so the shape is built with both gradient colours already set.
        button.setText(firstword + "");
        button.setShapeGradientStartColor(
                Color.parseColor(bgColorStart)).setShapeGradientEndColor(Color.parseColor(bgColorEnd)).setUseShape();
    }
}
