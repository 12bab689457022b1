/*
 * Shows a dialog for sending one gift in a chosen quantity, with the gift's image, unit price, and
 * a medal icon and name. setGift, setImageUrl, setMedalName, setPriceUnit and setGiftPanel must
 * run before the view is created, because onCreateView reads those values at once. The quantity
 * field, price total and gold balance are package-visible for the listeners.
 * NumDecreaseClickListener rewrites the total, and SendGiftClickListener checks quantity and
 * balance, deducts gold and passes the gift to giftPanel.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.net.callback.ResultCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

public class GiftSendDialog extends DialogFragment implements ResultCallback {
    private ImageView addButton;
    private DisplayImageOptions displayOptions;
    private String imageUrl;
    private String medalName;
    private String priceUnit;
    private Button sendButton;
    /**
     * Must be set before onCreateView, which calls getPrice on it. Its num is the highest quantity
     * SendGiftClickListener accepts.
     */
    Gift gift;
    private ImageView reduceButton;
    private ImageView closeButton;
    private ImageView giftIcon;
    private ImageView medalIcon;
    private RelativeLayout allBox;
    private TextView medalNameText;
    EditText numEdit;
    /**
     * Shows the total price. It starts as priceUnit and becomes quantity times unit price when
     * NumDecreaseClickListener lowers the quantity.
     */
    TextView onekeyPriceText;
    private TextView singlePriceText;
    /**
     * Receives the sent gift; SendGiftClickListener sets its quantity fields and calls it to send,
     * broadcast and refresh gold.
     */
    LiveRoomFragment giftPanel;
    /**
     * Cached gold balance, loaded in onCreateView and reduced by SendGiftClickListener after a
     * send; it stays 0 when no "goldcoin" value is stored.
     */
    int gold = 0;

    @Override
    public void onResult(int actionId, Map<String, Object> resultMap) {
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_onegiftlightmedal, container, false);
        // Reloading on each view creation picks up the balance that an earlier send wrote back to
        // the "goldcoin" preference.
        if (!TextParseUtil.isNullOrLiteralNull(AppUtils.getStringPreference("goldcoin", ""))) {
            this.gold = Integer.parseInt(AppUtils.getStringPreference("goldcoin", ""));
        }
        this.numEdit = (EditText) view.findViewById(R.id.number_et);
        // Registered before the setText below, so the watcher also sees the initial quantity.
        this.numEdit.addTextChangedListener(new PriceTextWatcher(this));
        this.closeButton = (ImageView) view.findViewById(R.id.close);
        this.giftIcon = (ImageView) view.findViewById(R.id.gift_ico);
        this.medalNameText = (TextView) view.findViewById(R.id.medal_name);
        this.allBox = (RelativeLayout) view.findViewById(R.id.allbox);
        this.medalIcon = (ImageView) view.findViewById(R.id.img_medal_icon);
        this.singlePriceText = (TextView) view.findViewById(R.id.single_price);
        this.onekeyPriceText = (TextView) view.findViewById(R.id.onekey_price);
        this.addButton = (ImageView) view.findViewById(R.id.addbutton);
        this.allBox.setOnClickListener(new KeyboardHideClickListener(this));
        this.addButton.setOnClickListener(new QuantityIncrementClickListener(this));
        this.reduceButton = (ImageView) view.findViewById(R.id.reducebutton);
        this.reduceButton.setOnClickListener(new NumDecreaseClickListener(this));
        this.sendButton = (Button) view.findViewById(R.id.sendout_button);
        this.closeButton.setOnClickListener(new DismissClickListener(this));
        this.medalNameText.setText(this.medalName);
        // Both price fields get a leading space, and NumDecreaseClickListener keeps that format
        // when it rewrites the total.
        this.onekeyPriceText.setText(new StringBuilder(" ").append(this.priceUnit).toString());
        this.singlePriceText.setText(new StringBuilder(" ").append(this.gift.getPrice()).toString());
        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        ImageLoader.getInstance().displayImage(this.imageUrl, this.medalIcon, this.displayOptions);
        ImageLoader.getInstance().displayImage(this.gift.getImage(), this.giftIcon, this.displayOptions);
        // The field starts at the gift's own num, the largest count SendGiftClickListener will
        // accept.
        this.numEdit.setText(this.gift.getNum());
        // TYPE_CLASS_PHONE brings up a phone keypad.
        this.numEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        this.sendButton.setOnClickListener(new SendGiftClickListener(this));
        return view;
    }

    public void showMessage(String msgText) {
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setGiftPanel(LiveRoomFragment giftPanel) {
        this.giftPanel = giftPanel;
    }

    public void setPrice(String price) {
    }
}
