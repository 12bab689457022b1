/*
 * Shows a user's car collection: a one-row list for the car on show and a two-column grid of the
 * other cars. Each onResume sends request 101 for the userid extra. onResult parses the JSON reply
 * into both lists, refills them in place and notifies the adapters. A selection is finished by
 * sendResetRequest; its code 102 reply makes resetSelectedCar move the grid car at selectedIndex
 * into the shown slot and save it locally. Editing is allowed for the signed-in user's own
 * collection or when no userid extra is given.
 */
package com.obdario.live.car;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.live.adapter2.LiveCarAdapter;
import com.obdario.car.request.CarRequestTask;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.live.entity.LiveCar;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarBarnActivity extends BaseActivity implements ResultCallback {

    private SuperGridView carGridView;
    private LiveCarAdapter myCarAdapter;
    private ListView carListView;
    /**
     * Backs myCarAdapter. Slot 0 is treated as the car on show, and initData inserts a placeholder
     * car with id "0" when this list is empty.
     */
    private ArrayList<LiveCar> cars;
    private TextView rightTextView;
    private Button buyButton;
    ActionCallback dataListener = new CarBarnActionListener(this);
    private TextView backTextView;
    private LinearLayout buyLayout = null;
    /**
     * Backs gridAdapter with the user's other cars; resetSelectedCar reads and rewrites the entry
     * at selectedIndex.
     */
    private ArrayList<LiveCar> gridCars;
    private CarGridAdapter gridAdapter;
    private View.OnClickListener clickListener = new CarBarnButtonListener(this);
    private LoadingDialog loadingDialog;
    /**
     * True for the signed-in user's own collection or when no userid was passed. It is handed to
     * both adapters and gates the buy button.
     */
    private boolean canEdit = false;
    /**
     * Whether a real car, not the placeholder, is on show; within this class it is only ever set
     * to true. It decides whether a reset swaps the old car back into the grid or just removes the
     * chosen one.
     */
    private boolean hasShowCar = false;
    private TextView titleView;
    private TextView buyTextView = null;
    String carId = "";
    /**
     * Index into gridCars of the car to put on show. At -1, resetSelectedCar skips moving a car
     * into slot 0.
     */
    int selectedIndex = -1;
    private String nickname;
    private String userId;

    /**
     * Starts request 102 for the given car id. The reply comes back through onResult, which hides
     * the loading dialog and calls resetSelectedCar on errno 0.
     */
    void sendResetRequest(String str) {
        new CarRequestTask(this, 102, 1).startRequest(new String[]{str});
    }

    /**
     * A value of 1 shows the loading dialog, creating it with the compact layout on first use. Any
     * other value dismisses it if it has been created.
     */
    void toggleLoading(int i) {
        if (i == 1) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this);
                this.loadingDialog.setCompactLayout();
            }
            this.loadingDialog.showWithAnimation();
        } else if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * If the server sent no cars for the shown list, adds a placeholder car with id "0" so the
     * list is never empty, and shows the buy button when the collection is editable. It then
     * refreshes both adapters, which onCreate must have created.
     */
    private void initData() {
        if (this.cars == null || this.cars.size() == 0) {
            if (this.cars == null) {
                this.cars = new ArrayList();
            }
            LiveCar liveCar = new LiveCar();
            liveCar.setId("0");
            this.cars.add(liveCar);
            if (this.buyButton != null && this.canEdit) {
                this.buyButton.setVisibility( View.VISIBLE);
            }
        }
        myCarAdapter.notifyDataSetChanged();
        this.gridAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a confirmed selection. Example: cars=[A], gridCars=[B,C], selectedIndex=1 and
     * hasShowCar true give cars=[C] and gridCars=[B,A]. With hasShowCar false (A was the
     * placeholder), C is removed instead, leaving gridCars=[B], and hasShowCar becomes true. The
     * new shown car is also written to UserDetailDao.
     */
    private void resetSelectedCar() {
        if (this.cars != null && this.cars.size() > 0) {
            LiveCar liveCar = this.cars.get(0);
            if (liveCar != null) {
                // The old shown car is marked "0" before any index check, so this flag changes
                // even when the selection below fails.
                liveCar.setIsshow("0");
                if (this.gridCars != null) {
                    LiveCar liveCar2;
                    if (this.gridCars.size() > 0) {
                        try {
                            if (this.selectedIndex > -1) {
                                liveCar2 = this.gridCars.get(this.selectedIndex);
                                if (liveCar2 != null) {
                                    liveCar2.setIsshow("1");
                                    this.cars.set(0, liveCar2);
                                    if (this.myCarAdapter != null) {
                                        this.myCarAdapter.notifyDataSetChanged();
                                    }
                                    // The local record is keyed by the userid saved in shared
                                    // preferences, not by the userId extra.
                                    String stringValue = SharePreferenceHelp.getInstance( ApplicationBase.appContext).getStringValue("userid");
                                    UserDetailDao.getInstance(stringValue).updateLiveCar(stringValue, liveCar2);
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.logError( AppHelper.newBuilderFrom("==mReset_Id==2222222=").append(e.getMessage()).toString());
                        }
                    }
                    // This step runs even when the move into slot 0 was skipped. An out-of-range
                    // selectedIndex such as -1 makes the list call throw, and the exception is
                    // caught and logged.
                    try {
                        if (this.hasShowCar) {
                            this.gridCars.set(this.selectedIndex, liveCar);
                        } else {
                            this.gridCars.remove(this.selectedIndex);
                            if (this.gridCars.size() > 0) {
                                // hasShowCar turns true here only if the grid still holds cars
                                // after the removal.
                                this.hasShowCar = true;
                            }
                        }
                        if (this.gridAdapter != null) {
                            this.gridAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        AppLogs.logError( AppHelper.newBuilderFrom("==mReset_Id==e=").append(e.getMessage()).toString());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView( R.layout.activity_car_mybarn);
        this.userId = getIntent().getStringExtra("userid");
        this.nickname = getIntent().getStringExtra("nickname");
        this.titleView = (TextView) findViewById( R.id.tvTitleName);
        // A valid nickname goes into the title, but the canEdit branches below overwrite the title
        // for the user's own collection.
        if (TextParseUtil.isNotNullOrLiteralNull(this.nickname)) {
            AppHelper.setTextTwo(new StringBuilder(), this.nickname, "", this.titleView);
        } else {
            this.titleView.setText( "");
        }
        // A missing userid makes the screen editable. Otherwise the current-user check runs only
        // when a signed-in user with a valid userid exists.
        if (TextParseUtil.isNullOrLiteralNull(this.userId)) {
            this.canEdit = true;
            this.titleView.setText( "");
        } else if (TextParseUtil.isNotNullOrLiteralNull(this.userId) && ApplicationBase.getUserInfo() != null && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid()) && AppHelper.isCurrentUser(this.userId)) {
            this.canEdit = true;
            this.titleView.setText( "");
        }
        this.buyLayout = (LinearLayout) findViewById( R.id.layout_gobuy);
        this.buyTextView = (TextView) findViewById( R.id.tv_gobuy);
        this.backTextView = (TextView) findViewById( R.id.tvBack);
        this.backTextView.setOnClickListener(this.clickListener);
        this.rightTextView = (TextView) findViewById( R.id.tvRight);
        // Both branches attach the shared listener to the right text view. Only a read-only screen
        // hides the buy layout and also wires its text view.
        if (this.canEdit) {
            this.rightTextView.setOnClickListener(this.clickListener);
        } else {
            this.buyLayout.setVisibility( View.GONE);
            this.buyTextView.setOnClickListener(this.clickListener);
            this.rightTextView.setOnClickListener(this.clickListener);
        }
        this.carListView = (ListView) findViewById( R.id.myshowcar);
        // These ArrayList objects are handed to the adapters here. onResult later clears and
        // refills these same objects rather than assigning new ones.
        this.cars = new ArrayList();
        this.myCarAdapter = new LiveCarAdapter(this, this.cars, this.canEdit, this.dataListener);
        this.carListView.setAdapter(this.myCarAdapter);
        this.carGridView = (SuperGridView) findViewById( R.id.gridview_mycarlist);
        this.carGridView.setNumColumns(2);
        this.gridCars = new ArrayList();
        this.gridAdapter = new CarGridAdapter(this, 2, this.gridCars, this.canEdit, this.dataListener);
        this.carGridView.setAdapter(this.gridAdapter);
        this.buyButton = (Button) findViewById( R.id.button_buy);
        this.buyButton.setOnClickListener(this.clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the collection every time the screen resumes; the reply arrives in onResult as
        // code 101.
        new CarRequestTask(this, 101, 0).startRequest(new String[]{this.userId});
    }

    @Override
    public void onResult(int i, Map<String, Object> map) {
        String result = null;
        String dataKey = "data";
        String errnoKey = "errno";
        String contentKey = "content";
        try {
            int optInt;
            if (i == 101) {
                result = (String) map.get("resultStr");
                if (TextParseUtil.isNotNullOrLiteralNull(result)) {
                    JSONObject jSONObject = new JSONObject(result);
                    if (jSONObject.has(errnoKey)) {
                        optInt = jSONObject.optInt(errnoKey);
                    } else {
                        optInt = -1;
                    }
                    // On success, each list is replaced only when its array is present and Gson
                    // parses it. A parse failure yields null and leaves that list unchanged.
                    if (optInt == 0) {
                        if (jSONObject.has(dataKey)) {
                            JSONObject optJSONObject = jSONObject.optJSONObject(dataKey);
                            if (optJSONObject != null) {
                                JSONArray optJSONArray = optJSONObject.optJSONArray("myshowcar");
                                if (optJSONArray != null) {
                                    LinkedList linkedList;
                                    try {
                                        linkedList = (LinkedList) ImageLoaderInitializer.gson.fromJson(optJSONArray.toString(), new CarBarnCarListType( this).getType());
                                    } catch (Exception ignored) {
                                        linkedList = null;
                                    }
                                    if (!(linkedList == null || linkedList.size() <= 0)) {
                                        this.hasShowCar = true;
                                    }
                                    if (!(linkedList == null || this.cars == null)) {
                                        this.cars.clear();
                                        this.cars.addAll(linkedList);
                                    }
                                }
                                optJSONArray = optJSONObject.optJSONArray("mycarlist");
                                if (optJSONArray != null) {
                                    LinkedList linkedList2;
                                    try {
                                        linkedList2 = (LinkedList) ImageLoaderInitializer.gson.fromJson(optJSONArray.toString(), new CarBarnLinkedCarListType( this).getType());
                                    } catch (Exception ignored) {
                                        linkedList2 = null;
                                    }
                                    if (!(linkedList2 == null || this.gridCars == null)) {
                                        this.gridCars.clear();
                                        this.gridCars.addAll(linkedList2);
                                    }
                                }
                            }
                            // Example: an empty myshowcar array clears cars, so initData then adds
                            // the id "0" placeholder. An errno of 0 with no data object returns
                            // without calling initData.
                            initData();
                            return;
                        }
                        return;
                    } else if (jSONObject.has(contentKey)) {
                        SingleToast.showToast(jSONObject.optString(contentKey));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            } else if (i == 102) {
                // The dialog is hidden before parsing, so it closes whatever the reply contains.
                toggleLoading(0);
                result = (String) map.get("resultStr");
                if (TextParseUtil.isNotNullOrLiteralNull(result)) {
                    JSONObject jSONObject2 = new JSONObject(result);
                    if (jSONObject2.has(errnoKey)) {
                        optInt = jSONObject2.optInt(errnoKey);
                    } else {
                        optInt = -1;
                    }
                    if (optInt == 0) {
                        resetSelectedCar();
                    } else if (jSONObject2.has(contentKey)) {
                        SingleToast.showToast(jSONObject2.optString(contentKey));
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.logError( AppHelper.newBuilderFrom("=====carstore===e==").append(e.getMessage()).toString());
        }
    }
}
