/*
 * Shows a medal in a dialog: the dialog uses the adDialog style, and the view inflated into it
 * loads the entity's pic_color image through the shared ImageLoader when an entity was supplied.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.find.entity.MedalAnimEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 勋章点亮动画展示
 */
public class MedalLightDialogFragment extends DialogFragment {


    /**
     * Looked up on each onCreateView, so it refers to the latest inflated view.
     */
    private ImageView medalImage;
    private MedalAnimEntity medalAnimEntity;


    /**
     * Should be set before the view is created: without it onCreateView shows no medal picture.
     */
    public void setMedalAnimEntity(MedalAnimEntity medalAnimEntity) {
        this.medalAnimEntity = medalAnimEntity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with a custom style replaces the one DialogFragment would build by
        // default.
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.dialog_medal_live_lighted, container, false);
        medalImage = (ImageView) convertView.findViewById(R.id.iv_medal);
        TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
        // With no entity set, the image view keeps whatever the inflated layout defines.
        if (medalAnimEntity != null) {
            ImageLoader.getInstance().displayImage(medalAnimEntity.getPic_color(), medalImage);
        }

        return convertView;
    }
}
