/*
 * Acts as a one-shot fallback when getAllCellInfo returns null. On its first signal-strength
 * update it builds a record for the serving cell from getCellLocation and one for each neighbor
 * from getNeighboringCellInfo, all through the collector's buildCellJson. It passes the array to
 * the provider and notifies the callback, then always unregisters itself. State is shared with
 * CellInfoCollector through package-visible fields.
 */
package cn.jiguang.cell;

import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.List;

import org.json.JSONArray;

import app.helper.AppHelper;
import common.base.log.Logger;

final class SignalStrengthListener extends PhoneStateListener {
    /**
     * Index 1 is the log tag, and index 0 prefixes the signal value in the final warning.
     */
    private static final String[] strings;

    final CellInfoCollector owner;

    // 解码混淆的字符串表
    static {
        // Uses the same per-position XOR scheme with its own five keys.
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 65;
                        break;
                    case 1:
                        key = 37;
                        break;
                    case 2:
                        key = 115;
                        break;
                    case 3:
                        key = 98;
                        break;
                    default:
                        key = 38;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[index] = AppHelper.fromChars(chars);
        }
        strings = decoded;
    }

    public SignalStrengthListener(CellInfoCollector cellInfoCollector) {
        this.owner = cellInfoCollector;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        this.owner.gsmSignalStrength = signalStrength.getGsmSignalStrength();
        JSONArray jSONArray = new JSONArray();
        CellLocation cellLocation = null;
        try {
            cellLocation = this.owner.telephonyManager.getCellLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no cell location, nothing is stored and no callback fires; only the warning and
        // unregistration below run.
        if (cellLocation != null) {
            try {
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                    jSONArray.put(this.owner.buildCellJson(this.owner.gsmSignalStrength, gsmCellLocation.getCid(), gsmCellLocation.getLac()));
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                    jSONArray.put(this.owner.buildCellJson(this.owner.gsmSignalStrength, cdmaCellLocation.getBaseStationId(), cdmaCellLocation.getNetworkId()));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            List<NeighboringCellInfo> neighboringCellInfo = this.owner.telephonyManager.getNeighboringCellInfo();
            if (neighboringCellInfo != null) {
                for (NeighboringCellInfo neighboringCellInfo2 : neighboringCellInfo) {
                    // Converts the neighbor's ASU reading to dBm, so an ASU of 10 gives 10 * 2 -
                    // 113 = -93.
                    int rssi = (neighboringCellInfo2.getRssi() * 2) - 113;
                    int cid = neighboringCellInfo2.getCid();
                    int lac = neighboringCellInfo2.getLac();
                    // Neighbors with a cid of 65535 or more are skipped, but the serving cell is
                    // not filtered.
                    if (cid < 65535) {
                        jSONArray.put(this.owner.buildCellJson(rssi, cid, lac));
                    }
                }
            }
            // listener is non-null here because collect registers this object only after checking
            // that the provider is not null.
            this.owner.listener.setCells(jSONArray);
            CellCallback cellCallback = this.owner.callback;
            if (cellCallback != null) {
                ((CellCallbackAdapter) cellCallback).onCellsChanged();
            }
        }
        // Runs on every call, so only the first update is ever handled.
        Logger.warn(strings[1], strings[0] + this.owner.gsmSignalStrength);
        this.owner.stopListening();
    }
}
