/*
 * Runs on a worker thread and reads an animation-list XML resource into a list of AnimationFrame
 * objects. Each frame keeps the raw bytes of its drawable and its duration. Resources come from
 * the view's tag when the tag is non-null, and otherwise from the view's context. When parsing
 * ends, or stops on an I/O or parse error, the frames gathered so far are posted to the main
 * looper in a FrameLoadResultTask, which hands them to the listener.
 */
package com.obdario.live.utils;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.widget.ImageView;

import app.dimen.DensityUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

final class AnimationFrameLoader implements Runnable {
    final ImageView view;
    final int resId;
    final FrameLoadListener listener;

    AnimationFrameLoader(ImageView imageView, int i, FrameLoadListener frameLoadListener) {
        this.view = imageView;
        this.resId = i;
        this.listener = frameLoadListener;
    }

    public void run() {
        ArrayList arrayList = new ArrayList();
        // The view's tag may carry the Resources to read the animation list from
        Resources resources = (Resources) this.view.getTag();
        XmlResourceParser xml;
        byte[] data;
        if (resources != null) {
            xml = resources.getXml(this.resId);
        } else {
            xml = this.view.getContext().getResources().getXml(this.resId);
        }
        try {
            // Event codes are XmlPullParser's constants: 0 is START_DOCUMENT, 1 is END_DOCUMENT
            // and 2 is START_TAG, so the loop walks events until the document ends.
            for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                if (eventType == 0) {
                    continue;
                } else if (eventType == 2 && xml.getName().equals("item")) {
                    data = null;
                    // A frame without a duration attribute shows for 1000 ms. A frame without a
                    // drawable attribute keeps null data.
                    int i = 1000;
                    for (int i2 = 0; i2 < xml.getAttributeCount(); i2++) {
                        if (xml.getAttributeName(i2).equals("drawable")) {
                            // The attribute value is a resource reference, "@" followed by the id,
                            // so dropping the first character leaves the number. It is opened as a
                            // raw resource, so the frame stores encoded bytes rather than a
                            // decoded bitmap.
                            int parseInt = Integer.parseInt(xml.getAttributeValue(i2).substring(1));
                            if (resources != null) {
                                data = DensityUtil.readBytes(resources.openRawResource(parseInt));
                            } else {
                                data = DensityUtil.readBytes(this.view.getContext().getResources().openRawResource(parseInt));
                            }
                        } else if (xml.getAttributeName(i2).equals("duration")) {
                            i = xml.getAttributeIntValue(i2, 1000);
                        }
                    }
                    AnimationFrame animationFrame = new AnimationFrame();
                    animationFrame.data = data;
                    animationFrame.durationMs = i;
                    arrayList.add(animationFrame);
                }
            }
        } catch (IOException e) {
        } catch (XmlPullParserException e2) {
        } finally {
            // Closing in finally releases the parser even when parsing fails part way.
            xml.close();
        }
        // The listener touches the view, so the result goes to the main looper. After an error the
        // list may be partial or empty.
        new Handler(this.view.getContext().getMainLooper()).post(new FrameLoadResultTask(this, arrayList));
    }
}
