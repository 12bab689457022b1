package com.jalreren.views.contacts;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

/**
 * 资料页的界面消息: 3 刷新头像和签名; 7 礼物列表变了; 10 相册变了; 11 显示相册栏; 12 相册加载完;
 * 13 相册加载失败; 16 下载下一张相册图片; 20 送礼结果 ({礼物, 动画, 结果}); 21 加好友请求结果;
 * 22 确认加好友结果; 23 屏蔽操作结果; 24 服务器上的好友资料 (MyFriendInfo), 或服务器的回答 (文字).
 */
class LookFriendHandler extends Handler {
	final View_LookFriend view;

	LookFriendHandler(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			View_LookFriend.callRefreshFriendHeader(view, view.m_ailiaoName);
			break;
		case 7:
			view.m_adapter_parentListAdapter.SetItems(view.m_array_parentArrayList); // recounts the shown gifts, then redraws
			view.m_gv_parentGridLayout.setVisibility(view.m_array_parentArrayList.isEmpty() ? View.GONE : View.VISIBLE);
			break;
		case 10:
			if (view.m_adapter_album != null) view.m_adapter_album.notifyDataSetChanged();
			break;
		case 11:
			view.m_ll_show_album_Layout.setVisibility(View.VISIBLE);
			break;
		case 12:
			view.m_ll_show_load_Layout_main.setVisibility(View.GONE);
			view.m_ll_show_load_layout.setVisibility(View.GONE);
			break;
		case 13:
			view.m_albumLoadFailed = true;
			view.m_ll_show_load_layout.setVisibility(View.GONE);
			view.m_ll_show_error_layout.setVisibility(View.VISIBLE);
			break;
		case 16:
			view.loadNextAlbumImage();
			break;
		case 20: {
			Object[] values = (Object[]) msg.obj;
			EventArges result = (EventArges) values[2];
			if (Integer.valueOf(1).equals(result.getSender())) { // RequestSendGift: 1 sent, 0 failed, -1 coins short (208)
				if (Boolean.TRUE.equals(values[1]) && view.m_chatGiftAnimation != null) {
					view.m_chatGiftAnimation.start((GiftListInfo) values[0], true);
				}
			} else if (result.getEventAges() != null) {
				AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
			}
			break;
		}
		case 21:
		case 22: {
			view.getBaseActivity().GetProgreeDialogs().dismiss();
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender())) {
				view.UserMessageDialog(msg.what == 21 ? 0 : 1);
			} else if (result.getEventAges() != null) {
				AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
			}
			break;
		}
		case 23: {
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender())) {
				view.isShield = !view.isShield;
				view.setFriendButtonInfo();
			} else if (result.getEventAges() != null) {
				AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
			}
			break;
		}
		case 24: {
			if (!(msg.obj instanceof DB_MyFriends.MyFriendInfo)) {
				// 服务器的回答 (404: 帐号不存在)
				AppTool.showErrorMsg(view.getBaseActivity(), "404".equals(msg.obj)
						? Function.GetResourcesString(R.string.updatechild_search_account_hint) : msg.obj.toString());
				break;
			}
			DB_MyFriends.MyFriendInfo info = (DB_MyFriends.MyFriendInfo) msg.obj;
			view.m_myFriendInfo = info;
			// 没有联系人名时显示服务器上的昵称 (代替默认显示的帐号 id)
			if (StringUtil.StringEmpty(view.m_contactName) && !StringUtil.StringEmpty(info.m_userName)) {
				view.m_userShowName = info.m_userName;
				view.m_tv_friend_name.setText(info.m_userName);
			}
			view.isShield = info.m_ShieldState;
			view.ServerState = info.m_friendServer;
			view.setFriendButtonInfo();
			view.setFriendServiceInfo();
			break;
		}
		default:
			break;
		}
	}
}
