/*
 * Shows a medal tip as a DialogFragment, with the medal name and an icon loaded from a URL.
 * setMedalName and setIconUrl must be called before the view is created, because onCreateView
 * reads both once. The dialog uses the adDialog style, and the layout inflated in onCreateView
 * becomes its content. It implements ResultCallback, but onResult has no body.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.net.callback.ResultCallback;
import app.helper.AppHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

public class MedalLightedTipDialog extends DialogFragment implements ResultCallback {
    public static String TAG = "OneKeyLightMedalErrorDialog";
    private ImageView closeButton;
    private Button sendButton;
    private TextView medalNameView;
    private String medalName, iconUrl;
    private ImageView medalIcon;
    private DisplayImageOptions imageOptions;

    /**
     * Read only in onCreateView. Setting it later does not change an icon already shown.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Read only in onCreateView. Setting it later does not change the text already shown.
     */
    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with a custom style. DialogFragment places the view from onCreateView
        // inside it.
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_medallighted_tip, container, false);
        sendButton = (Button) rootView.findViewById(R.id.sendout_button);
        medalNameView = (TextView) rootView.findViewById(R.id.medal_name);
        medalIcon = (ImageView) rootView.findViewById(R.id.img_medal_icon);
        // Rebuilt on every view creation. The bitmap config is applied through AppHelper, then
        // exact scaling.
        imageOptions = AppHelper
                .applyBitmapConfig(
                        new DisplayImageOptions.Builder(),
                        Bitmap.Config.RGB_565, true, true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        medalNameView.setText(medalName);
        // Universal Image Loader loads the icon into medalIcon asynchronously.
        ImageLoader.getInstance().displayImage(iconUrl, medalIcon, imageOptions);
        closeButton = (ImageView) rootView.findViewById(R.id.close);
        // Close and send clicks both close the tip.
        closeButton.setOnClickListener(new DismissOnClickListener(this));
        sendButton.setOnClickListener(new DismissOnClickListener(this));
        return rootView;

    }

    @Override
    public void onResult(int what, Map<String, Object> result) {

    }

}
