/*
 * Applies background results to UserDetailActivity on the Looper of the thread that creates the
 * handler. Code 0 marks the profile complete, copies birthday and gender into the cached user
 * info, login info, local database and the isGirl preference, and then opens the main tabs. Codes
 * 1 and 3 close dialogs and show the message, code 4 crops the chosen photo into a round avatar,
 * and code 5 opens the recommendation screen and finishes. Closed dialogs are set to null so later
 * null checks treat them as gone.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.entity.RecommendList;
import com.obdario.cache.db.LoginInfoDao;
import com.obdario.user.session.UserInfoService;
import com.dorrerel.tools.SharePreferenceHelp;

class UserDetailHandler extends Handler {
    final UserDetailActivity userDetailActivity;

    UserDetailHandler(UserDetailActivity userdetailactivity) {
        super();
        userDetailActivity = userdetailactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            /**
             * 保存成功
             */
            case 0:
                userDetailActivity.showPhotoChoice();
                if (userDetailActivity.progressDialog != null) {
                    userDetailActivity.progressDialog.dismiss();
                    userDetailActivity.progressDialog = null;
                }
                // isblank 0 is the value the register and password-recovery flows check before
                // sending the user to MainTabActivity instead of this screen. commit writes the
                // value synchronously.
                ApplicationBase.preferences.edit().putInt("isblank", 0).commit();
                // The user-info update and the navigation run only when both the user info and the
                // login info exist; otherwise the screen stays open.
                if (ApplicationBase.getUserInfo() != null
                        && ApplicationBase.getUserLoginInfo() != null) {
                    ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                    ApplicationBase.getUserInfo().setNickname("");
                    ApplicationBase.getUserInfo().setBirthday(userDetailActivity.birthday);
                    ApplicationBase.getUserInfo().setGender(String.valueOf(userDetailActivity.gender));
                    ApplicationBase.getUserLoginInfo().setGender(String.valueOf(userDetailActivity.gender));
                    // isGirl is true for any gender value other than 1.
                    AppUtils.saveBooleanPreference("isGirl", userDetailActivity.gender != 1);
                    new UserInfoService().insertUserInfo(ApplicationBase.getUserInfo());

                    //本地保存更新一下性别
                    String gender = String.valueOf(userDetailActivity.gender);
                    // The userid preference serves both as the key for the DAO instance and as the
                    // row whose gender is updated.
                    String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                    LoginInfoDao dao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                    if (dao != null) {
                        dao.updateGenderInfo(gender, userId);
                    }

                    Intent startTabIntent = new Intent(userDetailActivity, MainTabActivity.class);
                    userDetailActivity.startActivityWithAnimation(startTabIntent);
                }
                break;
            /**
             * 失败
             */
            case 1:
                if (userDetailActivity.progressDialog != null) {
                    userDetailActivity.progressDialog.dismiss();
                    userDetailActivity.progressDialog = null;
                }
                String responseMsg = (String) message.obj;
                ToastUtil.getInstance().showToast(userDetailActivity, responseMsg, Toast.LENGTH_LONG);
                break;
            case 3:
                // Unlike code 1, this case also closes the upload dialog.
                if (userDetailActivity.uploadDialog != null) {
                    userDetailActivity.uploadDialog.dismiss();
                    userDetailActivity.uploadDialog = null;
                }
                if (userDetailActivity.progressDialog != null) {
                    userDetailActivity.progressDialog.dismiss();
                    userDetailActivity.progressDialog = null;
                }
                String responseMsg2 = (String) message.obj;
                ToastUtil.getInstance().showToast(userDetailActivity, responseMsg2, Toast.LENGTH_LONG);
                break;
            case 4:
                if (userDetailActivity.uploadDialog != null) {
                    userDetailActivity.uploadDialog.dismiss();
                    userDetailActivity.uploadDialog = null;
                }
                if (userDetailActivity.progressDialog != null) {
                    userDetailActivity.progressDialog.dismiss();
                    userDetailActivity.progressDialog = null;
                }
                // With an invalid preview the crop is skipped, but updateNextButton still runs.
                if (BitmapUtil.isBitmapValid(userDetailActivity.previewBitmap)) {
                    Bitmap resized = userDetailActivity.previewBitmap;
                    int width = resized.getWidth();
                    int height = resized.getHeight();
                    float roundPx;
                    float left;
                    float right;
                    float bottom;
                    // Takes a square whose side is the shorter edge. For 300x200 the values are
                    // roundPx 100, left 50, right 250, bottom 200, and width becomes 200, giving a
                    // centered 200x200 square. For 200x300 the values are left 0, right 200,
                    // bottom 200, so the top 200x200 region is used. Integer division drops
                    // halves: a width of 301 gives roundPx 150.
                    if (width <= height) {
                        roundPx = (float) (width / 2);
                        right = width;
                        bottom = right;
                        left = 0.0F;
                    } else {
                        roundPx = (float) (height / 2);
                        left = (float) ((width - height) / 2);
                        bottom = height;
                        right = width - left;
                        width = height;
                    }
                    /* 创建一张以短边为边长的正方形位图,下面的绘制都在它上面进行 */
                    Bitmap output = Bitmap.createBitmap(width,
                            width,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);

                    // Only this color's opaque alpha affects the result, because SRC_IN keeps the
                    // photo's pixels wherever the shape was drawn.
                    final int color = 0xff424242;
                    final Paint paint = new Paint();
                    final Rect srcRect = new Rect((int) left, 0, (int) right, (int) bottom);
                    // bottom equals the output's side in both branches, so the destination fills
                    // the whole square bitmap.
                    final Rect dstRect = new Rect(0, 0, (int) bottom, (int) bottom);
                    final RectF dstRectF = new RectF(dstRect);
                    /* 防止图像锯齿化 */
                    paint.setAntiAlias(true);

                    /*
                     * 首先绘制一个带颜色的圆角矩形  ---形状的作用
                     */
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(color);
                    // A corner radius of half the side turns the rounded rectangle into a full
                    // circle, which becomes the mask.
                    canvas.drawRoundRect(dstRectF, roundPx, roundPx, paint);

                    /*
                     * 绘制图像,setXfermode(Xfermode xfermode)实现了
                     * 圆角矩形和图像的合成
                     */
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // SRC_IN keeps the photo only inside the circle, so the corners stay
                    // transparent from the cleared canvas.
                    canvas.drawBitmap(resized, srcRect, dstRect, paint);
                    // previewBitmap still refers to this recycled bitmap, so it must not be drawn
                    // again after this line.
                    resized.recycle();
                    userDetailActivity.showAvatar(output);
                }
                userDetailActivity.updateNextButton();
                break;
            case 5:
                RecommendList recommend = (RecommendList) message.obj;
                // The RecommendList is attached as the recommend extra together with
                // FLAG_ACTIVITY_NEW_TASK, and this screen then finishes.
                userDetailActivity.startActivity(new Intent(userDetailActivity, NewRecommendAnchorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("recommend", recommend));
                userDetailActivity.finish();
                break;
        }
    }
}
