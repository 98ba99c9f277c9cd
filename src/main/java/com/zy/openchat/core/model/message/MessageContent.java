/*
 * Holds a message's typed content: a kind string read from the JSON "@type" key, related user and
 * message ids, a title, and one field per media or text kind, most of which stay null for a given
 * message. writeToParcel, the Parcel constructor and readFromParcel all walk the fields in one
 * fixed order, so a new field has to be added at the same position in all three, or every later
 * field reads the wrong bytes.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.model.audio.AudioInfo;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.location.MsgLocationInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.user.MobileContactInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.core.model.voice.VoiceInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageContent implements Parcelable {
	@SerializedName("@type")
	public String type;

	public long user_id;
	/**
	 * Both readers allocate a new list first, because readList appends into an existing list
	 * rather than returning one.
	 */
	public List<Long> member_user_ids;

	public long message_id;

	public String title;

	public PhotoInfo photo;                    //图片
	public VideoInfo video;                    //短视频
	public AudioInfo audio;                    //音频
	public VoiceInfo voice_note;                //语音
	public DocumentInfo document;                //文档
	public MsgLocationInfo location;            //地理位置
	/**
	 * Uses VideoInfo, like video, so it is read back with the same class loader.
	 */
	public VideoInfo animation;                //动画
	public TextInfo text;        //文本
	public MobileContactInfo contact;                //联系人
	public FormatTextInfo caption;              //文本内容

	/**
	 * Nested objects go through writeParcelable, which records each class name so readParcelable
	 * can rebuild it with the given loader; null fields come back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeLong(this.user_id);
		dest.writeList(this.member_user_ids);
		dest.writeLong(this.message_id);
		dest.writeString(this.title);
		dest.writeParcelable(this.photo, flags);
		dest.writeParcelable(this.video, flags);
		dest.writeParcelable(this.audio, flags);
		dest.writeParcelable(this.voice_note, flags);
		dest.writeParcelable(this.document, flags);
		dest.writeParcelable(this.location, flags);
		dest.writeParcelable(this.animation, flags);
		dest.writeParcelable(this.text, flags);
		dest.writeParcelable(this.contact, flags);
		dest.writeParcelable(this.caption, flags);
	}

	/**
	 * Refills an existing instance in the same order as the Parcel constructor.
	 */
	public void readFromParcel(Parcel source) {
		this.type = source.readString();
		this.user_id = source.readLong();
		this.member_user_ids = new ArrayList<Long>();
		source.readList(this.member_user_ids, Long.class.getClassLoader());
		this.message_id = source.readLong();
		this.title = source.readString();
		this.photo = source.readParcelable(PhotoInfo.class.getClassLoader());
		this.video = source.readParcelable(VideoInfo.class.getClassLoader());
		this.audio = source.readParcelable(AudioInfo.class.getClassLoader());
		this.voice_note = source.readParcelable(VoiceInfo.class.getClassLoader());
		this.document = source.readParcelable(DocumentInfo.class.getClassLoader());
		this.location = source.readParcelable(MsgLocationInfo.class.getClassLoader());
		this.animation = source.readParcelable(VideoInfo.class.getClassLoader());
		this.text = source.readParcelable(TextInfo.class.getClassLoader());
		this.contact = source.readParcelable(MobileContactInfo.class.getClassLoader());
		this.caption = source.readParcelable(FormatTextInfo.class.getClassLoader());
	}

	public MessageContent() {
	}

	protected MessageContent(Parcel in) {
		this.type = in.readString();
		this.user_id = in.readLong();
		this.member_user_ids = new ArrayList<Long>();
		in.readList(this.member_user_ids, Long.class.getClassLoader());
		this.message_id = in.readLong();
		this.title = in.readString();
		this.photo = in.readParcelable(PhotoInfo.class.getClassLoader());
		this.video = in.readParcelable(VideoInfo.class.getClassLoader());
		this.audio = in.readParcelable(AudioInfo.class.getClassLoader());
		this.voice_note = in.readParcelable(VoiceInfo.class.getClassLoader());
		this.document = in.readParcelable(DocumentInfo.class.getClassLoader());
		this.location = in.readParcelable(MsgLocationInfo.class.getClassLoader());
		this.animation = in.readParcelable(VideoInfo.class.getClassLoader());
		this.text = in.readParcelable(TextInfo.class.getClassLoader());
		this.contact = in.readParcelable(MobileContactInfo.class.getClassLoader());
		this.caption = in.readParcelable(FormatTextInfo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds instances through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<MessageContent> CREATOR = new Parcelable.Creator<MessageContent>() {
		@Override
		public MessageContent createFromParcel(Parcel source) {
			return new MessageContent(source);
		}

		@Override
		public MessageContent[] newArray(int size) {
			return new MessageContent[size];
		}
	};
}
