/*
 * Captures where a view sits on screen and how big it is, so another view of the same size can be
 * placed at the same spot. fromView takes a snapshot of the position and size. createLayoutParams
 * turns them into FrameLayout width, height and margins. The Parcelable methods carry the four
 * ints across an Intent or Bundle.
 */
package com.obvazo.cdm.ahjvo.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import com.obvazo.cdm.ahjvo.util.SystemUtil;

public class AnchorInfo implements Parcelable {

    /**
     * Private, so outside code gets instances only through fromView or the Parcel constructor.
     */
    private AnchorInfo() {
    }

    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * The view should already be laid out, since before layout getWidth and getHeight return 0.
     * Example: a 200x100 view at screen (40, 300) gives x=40, y=300, width=200, height=100.
     */
    public static AnchorInfo fromView(View view) {
        AnchorInfo anchorInfo = new AnchorInfo();
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        anchorInfo.x = position[0];
        anchorInfo.y = position[1];
        anchorInfo.width = view.getWidth();
        anchorInfo.height = view.getHeight();
        return anchorInfo;
    }

    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = x;
        // Example: y=300 with a 24 px status bar becomes a top margin of 276 below API 19 and
        // stays 300 otherwise.
        int offsetY = y;
        // Below API 19 the top margin is shifted up by the status bar height
        if (SystemUtil.getSdkVersion() < Build.VERSION_CODES.KITKAT) {
            offsetY -= SystemUtil.statusBarHeight;
        }
        layoutParams.topMargin = offsetY;
        return layoutParams;
    }

    @Override
    public int describeContents() {
        return 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Reads the four ints in the same x, y, width, height order that writeToParcel uses.
     */
    protected AnchorInfo(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel source) {
            return new AnchorInfo(source);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };
}
