/*
 * Renders a user or group avatar as a rounded image or a letter badge on a gradient. When
 * OssChatMedia is in use it first tries a photo fetched through OSS, otherwise it falls back to
 * locally downloaded Telegram photo files. Every bind bumps avatarRequestSeq, and async callbacks
 * compare their captured value against it, so a reused view ignores answers meant for an earlier
 * bind. The image view's tag holds the last bound path so that rebinding the same path skips
 * Glide, and the non-path show methods clear it. OSS paths are cached in the static OSS_AVATAR map
 * and downloaded into the app cache dir.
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

import androidx.annotation.Nullable;

import com.allen.library.SuperButton;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.user.AbsGroupInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.DensityUtil;
import com.zy.openchat.util.glide.GlideApp;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.Map;

public class UserAvatarView extends FrameLayout implements TgResultBlock<UserInfo> {

    private int roundRadius = 10;
    private float avatarTextSize = 16;
    ImageView portraitImageView;
    SuperButton portraitTextView;
    /**
     * Shared by all instances. It maps a key such as "u42:abc" or "c7:abc" to the OSS path
     * returned for it, or to "" when none was returned, so later binds with the same key skip the
     * lookup.
     */
    private static final ConcurrentHashMap<String, String> OSS_AVATAR = new ConcurrentHashMap<>();
    /**
     * Incremented by each new bind. Async callbacks capture it and drop their result if it has
     * since changed.
     */
    private int avatarRequestSeq;
    /**
     * Snapshot of avatarRequestSeq taken when showUser(long) starts a user lookup. onResult binds
     * only while the two values still match.
     */
    private int userRequestSeq;


    public UserAvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public UserAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Same styleable and indexes as the other avatar view: index 0 is the radius in pixels
            // and index 1 is the badge text size.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView);
            roundRadius = typedArray.getDimensionPixelSize(0, 10);
            avatarTextSize = typedArray.getFloat(1, 16);
            typedArray.recycle();
        }
        inflate(context, R.layout.view_avatar, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        portraitImageView = findViewById(R.id.portraitImageView);
        portraitTextView = findViewById(R.id.portraitTextView);
        // Disabled and not clickable, so the badge never consumes touches.
        portraitTextView.setEnabled(false);
        portraitTextView.setClickable(false);
        portraitTextView.setTextSize(avatarTextSize);
    }

    /**
     * Decodes at the image view's laid-out width, or at 48dp when the view has no width yet
     * because it has not been measured.
     */
    private int avatarLoadSize() {
        int width = portraitImageView != null ? portraitImageView.getWidth() : 0;
        return width > 0 ? width : DensityUtil.dp2px(48);
    }

    /** 列表复用避免错图；同一路径不重复触发 Glide */
    private boolean bindAvatarPath(String path, int placeholder, int roundRadius) {
        // Returns false without touching anything when there is no image view or the path is
        // empty, so the caller can try something else. A true result means the image view now
        // shows path.
        if (portraitImageView == null || TextUtils.isEmpty(path)) return false;
        // A tag equal to path means Glide was already given this file, so only the visibility
        // needs setting.
        if (path.equals(portraitImageView.getTag())) {
            portraitImageView.setVisibility(View.VISIBLE);
            if (portraitTextView != null) portraitTextView.setVisibility(View.GONE);
            return true;
        }
        // The tag is set before the load starts, so an identical call made while the load is in
        // flight is skipped.
        portraitImageView.setTag(path);
        portraitImageView.setVisibility(View.VISIBLE);
        if (portraitTextView != null) portraitTextView.setVisibility(View.GONE);
        // dontAnimate avoids a crossfade when a recycled view is rebound, and override sets the
        // decode size.
        GlideApp.with(getContext())
                .load(path)
                .override(avatarLoadSize())
                .dontAnimate()
                .transforms(new CenterCrop(), new RoundedCorners(roundRadius))
                .placeholder(placeholder)
                .into(portraitImageView);
        return true;
    }

    private void clearAvatarPathTag() {
        // Bumping the sequence makes pending callbacks stale. Clearing the tag lets the next
        // bindAvatarPath load even a path it has bound before.
        avatarRequestSeq++;
        if (portraitImageView != null) portraitImageView.setTag(null);
    }

    private void downloadOssAvatar(
            String ossPath,
            String key,
            int placeholder,
            int roundRadius,
            Runnable fallback) {
        // Files are named from the cache key with ':' replaced by '_'. For example, key "u42:abc"
        // becomes oss_avatar/u42_abc.jpg, so the same key always reuses the same file.
        File dir = new File(getContext().getCacheDir(), "oss_avatar");
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, key.replace(':', '_') + ".jpg");
        // Captured after the caller's bump. If any later bind changes avatarRequestSeq, both
        // callbacks return without touching the view.
        final int seq = avatarRequestSeq;
        OssChatMedia.downloadToCache(getContext(), ossPath, file.getAbsolutePath(), new TgResultBlock<Boolean>() {
            @Override
            public void onResult(@Nullable Map<String, Object> extendedData, @Nullable JsonObject result, Boolean ok) {
                if (seq != avatarRequestSeq) return;
                // Success needs both a true result and the file on disk. Any other result, or a
                // timeout, runs fallback.
                if (Boolean.TRUE.equals(ok) && file.exists()) {
                    bindAvatarPath(file.getAbsolutePath(), placeholder, roundRadius);
                } else if (fallback != null) {
                    fallback.run();
                }
            }

            @Override
            public void onTimeout(@Nullable Map<String, Object> extendedData) {
                if (seq != avatarRequestSeq) return;
                if (fallback != null) fallback.run();
            }
        });
    }

    /**
     * Resolves an OSS path from the cache or from getOssPhoto, then downloads and binds it. Every
     * failure route ends in fallback, which shows the local photo file or the letter badge.
     */
    private void showOssOrFile(
            long userId,
            long chatId,
            @Nullable String photoSig,
            int placeholder,
            int roundRadius,
            Runnable fallback) {
        avatarRequestSeq++;
        final int seq = avatarRequestSeq;
        // User ids must be positive, whereas any non-zero chat id is accepted.
        if (!OssChatMedia.usingOss() || (userId <= 0 && chatId == 0)) {
            fallback.run();
            return;
        }
        // The chat id wins when both ids are set. The photo signature is part of the key, so a
        // changed photo misses the cache. Example: userId 42, chatId 0 and sig "abc" give
        // "u42:abc", and a null sig gives "u42:".
        String key = (chatId != 0 ? "c" + chatId : "u" + userId) + ":"
                + (photoSig != null ? photoSig : "");
        String cached = OSS_AVATAR.get(key);
        if (cached != null) {
            // A cached value that isOssPath rejects goes straight to fallback without a new
            // lookup.
            if (OssChatMedia.isOssPath(cached)) {
                downloadOssAvatar(cached, key, placeholder, roundRadius, fallback);
            } else {
                fallback.run();
            }
            return;
        }
        TelegramManager.getTelegramManager().getOssPhoto(getContext(), userId, chatId, new TgResultBlock<String>() {
            @Override
            public void onResult(@Nullable Map<String, Object> extendedData, @Nullable JsonObject result, String ossPhotoPath) {
                // The answer is cached before the staleness check, so even a result for a
                // superseded bind serves the next view that asks. A null answer is stored as ""
                // because ConcurrentHashMap rejects null values.
                OSS_AVATAR.put(key, ossPhotoPath != null ? ossPhotoPath : "");
                if (seq != avatarRequestSeq) return;
                if (OssChatMedia.isOssPath(ossPhotoPath)) {
                    downloadOssAvatar(ossPhotoPath, key, placeholder, roundRadius, fallback);
                } else {
                    fallback.run();
                }
            }

            @Override
            public void onTimeout(@Nullable Map<String, Object> extendedData) {
                if (seq != avatarRequestSeq) return;
                fallback.run();
            }
        });
    }

    public void showUser(UserInfo userInfo, int roundRadius) {
        if (userInfo == null) return;
        // Deleted accounts and users without a profile photo go straight to the local path.
        // Otherwise the photo id is the cache signature and the local path is the fallback.
        if (userInfo.isDeleteAccount() || userInfo.profile_photo == null) {
            showUserFile(userInfo, roundRadius);
            return;
        }
        String sig = userInfo.profile_photo.id != null
                ? userInfo.profile_photo.id
                : "";
        showOssOrFile(
                userInfo.id,
                0,
                sig,
                R.mipmap.avatar_def,
                roundRadius,
                () -> showUserFile(userInfo, roundRadius));
    }

    /**
     * Shows the local photo file or the letter badge. A deleted account never shows a photo or
     * starts a download, and a successful bind returns early.
     */
    private void showUserFile(UserInfo userInfo, int roundRadius) {
        if (userInfo != null) {
            if (!userInfo.isDeleteAccount() && userInfo.profile_photo != null && userInfo.profile_photo.isSmallPhotoDownloaded()) {
                String path = userInfo.profile_photo.small.local.path;
                if (bindAvatarPath(path, R.mipmap.avatar_def, roundRadius)) {
                    return;
                }
            } else {
                // Clearing here stops a later bind of the previous path from being skipped, and
                // makes any pending OSS callback for this view stale.
                clearAvatarPathTag();
                if (!userInfo.isDeleteAccount() && userInfo.profile_photo != null) {
                    TelegramManager.getTelegramManager().downloadFile(userInfo.id + "", userInfo.profile_photo.fileSmallId(), 0, TelegramManager.FileType.FileType_Photo);
                }
                if (portraitTextView != null && !TextUtils.isEmpty(userInfo.displayName())) {
                    portraitTextView.setVisibility(View.VISIBLE);
                    portraitImageView.setVisibility(View.GONE);
                    portraitTextView.setShapeCornersRadius(DensityUtil.px2dip(roundRadius));
                    decoPortrait(userInfo.displayName().toUpperCase().charAt(0), portraitTextView);
                }
                // The id 777000 always ends with the notice image, replacing any badge. For every
                // other id the image view is reset to the default avatar so an older photo does
                // not remain.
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

    public void showDefault() {
        // Clearing first means a later bind of the previously shown path reloads instead of being
        // skipped.
        clearAvatarPathTag();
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

    public void showUser(long userId) {
        // Uses the UserInfo already known for userId if there is one. Otherwise it starts a lookup
        // with this view as the callback.
        UserInfo userInfo = UserInfo.getUserInfo(userId);
        if (userInfo != null) {
            showUser(userInfo);
        } else {
            clearAvatarPathTag();
            // Records which bind this lookup belongs to. Any bind made before the answer arrives
            // bumps avatarRequestSeq, and the answer is then dropped.
            userRequestSeq = avatarRequestSeq;
            TelegramManager.getTelegramManager().getUserSimpleInfo(userId, this);
        }

    }

    @Override
    public void onResult(@Nullable Map<String, Object> extendedData, @Nullable JsonObject result, UserInfo userInfo) {
        if (userRequestSeq != avatarRequestSeq) return;
        // A current answer goes through the normal showUser path, which bumps the sequence again
        // for its OSS step.
        showUser(userInfo);
    }

    /**
     * A timed-out lookup leaves the view showing whatever it already had.
     */
    @Override
    public void onTimeout(@Nullable Map<String, Object> extendedData) {

    }

    public void showGroup(AbsGroupInfo groupInfo) {
        showGroup(groupInfo, roundRadius);
    }

    public void showGroup(AbsGroupInfo groupInfo, int roundRadius) {
        // Groups without a photo go straight to the local path. Otherwise the chat id forms the
        // key and the small file id, as a string, is the signature.
        if (groupInfo == null || groupInfo.photo() == null) {
            showGroupFile(groupInfo, roundRadius);
            return;
        }
        String sig = String.valueOf(groupInfo.photo().fileSmallId());
        showOssOrFile(
                0,
                groupInfo.chatId(),
                sig,
                R.mipmap.avatar_def_group,
                roundRadius,
                () -> showGroupFile(groupInfo, roundRadius));
    }

    /**
     * Group version of showUserFile, with group placeholders, the group photo file type, no
     * special id and no deleted-account check.
     */
    private void showGroupFile(AbsGroupInfo groupInfo, int roundRadius) {
        if (groupInfo != null) {
            if (groupInfo.photo() != null && groupInfo.photo().isSmallPhotoDownloaded()) {
                String path = groupInfo.photo().localSmallPath();
                if (bindAvatarPath(path, R.mipmap.avatar_def_group, roundRadius)) {
                    return;
                }
            } else {
                clearAvatarPathTag();
                if (groupInfo.photo() != null) {
                    TelegramManager.getTelegramManager().downloadFile(groupInfo.chatId() + "", groupInfo.photo().fileSmallId(), 0, TelegramManager.FileType.FileType_Group_Photo);
                }
                // The image view's visibility is left unchanged here, unlike the user branch.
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

    /** 显示本地资源图，并清除路径标记，以免列表复用时同一路径跳过加载 */
    public void showImage(int resId) {
        // Clearing the tag means a later bind of a previously shown path loads again, and makes
        // pending callbacks stale.
        clearAvatarPathTag();
        if (portraitImageView != null) {
            portraitImageView.setVisibility(View.VISIBLE);
            portraitImageView.setImageResource(resId);
        }
        if (portraitTextView != null) {
            portraitTextView.setVisibility(View.GONE);
        }
    }

    public void showName(String name, int roundRadius) {
        // Clearing first stops a late async result from replacing the badge. An empty or null name
        // hides the image view but leaves the badge's previous state.
        clearAvatarPathTag();
        if (portraitTextView != null && !TextUtils.isEmpty(name)) {
            portraitTextView.setVisibility(View.VISIBLE);
            portraitTextView.setShapeCornersRadius(DensityUtil.px2dip(roundRadius));
            decoPortrait(name.toUpperCase().charAt(0), portraitTextView);
        }
        if (portraitImageView != null) {
            portraitImageView.setVisibility(View.GONE);
        }
    }

    public void setTextSize(int textSize) {
        if (portraitTextView != null) {
            portraitTextView.setTextSize(textSize);
        }
    }

    // Shows the first letter on a gradient picked from the character code.
    private void decoPortrait(char firstword, SuperButton button) {
        String bgColorStart;
        String bgColorEnd;
        // The same modulo-7 choice, for example 'A' (65) gives 2, but the colours come from string
        // resources, which must hold values Color.parseColor accepts, such as "#RRGGBB".
        switch (firstword % 7) {
            case 1:
                bgColorStart = getResources().getString(R.string.header_bg1_start);
                bgColorEnd = getResources().getString(R.string.header_bg1_end);
                break;
            case 2:
                bgColorStart = getResources().getString(R.string.header_bg2_start);
                bgColorEnd = getResources().getString(R.string.header_bg2_end);
                break;
            case 3:
                bgColorStart = getResources().getString(R.string.header_bg3_start);
                bgColorEnd = getResources().getString(R.string.header_bg3_end);
                break;
            case 4:
                bgColorStart = getResources().getString(R.string.header_bg4_start);
                bgColorEnd = getResources().getString(R.string.header_bg4_end);
                break;
            case 5:
                bgColorStart = getResources().getString(R.string.header_bg5_start);
                bgColorEnd = getResources().getString(R.string.header_bg5_end);
                break;
            case 6:
                bgColorStart = getResources().getString(R.string.header_bg6_start);
                bgColorEnd = getResources().getString(R.string.header_bg6_end);
                break;
            default:
                bgColorStart = getResources().getString(R.string.header_bg7_start);
                bgColorEnd = getResources().getString(R.string.header_bg7_end);
                break;
        }
        button.setText(firstword + "");
        button.setShapeGradientStartColor(Color.parseColor(bgColorStart)).setShapeGradientEndColor(Color.parseColor(bgColorEnd)).setUseShape();
    }
}
