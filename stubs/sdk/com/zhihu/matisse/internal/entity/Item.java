/* Stand-in for com.zhihu.matisse.internal.entity.Item (the app's build of Matisse): one picked image or video, as the picker returns it. */
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

public class Item implements Parcelable {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String url;
    public final long size;
    public final long duration; // ms, videos only
    public int width;
    public int height;
    /** The chat message a preview item shows. */
    public String msgId;
    /** An item of a chat preview: a tap on its page toggles the video controls. */
    public boolean preview;

    public Item(long id, Uri uri, String url, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri != null || url != null ? uri : contentUriOf(id, mimeType); // a remote item has no local uri
        this.url = url;
        this.size = size;
        this.duration = duration;
    }

    public Item(long id, Uri uri, String mimeType, long size, long duration) {
        this(id, uri, null, mimeType, size, duration);
    }

    public Item(long id, String url, String mimeType, long size, long duration) {
        this(id, null, url, mimeType, size, duration);
    }

    private static Uri contentUriOf(long id, String mimeType) {
        Uri base = MimeType.isImage(mimeType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MimeType.isVideo(mimeType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        return ContentUris.withAppendedId(base, id);
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Item && ((Item) o).id == id && String.valueOf(((Item) o).uri).equals(String.valueOf(uri))
                && String.valueOf(((Item) o).url).equals(String.valueOf(url));
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(id) * 31 + String.valueOf(uri).hashCode()) * 31 + String.valueOf(url).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(msgId);
        dest.writeInt(preview ? 1 : 0);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            long id = in.readLong();
            String mimeType = in.readString();
            Uri uri = in.readParcelable(Uri.class.getClassLoader());
            String url = in.readString();
            Item item = new Item(id, uri, url, mimeType, in.readLong(), in.readLong());
            item.width = in.readInt();
            item.height = in.readInt();
            item.msgId = in.readString();
            item.preview = in.readInt() == 1;
            return item;
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
