/*
 * A product tag with content and name, held in private fields behind getters and setters and
 * passed through a Parcel. ProductEntity takes getTagName from each tag to build its tag list, and
 * restores its tags with this CREATOR.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductTag implements Parcelable {

    /**
     * tagContent : 标签内容
     * tagName : 标签名称
     */

    private String tagContent;
    private String tagName;

    /**
     * Reads tagContent before tagName, matching writeToParcel; a mismatch would put content where
     * names are expected.
     */
    protected ProductTag(Parcel in) {
        tagContent = in.readString();
        tagName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagContent);
        dest.writeString(tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductTag> CREATOR = new Creator<ProductTag>() {
        @Override
        public ProductTag createFromParcel(Parcel in) {
            return new ProductTag(in);
        }

        @Override
        public ProductTag[] newArray(int size) {
            return new ProductTag[size];
        }
    };

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
