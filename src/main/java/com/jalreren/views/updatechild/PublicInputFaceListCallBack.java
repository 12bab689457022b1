package com.jalreren.views.updatechild;

import com.cysabex.control.FaceListControl$IFaceCallBack;
import com.cysabex.control.info.FaceListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;

/**
 * 选中的表情插入到输入框的光标处.
 */
class PublicInputFaceListCallBack implements FaceListControl$IFaceCallBack {
    final View_PublicInputTextCount view;

    PublicInputFaceListCallBack(View_PublicInputTextCount view) {
        this.view = view;
    }

    @Override
    public void EventActivated(MyViewFlowsType myViewFlowsType, Object obj) {
        if (obj instanceof FaceListInfo) {
            String face = FaceUtil.getFaceFormatData(((FaceListInfo) obj).FaceId);
            int start = Math.max(view.inputText.getSelectionStart(), 0);
            view.inputText.getText().insert(start,
                    FaceUtil.GetFaceShowString(face, view.getFaceImageGetter(FaceType.DefaultFace), false));
        }
    }
}
