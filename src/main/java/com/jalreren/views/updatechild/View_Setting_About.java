package com.jalreren.views.updatechild;

import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.Function;
import com.cysabex.util.OperateXml;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 关于我们 界面
 */
public class View_Setting_About extends HelperBaseView {

    EntityUpdateChild entity;
    private TextView versionView;
    private Button feedbackButton;
    private TextView copyrightView;
    private TextView nameLabel;
    TextView secretaryValueView;

    private TextView serviceLabel;
    private TextView serviceView;
    private TextView weiboNameView1;
    private TextView weiboUrlView1;
    private TextView weiboNameView2;
    private TextView weiboUrlView2;

    private String copyright;

    /**
     * Each map holds the child values of the first matching XML node; refreshViews reads the keys
     * name and value from them.
     */
    private Map<String, String> versionInfo;
    private Map<String, String> secretaryInfo;
    private Map<String, String> serviceInfo;
    /**
     * Never null. parseAboutXml appends one map per weibo node, and refreshViews reads name and
     * url from the first two.
     */
    private List<Map<String, String>> weiboList = new ArrayList<Map<String, String>>();

    String customDir = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text);
    /**
     * fileExists records whether this file was present when loading started.
     */
    String aboutPath = customDir + "about.xml";
    boolean fileExists = false;

    public View_Setting_About(EntityUpdateChild context) {
        super(context);
        entity = context;
        setViewLayout(R.layout.setting_about);
        initViews();
        loadAboutFile();
    }

    private void initViews() {
        versionView = (TextView) getSuperView().findViewById(
                R.id.setting_about_versionView);
        feedbackButton = (Button) getSuperView().findViewById(
                R.id.setting_about_feedbackButton);
        feedbackButton.setOnClickListener(new AboutFeedbackClickListener(this));
        nameLabel = (TextView) getSuperView().findViewById(
                R.id.setting_about_nameLabel);
        secretaryValueView = (TextView) getSuperView().findViewById(
                R.id.setting_about_secretaryValueView);
        serviceLabel = (TextView) getSuperView().findViewById(
                R.id.setting_about_serviceLabel);
        serviceView = (TextView) getSuperView().findViewById(
                R.id.setting_about_serviceView);
        copyrightView = (TextView) getSuperView().findViewById(
                R.id.setting_about_copyrightView);

        weiboNameView1 = (TextView) getSuperView().findViewById(
                R.id.setting_about_weiboNameView1);
        weiboUrlView1 = (TextView) getSuperView().findViewById(
                R.id.setting_about_weiboUrlView1);
        weiboNameView2 = (TextView) getSuperView().findViewById(
                R.id.setting_about_weiboNameView2);
        weiboUrlView2 = (TextView) getSuperView().findViewById(
                R.id.setting_about_weiboUrlView2);

        secretaryValueView.setOnClickListener(new AboutSecretaryClickListener(this));
    }

    private void loadAboutFile() {
        fileExists = MediaManager.CheckFileExists(aboutPath);
        if (!fileExists) {
            // The loading toast is shown only when there is no existing file to read from.
            entity.showProgressToast(Function.GetResourcesString(R.string.msg_data_loading), false);
        }
        DelegateAgent agent = new DelegateAgent();
        // The same callback object is registered for both thread listener slots.
        agent.SetThreadListener(callBack, callBack);
        agent.executeEvent_Logic_Thread();
    }

    private CallBackListener callBack = new AboutLoadCallBack(this);

    Handler handler = new AboutHandler(this);

    /**
     * Touches views, so it has to run on the UI thread. Fields that are still null, for example
     * after empty or unparsable XML, leave the layout defaults in place.
     */
    final void refreshViews() {
        if (versionInfo != null) {
            versionView.setText(versionInfo.get("name"));
            // Debug builds append the app version code in parentheses: a value of 2.1 with code 35
            // shows the prefix followed by 2.1(35).
            if (AppSetting.ThisAppRunOnDebug) {
                versionView
                        .setText(Function.GetResourcesString(R.string.setting_version_msg)
                                + versionInfo.get("value") + "(" + AppTool.getVersionCode() + ")");
            } else {
                versionView
                        .setText(Function.GetResourcesString(R.string.setting_version_msg)
                                + versionInfo.get("value"));
            }
        }
        if (secretaryInfo != null) {
            nameLabel.setText(secretaryInfo.get("name"));
            secretaryValueView.setText(secretaryInfo.get("value"));
        }
        if (serviceInfo != null) {// 客户服务QQ 群
            serviceLabel.setText(serviceInfo.get("name"));
            serviceView.setText(serviceInfo.get("value"));
        }
        // Entries after the second are parsed but not displayed.
        if (weiboList != null && weiboList.size() > 0) {
            weiboNameView1.setText(weiboList.get(0).get("name"));
            weiboUrlView1.setText(weiboList.get(0).get("url"));

            if (weiboList.size() > 1) {
                weiboNameView2.setText(weiboList.get(1).get("name"));
                weiboUrlView2.setText(weiboList.get(1).get("url"));
            }
        }
        if (copyright != null) {
            copyrightView.setText(copyright);
        }
    }

    final void parseAboutXml(String xml) {
        // Null or empty input leaves every field unchanged.
        if (xml != null && !xml.equals("")) {
            // 解析 头部 xml 节点
            int index = xml.indexOf("<?xml");
            // Drops any text before the XML declaration: "ab<?xml ..." gives index 2 and is cut
            // there, while index 0 or -1 (not found) keeps the string as it is.
            String nxml = index > 0 ? xml.substring(index) : xml;
            Document xDoc = OperateXml.ReadXmlString(nxml);
            if (xDoc != null) {
                HashMap<String, String> map = OperateXml.SelectSingNodeValueList(xDoc, "about/");
                if (map != null) {
                    List<Node> versionList = OperateXml.SelectNodes(xDoc.getDocumentElement(),
                            "version");
                    List<Node> secretaryList = OperateXml.SelectNodes(xDoc.getDocumentElement(),
                            "ailiaomishu");
                    List<Node> serviceList = OperateXml.SelectNodes(xDoc.getDocumentElement(),
                            "serviceqq");
                    // Only the first node of each section is used, and a missing section keeps the
                    // field's previous value.
                    if (versionList != null && versionList.size() > 0) {
                        versionInfo = OperateXml.getNodeValueList(versionList.get(0));
                    }
                    if (secretaryList != null && secretaryList.size() > 0) {
                        secretaryInfo = OperateXml.getNodeValueList(secretaryList.get(0));
                    }
                    if (serviceList != null && serviceList.size() > 0) {
                        serviceInfo = OperateXml.getNodeValueList(serviceList.get(0));
                    }
                    copyright = map.get("copyright");
                    copyright = copyright == null ? "" : copyright;


                    List<Node> weiboNodeList = OperateXml
                            .SelectNodes(xDoc.getDocumentElement(), "weibo");
                    // Each weibo node is appended to whatever weiboList already holds.
                    if (weiboNodeList != null && weiboNodeList.size() > 0) {
                        for (Node node : weiboNodeList) {
                            HashMap<String, String> hashMap = OperateXml.getNodeValueList(node);
                            weiboList.add(hashMap);
                        }
                    }
                }
            }
        }
    }
}
