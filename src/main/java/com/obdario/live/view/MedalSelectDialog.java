/*
 * A dialog fragment that shows the current user's medals in a grid and lets the user set or
 * withdraw one for a room. When its view is created, it reads the user id, fills the grid from a
 * JSON list cached in preferences, and starts a MedalLoadTask. It serves as the callback for that
 * task and for MedalSetTask. Results come back through onResult: a successful load rebuilds the
 * grid from preferences, and a set or cancel result shows a toast and, on success, calls dismiss.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import app.helper.AppHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.more.entity.MedalEntity;
import com.obdario.live.adapter2.MedalAdapter;
import com.obdario.net.request.MedalLoadTask;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MedalSelectDialog extends DialogFragment implements ResultCallback {
    private GridView gridView;
    private ImageView closeButton;
    /**
     * Created in onCreateView, so refreshMedalList must not run before the view exists.
     */
    MedalAdapter adapter;
    /**
     * This stays empty until onCreateView reads it. Preference keys include it, so it must be set
     * before any list is read.
     */
    String userId = "";
    /**
     * This stays empty unless setRoomId is called before the view is created, because the load
     * task reads it at that point.
     */
    String roomId = "";

    public void refreshMedalList() {
        String jsonStr = AppUtils.getStringPreference(AppHelper.newBuilderFrom("liveMyMedalList").append(userId).toString(), "");
        // An empty or missing cache leaves the adapter unchanged.
        if (!StringUtil.stringEmpty(jsonStr)) {
            Type genericType = new MedalListTypeToken(this).getType();
            Gson gson = new Gson();
            List<MedalEntity> serMedals = (List) gson.fromJson(jsonStr, genericType);
            this.adapter.setMedals(serMedals);
            // When the user has a medal set, a cancel entry is put at index 0, which
            // MedalItemClickListener relies on.
            if (AppUtils.getBooleanPreference("hasSetMedalToLive" + userId, false)) {
                MedalEntity medal = new MedalEntity();
                medal.setName("取消勋章");
                this.adapter.getMedals().add(0, medal);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the adDialog style instead of the fragment's default.
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mymedaldialog, container, false);
        this.gridView = (GridView) view.findViewById(R.id.medal_grid_list);
        this.closeButton = (ImageView) view.findViewById(R.id.close);
        this.adapter = new MedalAdapter(getActivity());
        this.gridView.setAdapter(this.adapter);
        this.closeButton.setOnClickListener(new MedalDialogCloseListener(this));
        this.gridView.setOnItemClickListener(new MedalItemClickListener(this));
        // The user id is read before refreshMedalList and the load task, because both depend on
        // it.
        this.userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        refreshMedalList();
        new MedalLoadTask(getActivity(), this).executeTask(new String[]{this.userId, this.roomId});
        return view;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onResult(int whichQuery, Map<String, Object> map) {
        boolean isSuc;
        // Query 1 is the medal load, and a successful load rebuilds the list from preferences. The
        // map must hold a Boolean under suc.
        if (whichQuery == 1 && ((Boolean) map.get("suc")).booleanValue()) {
            refreshMedalList();
        }
        // Query 2 is a set or cancel, and type holds the same code that was sent: 1 to set and 2
        // to cancel. Only a success calls dismiss.
        if (whichQuery == 2) {
            isSuc = ((Boolean) map.get("suc")).booleanValue();
            String type = (String) map.get("type");
            if (isSuc) {
                if (type.equals("1")) {
                    Toast.makeText(ApplicationBase.instance, "设置勋章成功", Toast.LENGTH_SHORT).show();
                } else if (type.equals("2")) {
                    Toast.makeText(ApplicationBase.instance, "取消勋章成功", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            } else if (type.equals("1")) {
                Toast.makeText(ApplicationBase.instance, "设置勋章失败", Toast.LENGTH_SHORT).show();
            } else if (type.equals("2")) {
                Toast.makeText(ApplicationBase.instance, "取消勋章失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
